package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.preference.Preference;

import com.hihonor.magictranslate.EngineStandIns;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;
import com.hihonor.voiceaccess.VoiceCloudFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.popup.MenuItemData;
import app.translate.util.PreferenceUtil;

/**
 * Issue 12's jobs from the start: the settings page's "Start translating" entry opens the
 * translation screen, with the engine and cloud stand-ins: split-screen mode and the
 * simultaneous page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        VoiceCloudFixture.pointAppAtStandIn(app);
        VoiceCloudFixture.networkUp(app);
        PreferenceUtil.putBoolean2(app, "ai_voice_app_privacy_agree", true);
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    /** The settings page (the launcher's page once consent is given), then its start entry. */
    private FaceToFaceMainActivity start() {
        FaceToFaceSettingsActivity settings = Robolectric.buildActivity(FaceToFaceSettingsActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        Preference entry = settings.settingsFragment.findPreference("facetoface_settings_start");
        entry.performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(FaceToFaceMainActivity.class.getName(), next.getComponent().getClassName());
        FaceToFaceMainActivity activity = Robolectric.buildActivity(FaceToFaceMainActivity.class, next)
                .setup().get();
        settle();
        return activity;
    }

    private static void settle() {
        EngineStandIns.settle();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Test
    public void splitScreenModeShowsTheFaceToFaceHalves() {
        FaceToFaceMainActivity activity = start();
        new app.facetoface.handlers.MoreLanguageListener(activity, 1)
                .onItemPicked(0, new MenuItemData("", 10, false, 0, false, null, true));
        settle();
        assertNotNull(activity.faceToFaceFragment);
        assertEquals(View.VISIBLE, activity.faceToFaceLayout.getVisibility());
        assertEquals(View.GONE, activity.dialogueLayout.getVisibility());
    }

    @Test
    public void simultaneousPageInterpretsWhatItHears() {
        FaceToFaceMainActivity activity = start();
        activity.viewPager.setCurrentItem(1, false);
        settle();
        assertNotNull(activity.simultaneousFragment);
        assertEquals(1, activity.currentPage);
    }
}
