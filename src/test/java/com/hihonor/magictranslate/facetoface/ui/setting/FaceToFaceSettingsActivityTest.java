/*
 * Launches the settings page as the launcher does, through the activity alias, and follows the
 * intent it starts. With no stored consent it finishes and opens the welcome page for
 * AppLogger.region, passing a start-mode extra: 11 by default, 12 for AALA and 13 for EU. The
 * welcome page's agree button stores consent in preferences and in a secure setting, then restarts
 * the alias, whose settings page stays open. The reject button finishes without storing consent or
 * starting anything.
 */
package com.hihonor.magictranslate.facetoface.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.magictranslate.facetoface.ui.activity.AalaWelcomePageActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.EuropeWelcomePageActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalWelcomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cache.AppLogger;
import app.res.ViewIds;
import app.translate.util.PreferenceUtil;

/**
 * The launcher page: without consent it sends the user to the region's welcome page; agreeing there
 * stores the consent and reaches the settings page, declining leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceSettingsActivityTest {
    /**
     * Extra key read from the welcome intents. getIntExtra is called with a default of 0, so a
     * missing extra fails the value checks.
     */
    private static final String START_MODE = "com.hihonor.magictranslate.extra.SERVICE_START_MODE";

    /** Starts the settings page as the launcher does, through the alias. */
    private static Activity launch() {
        // The component names the alias, while Robolectric builds FaceToFaceSettingsActivity
        // itself with this intent as its starting intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(
                RuntimeEnvironment.getApplication(),
                "com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias");
        return Robolectric.buildActivity(FaceToFaceSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void firstStartShowsWelcomePageAndAgreeingReachesSettings() {
        Activity settings = launch();
        // No consent is stored in this test, so the page finishes straight away and hands over to
        // the welcome page.
        assertTrue(settings.isFinishing());
        Intent welcome = shadowOf(settings).getNextStartedActivity();
        assertEquals(LocalWelcomePageActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals(11, welcome.getIntExtra(START_MODE, 0));

        LocalWelcomePageActivity page = Robolectric.buildActivity(LocalWelcomePageActivity.class, welcome)
                .setup().get();
        page.findViewById(ViewIds.btn_agree).performClick();

        assertTrue(PreferenceUtil.isPrivacyAgreed());
        // The secure setting is read with a default of 0, so the value 1 proves the agree button
        // wrote it.
        assertEquals(1, Settings.Secure.getInt(page.getContentResolver(), "hivoice.privacy.status", 0));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias",
                next.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // Built from the intent the welcome page started, now with consent stored, so the page
        // stays open and inflates its settings.
        FaceToFaceSettingsActivity reached = Robolectric.buildActivity(FaceToFaceSettingsActivity.class, next)
                .setup().get();
        assertFalse(reached.isFinishing());
        assertNotNull(reached.findViewById(ViewIds.facetoface_settings_fl));
        assertNotNull(reached.settingsFragment.findPreference("facetoface_settings_tone"));
    }

    @Test
    public void decliningLeavesWithoutConsent() {
        Activity settings = launch();
        Intent welcome = shadowOf(settings).getNextStartedActivity();
        LocalWelcomePageActivity page = Robolectric.buildActivity(LocalWelcomePageActivity.class, welcome)
                .setup().get();
        page.findViewById(ViewIds.btn_reject).performClick();

        assertTrue(page.isFinishing());
        assertFalse(PreferenceUtil.isPrivacyAgreed());
        // Nothing was started after declining, so the next started activity is null.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void welcomePageFollowsTheRegion() {
        // Each launch reads the static region afresh, so one test can set EU, launch, then set
        // AALA and launch again.
        AppLogger.region = "EU";
        Intent europe = shadowOf(launch()).getNextStartedActivity();
        assertEquals(EuropeWelcomePageActivity.class.getName(), europe.getComponent().getClassName());
        assertEquals(13, europe.getIntExtra(START_MODE, 0));

        AppLogger.region = "AALA";
        Intent other = shadowOf(launch()).getNextStartedActivity();
        assertEquals(AalaWelcomePageActivity.class.getName(), other.getComponent().getClassName());
        assertEquals(12, other.getIntExtra(START_MODE, 0));

        // The overseas pages agree the same way.
        AalaWelcomePageActivity page = Robolectric.buildActivity(AalaWelcomePageActivity.class, other)
                .setup().get();
        // Agreeing on the AALA page stores the same consent flag that the default-region page
        // does.
        page.findViewById(ViewIds.btn_agree).performClick();
        assertTrue(PreferenceUtil.isPrivacyAgreed());
    }
}
