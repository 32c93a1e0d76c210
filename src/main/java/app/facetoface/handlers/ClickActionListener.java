/*
 * Click handler that either steps a broadcast speed seek bar or asks for a pinned home-screen
 * shortcut, depending on actionType. Type 0 reads the stored speed index, adds one, caps the
 * result at 4 and writes the capped value to both the seek bar and preferences. Any other type
 * builds an intent to a settings activity alias, asks the shortcut manager to pin it and logs the
 * outcome. It then reports, as an event, whether the shortcut is currently pinned.
 */
package app.facetoface.handlers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.view.View;
import android.widget.TextView;

import app.cache.AppLogger;
import report.ReportUtil2;
import app.res.DrawableResources;
import app.res.StringIds;
import app.translate.util.PreferenceUtil;
import app.translate.util.ShortcutHelper;

import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

import java.util.LinkedHashMap;

public final class ClickActionListener implements View.OnClickListener {
    public final int actionType;
    public final View view;

    public ClickActionListener(int actionType, View view) {
        this.actionType = actionType;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        switch (actionType) {
            case 0:
                HwSeekBar seek = (HwSeekBar) view;
                // Example: a stored index of 2 becomes 3. A stored 4 becomes 5 and is capped back
                // to 4, so repeated clicks stay at 4 and never wrap to 0.
                int currentProgress = PreferenceUtil.getAppInt("broadcast_speed_index", 0);
                currentProgress = currentProgress + 1;
                seek.setProgress(Math.min(currentProgress, 4));
                PreferenceUtil.putAppInt(Math.min(currentProgress, 4), "broadcast_speed_index");
                break;
            default:
                // In this branch the view must be a TextView; its context supplies the system
                // service and the resources.
                Context content = ((TextView) view).getContext();
                // Without a context or a shortcut manager, the branch ends with no shortcut
                // requested and no event reported.
                if (content == null || content.getSystemService(ShortcutManager.class) == null) {
                    break;
                }
                ShortcutManager shortcutManager = content.getSystemService(ShortcutManager.class);
                Intent resultIntent = new Intent();
                resultIntent.setAction("com.hihonor.magictranslate.facetoface.shortcut");
                ComponentName comp = new ComponentName(content, "com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias");
                resultIntent.setComponent(comp);
                resultIntent.addFlags(65536);
                // The fixed id face_to_face_shortcut names the shortcut for every request.
                ShortcutInfo.Builder shortcutcbuilder = new ShortcutInfo.Builder(content, "face_to_face_shortcut");
                shortcutcbuilder.setIntent(resultIntent);
                shortcutcbuilder.setIcon(Icon.createWithResource(content, DrawableResources.facetoface_shortcut));
                shortcutcbuilder.setShortLabel(content.getString(StringIds.ai_translation));
                shortcutcbuilder.setActivity(comp);
                ShortcutInfo shortcutInfo = shortcutcbuilder.build();
                // requestPinShortcut can throw IllegalArgumentException or IllegalStateException.
                // Both are only logged, and the pinned check and the report still run.
                try {
                    boolean result = shortcutManager.requestPinShortcut(shortcutInfo, null);
                    AppLogger.logInfo("FaceToFaceShortcutUtil", "createShortcut result " + result);
                } catch (IllegalArgumentException e) {
                    AppLogger.logError("FaceToFaceShortcutUtil", "createShortcut IllegalArgumentException");
                } catch (IllegalStateException e) {
                    AppLogger.logError("FaceToFaceShortcutUtil", "createShortcut IllegalStateException");
                }
                // Pinned state is read after the request, so the report sends 1 if the shortcut is
                // pinned now and 0 otherwise, whatever the request returned.
                boolean isPinned = ShortcutHelper.isShortcutPinned(content);
                LinkedHashMap<String, Object> shortRe = new LinkedHashMap<>();
                if (isPinned) {
                    shortRe.put("isDesktopExist", 1);
                } else {
                    shortRe.put("isDesktopExist", 0);
                }
                ReportUtil2.reportEvent(991697069, shortRe);
        }
    }
}
