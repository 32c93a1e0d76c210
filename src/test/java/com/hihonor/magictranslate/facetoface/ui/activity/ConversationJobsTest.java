/*
 * Runs the face-to-face conversation screen with Robolectric's audio shadows as speaker and
 * microphone. Typed turns go through a side's keyboard icon, the input field and an Enter key.
 * Spoken turns are queued in the spoken slot, which the record source hands over once. Each test
 * waits by settling the main looper and engine threads until a condition holds, then checks the
 * adapter's items, rendered as "type srcText | displayText", along with preferences and toasts.
 * The expected strings show translations as the source text prefixed with [source>target].
 */
package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.AudioFormat;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.magictranslate.R;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.res.StringIds;
import app.res.ViewIds;
import app.translate.util.PreferenceUtil;

/**
 * The conversation from the settings page's entry, with the engine and cloud stand-ins:
 * typed and spoken turns become bubbles holding the text and its translation, read aloud; the
 * language swap, the language list and clearing the history; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Bytes the read-out wrote to the speaker. */
    private final AtomicInteger heard = new AtomicInteger();

    /**
     * Counts bytes written to any AudioTrack; only the size is kept, and tests poll or reset it to
     * tell that a translation was read aloud.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker =
            (AudioTrack track, byte[] data, AudioFormat format) -> heard.addAndGet(data.length);

    /** What the microphone hears next, as the engine stand-in's audio (UTF-8 text; zeros are silence). */
    private final byte[][] spoken = {null};

    @Before
    public void setUp() throws Exception {
        // The screens helper runs first, then the speaker listener and microphone source are
        // registered, all before any test opens the screen through conversation().
        FaceToFaceScreens.prepare(app);
        FaceToFaceScreens.asOnThePhone(app);
        ShadowAudioTrack.addAudioDataListener(speaker);
        // Called on the recording thread: each read is filled with zeros and, when a phrase is
        // waiting, the phrase is copied over the start of the buffer and the slot is cleared, so
        // each phrase is heard once.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                // Zeroing the whole request first means a short phrase is followed by silence; the
                // 12 bytes of "good morning" fill the start of a larger read and zeros fill the
                // rest.
                Arrays.fill(data, offset, offset + size, (byte) 0);
                // Pairs with the test thread's writes to spoken, which happen inside the same
                // monitor.
                synchronized (spoken) {
                    if (spoken[0] != null) {
                        System.arraycopy(spoken[0], 0, data, offset, spoken[0].length);
                        spoken[0] = null;
                        return size;
                    }
                }
                // With nothing to say, the 20 ms sleep paces reads like a real microphone instead
                // of returning at once in a tight loop.
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                // Every read reports a full buffer, so the recorder never sees a short read.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // The listener and source are registered through static shadow methods, so they are
        // removed here; otherwise a later test would still feed this test's counter and read from
        // its slot.
        ShadowAudioTrack.removeAudioDataListener(speaker);
        ShadowAudioRecord.clearSource();
        FaceToFaceScreens.close();
    }

    /**
     * Opens the conversation through FaceToFaceScreens.start and returns its dialogue fragment;
     * each test calls it once.
     */
    private static FaceToFaceDialogueFragment conversation() {
        return FaceToFaceScreens.start().dialogueFragment;
    }

    /**
     * Polls for up to 40 settle rounds and returns quietly on timeout; the caller's assertions
     * then report what was missing.
     */
    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            FaceToFaceScreens.settle();
        }
    }

    /** What the screen does a moment later (its delayed steps). */
    private static void later() {
        // Moves the main looper's clock on by one second so delayed posts run, then settles the
        // other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FaceToFaceScreens.settle();
    }

    /**
     * For example "17 good morning | [en-GB>zh-CN] good morning"; in these tests 17 marks a bubble
     * on the left and 16 one on the right.
     */
    private static List<String> bubbles(FaceToFaceDialogueFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (DialogueItemBean item : fragment.dialogueAdapter.items) {
            texts.add(item.type + " " + item.srcText + " | " + item.displayText);
        }
        return texts;
    }

    private static String text(View bubble, int id) {
        return ((TextView) bubble.findViewById(id)).getText().toString();
    }

    /** Opens one side's keyboard, types the text and waits for the service to name its language. */
    private void type(FaceToFaceDialogueFragment fragment, int keyboardIcon, String text, String language) {
        // The keyboard icon picks the side; the wait on input_text_lang means Enter is pressed
        // only once the typed text's language has been detected.
        fragment.getView().findViewById(keyboardIcon).performClick();
        FaceToFaceScreens.settle();
        fragment.inputEditText.setText(text);
        waitUntil(() -> language.equals(PreferenceUtil.getString2(app, "input_text_lang", "")));
    }

    private static void pressEnter(FaceToFaceDialogueFragment fragment) {
        fragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        fragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /**
     * A left-side English turn; count is the number of bubbles expected afterwards, 1 for the
     * first turn, so the wait ends once that bubble exists.
     */
    private void say(FaceToFaceDialogueFragment fragment, int count, String text) {
        type(fragment, ViewIds.iv_keyboard_left, text, "en-GB");
        pressEnter(fragment);
        waitUntil(() -> fragment.dialogueAdapter.items.size() == count);
    }

    @Test
    public void typedTextShowsWithItsTranslationAndIsReadAloud() {
        FaceToFaceDialogueFragment fragment = conversation();
        type(fragment, ViewIds.iv_keyboard_left, "good morning", "en-GB");
        pressEnter(fragment);
        // Waiting on the speaker means both translation and read-aloud have happened before the
        // bubble is inspected.
        waitUntil(() -> heard.get() > 0);

        assertEquals(List.of("17 good morning | [en-GB>zh-CN] good morning"), bubbles(fragment));
        View bubble = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("good morning", text(bubble, ViewIds.tv_dialog_bilingual_src_left));
        assertEquals("[en-GB>zh-CN] good morning", text(bubble, ViewIds.tv_dialog_bilingual_dst_left));
        // Sending a turn empties the input field.
        assertEquals("", fragment.inputEditText.getText().toString());
        assertTrue(heard.get() > 0);
    }

    @Test
    public void tappingABubblesReadIconReadsItsTranslationAgain() {
        FaceToFaceDialogueFragment fragment = conversation();
        say(fragment, 1, "good morning");
        DialogueItemBean item = fragment.dialogueAdapter.items.get(0);
        // The first read-aloud must end before the counter is reset, or its remaining bytes would
        // be counted as the second read.
        waitUntil(() -> heard.get() > 0 && !item.isSpeaking);
        View bubble = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;

        heard.set(0);
        // Tapping the translated text itself must not read it; only the read icon does, which the
        // second tap checks.
        tap(fragment.recyclerView, bubble.findViewById(ViewIds.tv_dialog_bilingual_dst_left));
        // later() gives any delayed read a full second of looper time before checking that nothing
        // was played.
        later();
        assertEquals(0, heard.get());

        tap(fragment.recyclerView, bubble.findViewById(ViewIds.iv_left_bilingual_read));
        waitUntil(() -> heard.get() > 0);
        assertTrue(heard.get() > 0);
    }

    /** A finger on a view: its parent (a side's tools, the list) gets the touch, as on the screen. */
    private static void tap(ViewGroup parent, View view) {
        // Maps the view's drawing rectangle into the parent's coordinates and sends a down and an
        // up at its centre, so the parent's touch dispatch runs as on a device, unlike
        // performClick which calls the listener directly.
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(view, rect);
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        parent.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
    }

    @Test
    public void spokenTurnShowsItsRecognitionThenTheTranslationInTheSameBubble() {
        // Tap recording (the menu's choice): each side's mic starts and stops its own turn.
        PreferenceUtil.putBoolean2(app, "is_continue_record", false);
        FaceToFaceDialogueFragment fragment = conversation();
        // The first tap opens the left mic; the phrase is queued only after settling, so the
        // recorder is already reading when it arrives.
        tap(fragment.leftBottomTools, fragment.leftMicIcon);
        FaceToFaceScreens.settle();
        synchronized (spoken) {
            spoken[0] = "good morning".getBytes(StandardCharsets.UTF_8);
        }
        // While the turn is open the bubble shows the recognised text with "..." in place of the
        // translation.
        waitUntil(() -> bubbles(fragment).equals(List.of("17 good morning | ...")));
        assertEquals(List.of("17 good morning | ..."), bubbles(fragment));

        // The second tap ends the turn; isFinalString turns true once the translation has replaced
        // "...".
        tap(fragment.leftBottomTools, fragment.leftMicIcon);
        waitUntil(() -> fragment.dialogueAdapter.items.get(0).isFinalString);

        assertEquals(List.of("17 good morning | [en-GB>zh-CN] good morning"), bubbles(fragment));
    }

    @Test
    public void continuousListeningPutsEachTurnOnTheSideOfItsDetectedLanguage() {
        FaceToFaceDialogueFragment fragment = conversation();
        // Both turns use the right mic, yet Chinese lands as 16 and English as 17, so a bubble's
        // side follows the detected language, not the mic.
        speakThroughTheOneMic(fragment, "你好", 1);
        speakThroughTheOneMic(fragment, "good morning", 2);

        assertEquals(List.of("16 你好 | [zh-CN>en-GB] 你好", "17 good morning | [en-GB>zh-CN] good morning"),
                bubbles(fragment));
    }

    /** Continuous recording (the default): one mic listens for both languages until tapped again. */
    private void speakThroughTheOneMic(FaceToFaceDialogueFragment fragment, String words, int count) {
        // One tap starts the turn and one ends it; waiting for isFinalString before the next turn
        // keeps index count - 1 on the bubble this turn made.
        tap(fragment.rightBottomTools, fragment.rightMicIcon);
        FaceToFaceScreens.settle();
        synchronized (spoken) {
            spoken[0] = words.getBytes(StandardCharsets.UTF_8);
        }
        waitUntil(() -> words.equals(fragment.dialogueAdapter.items.get(count - 1).srcText));
        tap(fragment.rightBottomTools, fragment.rightMicIcon);
        waitUntil(() -> fragment.dialogueAdapter.items.get(count - 1).isFinalString);
    }

    @Test
    public void eachSideTypesInItsOwnDirectionAndBubblesKeepTheirOrder() {
        FaceToFaceDialogueFragment fragment = conversation();
        say(fragment, 1, "good morning");
        // The right side types Chinese, translated zh-CN to en-GB, and its bubble follows the
        // first one.
        type(fragment, ViewIds.iv_keyboard_right, "你好", "zh-CN");
        pressEnter(fragment);
        waitUntil(() -> fragment.dialogueAdapter.items.size() == 2);

        assertEquals(List.of("17 good morning | [en-GB>zh-CN] good morning", "16 你好 | [zh-CN>en-GB] 你好"),
                bubbles(fragment));
    }

    @Test
    public void swapExchangesTheLanguagesAndMovesEachBubbleToTheOtherSide() {
        FaceToFaceDialogueFragment fragment = conversation();
        say(fragment, 1, "good morning");
        // The swap flips both sides and their stored preferences and moves existing bubbles: the
        // English bubble becomes type 16 while its texts stay unchanged.
        fragment.exchangeButton.performClick();
        later();

        assertEquals("zh-CN", fragment.leftLanguage);
        assertEquals("en-GB", fragment.rightLanguage);
        assertEquals("zh-CN", PreferenceUtil.getString2(app, "translation_left", ""));
        assertEquals("en-GB", PreferenceUtil.getString2(app, "translation_right", ""));
        assertEquals(List.of("16 good morning | [en-GB>zh-CN] good morning"), bubbles(fragment));
    }

    @Test
    public void languageListSetsTheSideItOpenedFor() {
        FaceToFaceDialogueFragment fragment = conversation();
        FaceToFaceMainActivity activity = fragment.mainActivity;
        assertTrue(fragment.rightSpinner.isShown());
        assertFalse(activity.bottomSheet.isShown());
        fragment.rightSpinner.performClick();
        FaceToFaceScreens.settle();
        assertEquals(HwBottomSheet.SheetState.EXPANDED, activity.bottomSheet.getSheetState());
        assertTrue(activity.bottomSheet.isShown());

        RecyclerView more = activity.findViewById(R.id.facetoface_more_languages);
        // fr-FR is located in the adapter's list and scrolled to, because a view holder exists
        // only for positions the RecyclerView has laid out.
        int french = activity.moreLanguageAdapter.languages.indexOf("fr-FR");
        more.scrollToPosition(french);
        FaceToFaceScreens.settle();
        more.findViewHolderForAdapterPosition(french).itemView.findViewById(R.id.language_item_layout).performClick();
        FaceToFaceScreens.settle();

        // Only the right side changes; the left keeps en-GB and the sheet closes again.
        assertEquals("fr-FR", fragment.rightLanguage);
        assertEquals("fr-FR", PreferenceUtil.getString2(app, "translation_right", ""));
        assertEquals("en-GB", fragment.leftLanguage);
        assertFalse(activity.bottomSheet.isShown());
        assertTrue(fragment.rightSpinner.isShown());
    }

    @Test
    public void pickingTheOtherSidesLanguageSwapsTheTwo() {
        FaceToFaceDialogueFragment fragment = conversation();
        FaceToFaceMainActivity activity = fragment.mainActivity;
        fragment.rightSpinner.performClick();
        FaceToFaceScreens.settle();
        // The selection goes straight to the adapter's listener; en-GB is already the left side's
        // language, so picking it for the right swaps the two and the left becomes zh-CN.
        activity.moreLanguageAdapter.listener.onLanguageSelected("en-GB");
        FaceToFaceScreens.settle();

        assertEquals("zh-CN", fragment.leftLanguage);
        assertEquals("en-GB", fragment.rightLanguage);
    }

    @Test
    public void conversationOpensOnAndroid12WhereTheVoiceButtonsHaveNoAnimators() {
        int sdk = android.os.Build.VERSION.SDK_INT;
        // SDK_INT is changed by reflection and restored in finally, so a failure inside cannot
        // leave 31 in place for code running afterwards.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", 31);
        try {
            FaceToFaceDialogueFragment fragment = conversation();
            assertTrue(fragment.rightSpinner.isShown());
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void switchingSidesInTheLanguageListKeepsTheOtherSidesLanguagesOffered() {
        FaceToFaceDialogueFragment fragment = conversation();
        FaceToFaceMainActivity activity = fragment.mainActivity;
        fragment.rightSpinner.performClick();
        FaceToFaceScreens.settle();
        // Flips the sheet's side selector to the left and back to the right, the path that must
        // not drop en-GB from what the right side is offered.
        activity.leftRadio.performClick();
        FaceToFaceScreens.settle();
        activity.rightRadio.performClick();
        FaceToFaceScreens.settle();

        // The left side's language is still offered to the right side, and picking it swaps the two.
        assertTrue(activity.moreLanguageAdapter.languages.contains("en-GB"));
        assertTrue(activity.allLanguages.contains("en-GB"));
    }

    @Test
    public void clearingTheHistoryEmptiesTheListAfterConfirming() {
        FaceToFaceDialogueFragment fragment = conversation();
        say(fragment, 1, "good morning");
        // The menu's clear item opens a confirmation dialog; nothing is removed until its positive
        // button is clicked.
        shadowOf(fragment.mainActivity).clickMenuItem(StringIds.clear);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FaceToFaceScreens.settle();

        assertEquals(List.of(), bubbles(fragment));
        // With no bubbles left the default tips view shows again, and a toast confirms the clear.
        assertEquals(View.VISIBLE, fragment.defaultTipsScroll.getVisibility());
        assertEquals(app.getString(StringIds.cleared), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void enterWithoutNetworkKeepsTheTextAndSendsNothing() {
        FaceToFaceDialogueFragment fragment = conversation();
        type(fragment, ViewIds.iv_keyboard_left, "good morning", "en-GB");
        // The network is removed only after type() has finished waiting for the language, so only
        // the send meets the missing network.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pressEnter(fragment);
        FaceToFaceScreens.settle();

        // The text stays in the field, no bubble is added, and the no-network toast is shown.
        assertEquals("good morning", fragment.inputEditText.getText().toString());
        assertEquals(List.of(), bubbles(fragment));
        assertEquals(app.getString(StringIds.no_network_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blankInputHasNothingToTranslate() {
        FaceToFaceDialogueFragment fragment = conversation();
        fragment.getView().findViewById(ViewIds.iv_keyboard_left).performClick();
        FaceToFaceScreens.settle();
        // Three spaces count as blank input, answered with the not-recognised toast.
        fragment.inputEditText.setText("   ");
        pressEnter(fragment);
        // The wait ends at the first toast of any text; the assertion then checks which toast it
        // was.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(List.of(), bubbles(fragment));
        assertEquals(app.getString(StringIds.facetoface_not_recognized_tips), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textOverTheWordLimitIsNotSent() {
        FaceToFaceDialogueFragment fragment = conversation();
        // 201 space-separated words, one over the limit of 200; trim drops the trailing space so
        // the text holds exactly 201 words.
        String tooLong = "word ".repeat(201).trim();
        type(fragment, ViewIds.iv_keyboard_left, tooLong, "en-GB");
        pressEnter(fragment);
        FaceToFaceScreens.settle();

        assertEquals(tooLong, fragment.inputEditText.getText().toString());
        assertEquals(List.of(), bubbles(fragment));
        // The limit 200 is the format argument of the toast string.
        assertEquals(app.getString(StringIds.input_text_length_limit, 200), ShadowToast.getTextOfLatestToast());
    }
}
