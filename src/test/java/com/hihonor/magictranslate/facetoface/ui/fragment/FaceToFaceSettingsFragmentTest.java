/*
 * Opens the settings activity under Robolectric with privacy consent already stored and works its
 * preference list. It checks that the timbre and text-size choices are saved to preferences and
 * shown again as summaries on a freshly opened page. It also checks that the shortcut row leaves
 * exactly one pinned shortcut with the expected id and activity alias, and that the start row
 * launches the main translation activity.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.translate.util.PreferenceUtil;

/**
 * The settings list of the settings page: timbre and text size are stored and read back, the
 * shortcut row asks the launcher to pin the shortcut, and the first row opens the translation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceSettingsFragmentTest {
    /**
     * The application context, set before each test and used for preferences and system services.
     */
    private Context context;

    @Before
    public void agreed() {
        // The consent flag is stored before each test, using the same key as
        // FaceToFaceScreens.prepare.
        context = RuntimeEnvironment.getApplication();
        PreferenceUtil.putBoolean2(context, "ai_voice_app_privacy_agree", true);
    }

    private static FaceToFaceSettingsActivity open() {
        FaceToFaceSettingsActivity activity = Robolectric.buildActivity(FaceToFaceSettingsActivity.class)
                .setup().get();
        // Idling the main looper runs work the page posted during start-up, so the list and its
        // summaries are filled in.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void timbreIsStoredAndReadBack() {
        FaceToFaceSettingsFragment fragment = open().settingsFragment;
        fragment.toneAndTimbrePref.performClick();
        // Picks the second item (index 1) in the timbre choice dialog.
        shadowOf(fragment.dialog).clickOnItem(1);

        assertEquals(1, PreferenceUtil.getInt2(context, "facetoface_timbre_type", 0));
        assertEquals("Male voice", fragment.toneAndTimbrePref.getSummary().toString());
        // A second page opened from scratch shows the same summary, which proves the choice comes
        // from preferences and not from the first fragment's fields.
        assertEquals("Male voice", open().settingsFragment.toneAndTimbrePref.getSummary().toString());
    }

    @Test
    public void textSizeIsStoredAndReadBack() {
        FaceToFaceSettingsFragment fragment = open().settingsFragment;
        assertEquals("Standard", fragment.textSizePref.getSummary().toString());
        fragment.textSizePref.performClick();
        fragment.textSizeSeekBar.setProgress(3);
        // The preview text is converted back to sp by dividing by scaledDensity, so level 3
        // previews at 24 even before it is confirmed.
        assertEquals(24f, fragment.textSizeTips.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        fragment.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // The level, not the size, is stored; the default 1 would only show if nothing had been
        // saved.
        assertEquals(3, PreferenceUtil.getAppInt("key_font_size", 1));
        // Level 3's summary on a freshly opened page is "Extra large".
        assertEquals("Extra large", open().settingsFragment.textSizePref.getSummary().toString());
    }

    @Test
    public void shortcutRowRequestsThePinnedShortcut() {
        FaceToFaceSettingsFragment fragment = open().settingsFragment;
        RecyclerView list = fragment.getListView();
        // The shortcut row is the last one; on a small screen it is reached by scrolling.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        TextView summary = null;
        // Scans only the rows currently laid out, which is why the list is scrolled and idled
        // first. The last row whose summary matches is kept; if none matches, summary stays null
        // and the click below throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(android.R.id.summary);
            if (text != null && "Add to home screen".contentEquals(text.getText())) {
                summary = text;
            }
        }
        summary.performClick();

        // The shortcut manager now lists exactly one pinned shortcut, so the click both asked for
        // the pin and gave it the expected id and target.
        List<ShortcutInfo> pinned = context.getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals(1, pinned.size());
        assertEquals("face_to_face_shortcut", pinned.get(0).getId());
        assertEquals("com.hihonor.magictranslate.facetoface.activity.FaceToFaceSettingsActivityAlias",
                pinned.get(0).getActivity().getClassName());
    }

    @Test
    public void firstRowOpensTheTranslationScreen() {
        FaceToFaceSettingsActivity activity = open();
        activity.settingsFragment.findPreference("facetoface_settings_start").performClick();
        // The click's started intent is read from the settings activity's shadow.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity",
                started.getComponent().getClassName());
    }
}
