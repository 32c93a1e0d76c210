/*
 * Builds the quick-settings tile service, starts it listening and clicks it, then checks the
 * intent it launched and the label on its tile.
 */
package com.hihonor.magictranslate.facetoface.newservice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.res.StringIds;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceToFaceQuickSettingServiceTest {
    @Test
    public void tileClickOpensTheTranslationScreen() {
        FaceToFaceQuickSettingService tile = Robolectric.buildService(FaceToFaceQuickSettingService.class).create().get();
        tile.onStartListening();
        tile.onClick();

        Application app = RuntimeEnvironment.getApplication();
        // The launch is recorded on the application's shadow; it must target
        // FaceToFaceMainActivity with the quickservice action string.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FaceToFaceMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.hihonor.magictranslate.facetoface.quickservice", started.getAction());
        // The label is compared with the resolved string resource, so the check follows whatever
        // locale the test resources use.
        assertEquals(app.getString(StringIds.ai_translation), tile.getQsTile().getLabel().toString());
    }
}
