/*
 * Drives the face-to-face translation screen under Robolectric, entering from the settings page.
 * Tests type text, tap toolbar items and pop-up rows, or feed errors to the speech recognizer,
 * then check toasts, shared state, stored preferences, icons, text sizes and audio output. setUp
 * prepares the app before each test, each test opens a screen with FaceToFaceScreens.start, and
 * tearDown closes it. Every action is followed by settle so that posted work finishes before the
 * assertions run. Spoken output is measured by counting the PCM bytes written to AudioTrack.
 */
package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toolbar;

import com.hihonor.magictranslate.R;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import app.facetoface.ui.ShowTextItemAdapter;
import app.popup.MenuItemData;
import app.res.ViewIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;
import face2face.ContinuousSpeechRecognizer;

/**
 * The translation screen's options from the start (the settings page's entry opens the translation screen, with
 * the engine and cloud stand-ins): the inconsistent-language and unstable-network prompts, the
 * simultaneous page's volume menu, the text size and reading translations aloud on or off.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceOptionsTest {
    /**
     * Robolectric's application for this test, used for string resources, display density and
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** PCM bytes the screen has played (read-outs of the cloud TTS stand-in). */
    private final AtomicInteger played = new AtomicInteger();

    /**
     * The shadow's listener registry is static, so this listener is added in setUp and removed in
     * tearDown; otherwise later tests would keep adding bytes to this instance's counter.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> played.addAndGet(data.length);

    /**
     * Order matters: the app is prepared before the device adjustments, and both happen before any
     * screen starts.
     */
    @Before
    public void setUp() throws Exception {
        FaceToFaceScreens.prepare(app);
        FaceToFaceScreens.asOnThePhone(app);
        ShadowAudioTrack.addAudioDataListener(audio);
    }

    @After
    public void tearDown() {
        // The listener is removed before the screen closes, so audio produced while the screen
        // shuts down is not counted.
        ShadowAudioTrack.removeAudioDataListener(audio);
        FaceToFaceScreens.close();
    }

    /** Types the text into the conversation's input and sends it with the keyboard's Enter. */
    private static void type(FaceToFaceDialogueFragment fragment, String text) {
        // The field takes focus first so the Enter key event below goes to it.
        fragment.inputEditText.requestFocus();
        fragment.inputEditText.setText(text);
        FaceToFaceScreens.settle();
        // Only the key-up event is sent, and that is enough to submit the text.
        fragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // A single settle may not finish the work: each round drains the engine and the main
        // looper, and later rounds run the work that earlier ones posted, such as the translation
        // and then the read-out.
        for (int i = 0; i < 4; i++) {
            FaceToFaceScreens.settle();
        }
    }

    /** Taps the toolbar's item. */
    private static void toolbarAction(FaceToFaceMainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.facetoface_toolbar);
        // performIdentifierAction returns false when the menu has no item with this id or nothing
        // handles it, so the assertion fails on a missing toolbar item.
        assertTrue(toolbar.getMenu().performIdentifierAction(id, 0));
        FaceToFaceScreens.settle();
    }

    /** Picks the row of the pop-up menu shown last that stands for the action. */
    private static void pick(FaceToFaceMainActivity activity, int action) {
        ListView list = activity.listPopupHelper.popupWindow.c;
        // Compares each row's itemId with the action and clicks the first match, passing the row
        // index as both position and id.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((MenuItemData) list.getAdapter().getItem(i)).itemId == action) {
                list.performItemClick(null, i, i);
                FaceToFaceScreens.settle();
                return;
            }
        }
        // Fails the test when no row carries the action id, rather than doing nothing.
        throw new AssertionError("no menu row " + action);
    }

    /**
     * Returns null when no toast has been shown since the last reset, so tests can assert that no
     * prompt appeared.
     */
    private String toast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    @Test
    public void typedTextInAnotherLanguageThanItsSideShowsTheInconsistentLanguagePrompt() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        FaceToFaceDialogueFragment fragment = activity.dialogueFragment;

        // the left side speaks en-GB; the cloud detects Chinese in what was typed
        type(fragment, "你好");
        // Only the not-recognized prompt is shown.
        assertEquals(app.getString(R.string.facetoface_not_recognized_tips), toast());
        // No bubble is added to the conversation for text in the wrong language.
        assertEquals(0, fragment.dialogueAdapter.items.size());
    }

    @Test
    public void recognizerTimeoutShowsTheUnstableNetworkPrompt() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        ContinuousSpeechRecognizer recognizer = activity.dialogueFragment.presenter.continuousRecognizer;

        // Creates a new instance of the recognizer's inner listener and calls onError on it
        // directly, so the error path runs without real speech.
        recognizer.new ContinuousEventListener().onError(1, "error code: 1 , timeout");
        FaceToFaceScreens.settle();
        assertEquals(app.getString(R.string.unstable_network_tips), toast());
    }

    @Test
    public void otherRecognizerFailuresShowServerBusyOrNothing() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        ContinuousSpeechRecognizer recognizer = activity.dialogueFragment.presenter.continuousRecognizer;

        // With code 1, a message about a connection reset shows no toast at all.
        recognizer.new ContinuousEventListener().onError(1, "error code: 1 , connection reset");
        FaceToFaceScreens.settle();
        assertNull(toast());
        // With code 1, a message about an SSL failure shows the server-busy prompt.
        recognizer.new ContinuousEventListener().onError(1, "error code: 1 , Failure in SSL library");
        FaceToFaceScreens.settle();
        assertEquals(app.getString(R.string.server_busy_tips), toast());
        // Clears the last toast; without this, the next assertion would pass on the server-busy
        // toast left over from the previous step.
        ShadowToast.reset();
        // A different error code (2) also ends in the server-busy prompt, whatever its message
        // says.
        recognizer.new ContinuousEventListener().onError(2, "error code: 500 , busy");
        FaceToFaceScreens.settle();
        assertEquals(app.getString(R.string.server_busy_tips), toast());
    }

    @Test
    public void volumeMenuMutesAndRestoresTheSimultaneousPage() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        // Page index 1 of the pager is the simultaneous page; the volume item is visible only
        // while it is shown, as the end of this test checks.
        activity.viewPager.setCurrentItem(1, false);
        FaceToFaceScreens.settle();
        assertTrue(activity.volumeItem.isVisible());

        toolbarAction(activity, R.id.facetoface_volume);
        // The row with itemId 13 sets the shared state's isPlaying flag to true and switches the
        // toolbar icon to the mute drawable.
        pick(activity, 13);
        // FaceToFaceState.InstanceHolder.INSTANCE is shared across screens, so its flags can be
        // read directly after a menu pick.
        FaceToFaceState state = FaceToFaceState.InstanceHolder.INSTANCE;
        assertTrue(state.isPlaying);
        assertEquals(R.drawable.hntranslation_mute_toolbar, shadowOf(activity.volumeItem.getIcon()).getCreatedFromResId());

        toolbarAction(activity, R.id.facetoface_volume);
        // The row with itemId 12 reverses the change: isPlaying becomes false and the icon returns
        // to the volume drawable.
        pick(activity, 12);
        assertFalse(state.isPlaying);
        assertEquals(R.drawable.hntranslation_volume_bold, shadowOf(activity.volumeItem.getIcon()).getCreatedFromResId());

        activity.viewPager.setCurrentItem(0, false);
        FaceToFaceScreens.settle();
        assertFalse(activity.volumeItem.isVisible());
    }

    @Test
    public void speechSpeedFromTheVolumeMenuIsStoredAndReadBack() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        activity.viewPager.setCurrentItem(1, false);
        FaceToFaceScreens.settle();

        toolbarAction(activity, R.id.facetoface_volume);
        // The row with itemId 11 opens an alert dialog whose content view is the speed seek bar,
        // read here through the dialog's shadow.
        pick(activity, 11);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        SeekBar seekBar = (SeekBar) shadowOf(dialog).getView();
        assertEquals(0, seekBar.getProgress());
        seekBar.setProgress(3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FaceToFaceScreens.settle();
        // Seek-bar step 3 is stored as 55 under broadcast_speed_value; the default 10 would be
        // returned only if nothing had been stored.
        assertEquals(55, PreferenceUtil.getAppInt("broadcast_speed_value", 10));
        assertEquals(app.getString(R.string.speed_adjustment_tips), toast());

        toolbarAction(activity, R.id.facetoface_volume);
        pick(activity, 11);
        // When the dialog opens again, its bar starts at 3, read back from the stored speed.
        assertEquals(3, ((SeekBar) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getProgress());
    }

    @Test
    public void textSizeChosenInTheSettingsResizesTheConversation() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        FaceToFaceDialogueFragment fragment = activity.dialogueFragment;
        type(fragment, "Good morning");
        float density = app.getResources().getDisplayMetrics().density;
        // getTextSize returns pixels, so the expected size of 16 (the standard level) is scaled by
        // the display density; the 0.01 tolerance absorbs float rounding.
        assertEquals(16 * density, bubbleText(fragment, "Good morning").getTextSize(), 0.01f);

        toolbarAction(activity, ViewIds.facetoface_setting);
        // The settings row (itemId 8) starts the settings activity; the test then builds that
        // activity itself from the recorded intent.
        pick(activity, 8);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        FaceToFaceSettingsActivity settings = Robolectric.buildActivity(FaceToFaceSettingsActivity.class, intent)
                .setup().get();
        settings.settingsFragment.textSizePref.performClick();
        // Level 3 of the text-size bar is the extra-large level, which is 24 in the level test
        // below.
        settings.settingsFragment.textSizeSeekBar.setProgress(3);
        settings.settingsFragment.dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FaceToFaceScreens.settle();

        // The bubble that already exists is resized without new text being typed, so the
        // conversation reacts to the stored size.
        assertEquals(24 * density, bubbleText(fragment, "Good morning").getTextSize(), 0.01f);
    }

    @Test
    public void textSizeLevelsAreSmallStandardLargeAndExtraLarge() {
        int[] sizes = new int[4];
        for (int level = 0; level < 4; level++) {
            // putAppInt takes the value first and then the key; each level is stored before
            // getFontSizeValue reads it back.
            PreferenceUtil.putAppInt(level, "key_font_size");
            sizes[level] = ShowTextItemAdapter.getFontSizeValue();
        }
        // Levels 0 to 3 map to sizes 14, 16, 20 and 24.
        org.junit.Assert.assertArrayEquals(new int[] {14, 16, 20, 24}, sizes);
    }

    @Test
    public void readingAloudTurnedOffLeavesTranslationsSilentUntilTurnedOn() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        FaceToFaceDialogueFragment fragment = activity.dialogueFragment;

        toolbarAction(activity, ViewIds.facetoface_setting);
        // The row with itemId 4 turns reading aloud off; the text typed next still gets its bubble
        // but writes no audio.
        pick(activity, 4);
        type(fragment, "Good morning");
        assertEquals(1, fragment.dialogueAdapter.items.size());
        assertEquals(0, played.get());

        toolbarAction(activity, ViewIds.facetoface_setting);
        // The row with itemId 3 turns reading aloud back on. Because played is cumulative and was
        // still zero, any nonzero count now comes from the second translation.
        pick(activity, 3);
        type(fragment, "Good evening");
        assertEquals(2, fragment.dialogueAdapter.items.size());
        assertNotEquals(0, played.get());
    }

    @Test
    public void readingAloudChoiceIsKeptForTheNextStart() {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        toolbarAction(activity, ViewIds.facetoface_setting);
        // Turns reading aloud off, using the same row as in the previous test.
        pick(activity, 4);
        activity.finish();
        // a new process: the shared screen state starts over, the preferences stay
        FaceToFaceState.Holder.INSTANCE.muted = false;

        // A second screen, started after the first finished, must take the off choice from the
        // stored preferences.
        FaceToFaceMainActivity next = FaceToFaceScreens.start();
        type(next.dialogueFragment, "Good morning");
        assertEquals(0, played.get());
        toolbarAction(next, ViewIds.facetoface_setting);
        // With reading aloud off, the setting menu's second row (position 1) is the turn-on row
        // with itemId 3.
        assertEquals(3, ((MenuItemData) next.listPopupHelper.popupWindow.c.getAdapter().getItem(1)).itemId);
        // Picks that row, which turns reading aloud back on.
        pick(next, 3);
    }

    /** The bubble's text view that shows the text. */
    private static TextView bubbleText(FaceToFaceDialogueFragment fragment, String text) {
        // Fails with the missing text in the message instead of returning null to the caller.
        TextView found = find(fragment.recyclerView, text);
        if (found == null) {
            throw new AssertionError("no bubble shows " + text);
        }
        return found;
    }

    private static TextView find(View view, String text) {
        // Depth-first search that returns the first TextView whose text content equals the given
        // text. contentEquals also compares styled text by its characters. Only children currently
        // laid out in the list are visited.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null tells the caller that neither this view nor any view below it shows the text.
        return null;
    }
}
