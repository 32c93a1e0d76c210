/*
 * Sends two system broadcasts through the application and checks the dynamic shortcuts after each.
 * A configuration change leaves the list empty, while a locale change adds exactly one shortcut
 * with a fixed id, action and target alias. Robolectric queues broadcasts on the main looper, so
 * the looper is idled after each send to deliver it.
 */
package com.hihonor.magictranslate.facetoface.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguageReceiverTest {
    @Test
    public void aLocaleChangePushesTheDesktopShortcutAgain() {
        Application app = RuntimeEnvironment.getApplication();
        ShortcutManager shortcutManager = app.getSystemService(ShortcutManager.class);

        app.sendBroadcast(new Intent(Intent.ACTION_CONFIGURATION_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // A plain configuration change must not publish the shortcut; only the locale change below
        // does.
        assertTrue(shortcutManager.getDynamicShortcuts().isEmpty());

        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        List<ShortcutInfo> shortcuts = shortcutManager.getDynamicShortcuts();
        assertEquals(1, shortcuts.size());
        ShortcutInfo shortcut = shortcuts.get(0);
        assertEquals("face_to_face_shortcut", shortcut.getId());
        assertEquals("com.hihonor.magictranslate.facetoface.shortcut", shortcut.getIntent().getAction());
        // The shortcut targets the launcher alias rather than the settings activity class.
        assertEquals("com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias",
                shortcut.getActivity().getClassName());
    }
}
