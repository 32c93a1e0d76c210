/*
 * Drives the About page through the clicks a user makes and checks what it shows. The path runs
 * from the settings launcher through the voice menu, and openAbout builds each activity from the
 * intent the previous one started. The tests check the version label, whether the
 * mv_personal_infor_collect row is visible in each region, and that each legal link starts the
 * expected page. loadedPage converts that page's last WebView URL back into an asset path and
 * reads the asset. AppLogger.region is a static field, and the overseas test sets it before
 * opening the page.
 */
package com.hihonor.magictranslate.facetoface.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hihonor.magictranslate.facetoface.ui.activity.UserAgreementActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalPrivacyAboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;

import app.cache.AppLogger;
import app.res.ViewIds;
import app.translate.util.PreferenceUtil;

/**
 * The voice menu opens About, which shows the version and opens the region's legal pages from the
 * app's assets.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private Context context;

    /**
     * Runs before every test and stores the agreement flag first. Without stored consent the
     * settings page finishes and opens a welcome page instead, as FaceToFaceSettingsActivityTest
     * shows, so openAbout could not start from it.
     */
    @Before
    public void agreed() {
        context = RuntimeEnvironment.getApplication();
        PreferenceUtil.putBoolean2(context, "ai_voice_app_privacy_agree", true);
    }

    /** Settings page menu, voice menu, About entry. */
    private static AboutActivity openAbout() {
        FaceToFaceSettingsActivity settings = Robolectric.buildActivity(FaceToFaceSettingsActivity.class)
                .setup().get();
        shadowOf(settings).clickMenuItem(ViewIds.voice_setting);
        Intent menu = shadowOf(settings).getNextStartedActivity();
        SettingActivity voiceMenu = Robolectric.buildActivity(SettingActivity.class, menu).setup().get();
        // Runs the tasks queued on the main looper during setup before the fragment's preference
        // is looked up.
        ShadowLooper.idleMainLooper();
        voiceMenu.settingFragment.findPreference("continue_dialog_settings_about").performClick();
        Intent about = shadowOf(voiceMenu).getNextStartedActivity();
        return Robolectric.buildActivity(AboutActivity.class, about).setup().get();
    }

    private String loadedPage(Class<? extends android.app.Activity> page, Intent intent) throws Exception {
        // Checks that the started intent targets the expected class before that class is built
        // from it.
        assertEquals(page.getName(), intent.getComponent().getClassName());
        android.app.Activity shown = Robolectric.buildActivity(page, intent).setup().get();
        String url = shadowOf((WebView) shown.findViewById(ViewIds.content_webView)).getLastLoadedUrl();
        try (InputStream in = context.getAssets().open(url.replace("file:///android_asset/", ""))) {
            assertTrue(in.read() > 0);
        }
        return url;
    }

    @Test
    public void aboutShowsVersionAndOpensPrivacyPage() throws Exception {
        AboutActivity about = openAbout();
        assertEquals("Version 1.0", ((TextView) about.findViewById(ViewIds.txt_app_version)).getText().toString());
        // In the default region this row is shown; the EU test expects GONE for the same view.
        assertEquals(View.VISIBLE, about.findViewById(ViewIds.mv_personal_infor_collect).getVisibility());

        about.findViewById(ViewIds.mv_privacy).performClick();
        assertEquals("file:///android_asset/privacy-statement/LOCAL/privacy.html",
                loadedPage(LocalPrivacyAboutActivity.class, shadowOf(about).getNextStartedActivity()));
    }

    @Test
    public void overseasAboutOpensOverseasAgreement() throws Exception {
        // The region is a static field, so it must be set before the activity is built for the
        // page to read it.
        AppLogger.region = "EU";
        AboutActivity about = openAbout();
        assertEquals(View.GONE, about.findViewById(ViewIds.mv_personal_infor_collect).getVisibility());

        about.findViewById(ViewIds.mv_user_agreement).performClick();
        assertEquals("file:///android_asset/terms/OVERSEA/terms.html",
                loadedPage(UserAgreementActivity.class, shadowOf(about).getNextStartedActivity()));
    }
}
