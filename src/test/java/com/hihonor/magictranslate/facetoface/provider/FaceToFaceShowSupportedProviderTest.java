/*
 * Calls the provider's querySettingConfig method to see how the feature's settings entry is shown.
 * By default it is visible and enabled with an empty summary. Once the secure setting
 * ai_voice_stop_status is 1 it stays visible but is disabled, with a summary asking to turn the
 * voice service on. Any other method name gets null.
 */
package com.hihonor.magictranslate.facetoface.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceToFaceShowSupportedProviderTest {
    private static final Uri URI =
            Uri.parse("content://com.hihonor.magictranslate.facetoface.provider.FaceToFaceShowSupportedProvider");

    @Test
    public void settingsEntryIsDisabledWithASummaryWhileTheVoiceServiceIsStopped() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        Bundle shown = resolver.call(URI, "querySettingConfig", null, null);
        assertTrue(shown.getBoolean("showCondition"));
        assertTrue(shown.getBoolean("enable"));
        assertEquals("", shown.getString("summary"));

        // The provider reads this secure setting on each call, so the second call sees the change
        // without anything being restarted.
        Settings.Secure.putInt(resolver, "ai_voice_stop_status", 1);
        Bundle stopped = resolver.call(URI, "querySettingConfig", null, null);
        assertTrue(stopped.getBoolean("showCondition"));
        assertFalse(stopped.getBoolean("enable"));
        assertEquals("Turn on the voice service to use this feature", stopped.getString("summary"));

        assertNull(resolver.call(URI, "otherMethod", null, null));
    }
}
