/*
 * Checks whether a pinned shortcut carries the face-to-face action, and publishes a dynamic
 * shortcut with that action that opens a settings activity alias. The action string is the link
 * between the two methods, so changing it in one place breaks the match in the other.
 */
package app.translate.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;

import java.util.List;

import app.cache.AppLogger;
import app.res.DrawableResources;
import app.res.StringIds;

public final class ShortcutHelper {
    public static boolean isShortcutPinned(Context context) {
        if (context == null) return false;
        // getSystemService is dereferenced here without a null check, unlike in pinShortcut.
        List<ShortcutInfo> shortcuts = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        if (shortcuts != null && shortcuts.size() > 0) {
            ShortcutInfo shortcutInfo = null;
            for (ShortcutInfo pinned : shortcuts) {
                // The action is compared case-insensitively, and a shortcut with no intent is
                // skipped.
                if (pinned.getIntent() != null && "com.hihonor.magictranslate.facetoface.shortcut".equalsIgnoreCase(pinned.getIntent().getAction())) {
                    shortcutInfo = pinned;
                }
            }
            AppLogger.G0("FaceToFaceShortcutUtil", "isShortcutExist true");
            // The true-log runs for any non-empty list, so the result depends only on whether a
            // match was found.
            if (shortcutInfo != null) return true;
        }
        AppLogger.G0("FaceToFaceShortcutUtil", "isShortcutExist false");
        return false;
    }

    /**
     * Builds the shortcut with the fixed id "face_to_face_shortcut" and pushes it as a dynamic
     * shortcut. Because the id is fixed, a repeated call updates that one shortcut instead of
     * adding another.
     */
    public static void pinShortcut(Context context) {
        if (context == null) return;
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.hihonor.magictranslate.facetoface.shortcut");
        // The same component is the intent's target and the shortcut's activity, so the alias must
        // be declared in the manifest or the build fails.
        ComponentName componentName = new ComponentName(context, "com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias");
        shortcutIntent.setComponent(componentName);
        shortcutIntent.addFlags(65536);
        ShortcutInfo.Builder shortcutBuilder = new ShortcutInfo.Builder(context, "face_to_face_shortcut");
        shortcutBuilder.setIntent(shortcutIntent)
            .setIcon(Icon.createWithResource(context, DrawableResources.facetoface_shortcut))
            .setShortLabel(context.getString(StringIds.ai_translation))
            .setActivity(componentName);
        ShortcutInfo shortcutInfo = shortcutBuilder.build();
        if (context.getSystemService(ShortcutManager.class) != null)
            context.getSystemService(ShortcutManager.class).pushDynamicShortcut(shortcutInfo);
    }
}
