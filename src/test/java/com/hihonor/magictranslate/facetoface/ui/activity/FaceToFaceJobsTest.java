package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.magictranslate.NotepadStandIn;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFacePresenter;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;
import com.hihonor.magictranslate.facetoface.ui.notification.NotificationHelper;
import com.hihonor.notepad.NotePadProvider;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import app.popup.MenuAdapter;
import app.popup.MenuItemData;
import app.res.StringIds;
import app.res.ViewIds;
import app.translate.util.PreferenceUtil;
import app.translation.TranslationResult;
import facetoface.FaceToFacePresentation;

/**
 * The translation screen's jobs from the start: the settings page's "Start translating" entry opens the
 * translation screen, with the engine and cloud stand-ins: split-screen mode and the
 * simultaneous page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** The bytes the app's speech has written to the speaker. */
    private final AtomicInteger heard = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener speaker =
            (AudioTrack track, byte[] data, AudioFormat format) -> heard.addAndGet(data.length);

    @Before
    public void setUp() throws Exception {
        FaceToFaceScreens.prepare(app);
        FaceToFaceScreens.asOnThePhone(app);
        ShadowAudioTrack.addAudioDataListener(speaker);
    }

    @After
    public void tearDown() {
        FaceToFaceScreens.close();
        ShadowAudioRecord.clearSource();
        ShadowAudioTrack.removeAudioDataListener(speaker);
    }

    private static FaceToFaceMainActivity start() {
        return FaceToFaceScreens.start();
    }

    private static void settle() {
        FaceToFaceScreens.settle();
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

    /**
     * Split screen from the menu, continuous recording (the default): each half's mic starts the
     * one session; a turn shows on the speaker's half and translated on the other, read aloud.
     */
    @Test
    public void splitScreenContinuousTurnsShowOnTheSpeakersHalfTranslatedOnTheOther() {
        byte[][] spoken = {null};
        // The engine stand-in's audio: the words as UTF-8, zeros while it is quiet.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 0);
                synchronized (spoken) {
                    if (spoken[0] != null) {
                        System.arraycopy(spoken[0], 0, data, offset, spoken[0].length);
                        spoken[0] = null;
                        return size;
                    }
                }
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        FaceToFaceMainActivity activity = start();
        pick(activity, 10);
        FaceToFaceFragment halves = activity.faceToFaceFragment;

        speakTurn(halves, halves.myInputLayout, halves.myMicIcon, spoken, "我们几点出发", heard);
        assertTrue(shown(halves.myRecyclerView).contains("我们几点出发"));
        assertTrue(shown(halves.oppositeRecyclerView).contains("[zh-CN>en-GB] 我们几点出发"));

        speakTurn(halves, halves.oppositeInputLayout, halves.oppositeMicIcon, spoken, "good morning", heard);
        assertTrue(shown(halves.oppositeRecyclerView).contains("good morning"));
        assertTrue(shown(halves.myRecyclerView).contains("[en-GB>zh-CN] good morning"));
    }

    /** One side's turn: tap its mic, speak, tap again; the translation is read aloud. */
    private static void speakTurn(FaceToFaceFragment halves, ViewGroup side, View mic, byte[][] spoken, String words,
                                  AtomicInteger heard) {
        int before = heard.get();
        tapMic(side, mic);
        waitUntil(() -> halves.translationController.continuousRecognizer.recognizing);
        synchronized (spoken) {
            spoken[0] = words.getBytes(StandardCharsets.UTF_8);
        }
        // The turn ends once its translation shows ("[src>dst] words" on the other half).
        waitUntil(() -> shown(halves.myRecyclerView).contains(words)
                && shown(halves.oppositeRecyclerView).stream().anyMatch(text -> text.endsWith("] " + words))
                || shown(halves.oppositeRecyclerView).contains(words)
                && shown(halves.myRecyclerView).stream().anyMatch(text -> text.endsWith("] " + words)));
        tapMic(side, mic);
        waitUntil(() -> heard.get() > before);
        assertTrue(heard.get() > before);
    }

    /** A finger on a half's mic icon: the touch goes to that half's input area, as on the screen. */
    private static void tapMic(ViewGroup side, View mic) {
        Rect rect = new Rect();
        mic.getDrawingRect(rect);
        side.offsetDescendantRectToMyCoords(mic, rect);
        float x = rect.exactCenterX();
        float y = rect.exactCenterY();
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The click the release posts runs at once, as on the phone, before the turn's answer.
        shadowOf(Looper.getMainLooper()).idle();
        settle();
    }

    private static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            settle();
        }
    }

    /** The texts a half's list shows. */
    private static List<String> shown(ViewGroup list) {
        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void simultaneousPageInterpretsWhatItHearsWithItsNotificationOffScreen() {
        Microphone microphone = new Microphone();
        ShadowAudioRecord.setSource(microphone);
        FaceToFaceMainActivity activity = start();
        activity.viewPager.setCurrentItem(1, false);
        settle();
        SimultaneousFragment page = activity.simultaneousFragment;
        assertEquals(1, activity.currentPage);

        page.bottomToolsLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        page.bottomToolsLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        for (int i = 0; i < 20 && !page.voiceRecognizer.speechTranslation.recognizing; i++) {
            settle();
        }
        microphone.hears("good morning");
        DialogueItemBean shown = null;
        for (int i = 0; i < 20 && (shown == null || !"good morning".equals(shown.srcText)); i++) {
            settle();
            shown = page.getLastDialogueItem().orElse(null);
        }
        assertEquals("good morning", shown.srcText);
        assertEquals("[en-GB>zh-CN] good morning", shown.displayText);

        // Interpretation goes on off screen: the ongoing record notification is posted.
        FaceToFaceScreens.screen.pause().stop();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(NotificationHelper.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(NotificationHelper.class, service).create().startCommand(0, 1);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    /**
     * A pause ends a sentence on the simultaneous page: its bubble is read aloud while the
     * recording runs, the next sentence gets its own bubble, and a second recording adds below.
     */
    @Test
    public void simultaneousPageEndsASentenceAtAPauseAndReadsItAloud() {
        Microphone microphone = new Microphone();
        ShadowAudioRecord.setSource(microphone);
        FaceToFaceMainActivity activity = start();
        activity.viewPager.setCurrentItem(1, false);
        settle();
        SimultaneousFragment page = activity.simultaneousFragment;

        tapSimultaneous(page);
        say(page, microphone, "the train leaves at noon");
        // The bubble is queued for reading 100 ms after it is finished, on the main thread.
        for (int i = 0; i < 40 && heard.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            settle();
        }
        assertTrue(heard.get() > 0);
        assertFalse(page.isReset);
        say(page, microphone, "platform three is closed");
        tapSimultaneous(page);

        tapSimultaneous(page);
        say(page, microphone, "the bus is on time");
        tapSimultaneous(page);
        List<String> bubbles = new ArrayList<>();
        for (Object item : page.dialogueAdapter.items) {
            bubbles.add(((DialogueItemBean) item).srcText);
        }
        assertEquals(List.of("the train leaves at noon", "platform three is closed", "the bus is on time"),
                bubbles);
    }

    @Test
    public void anEmptySimultaneousItemDoesNotStopTheNextFromBeingRead() {
        FaceToFaceMainActivity activity = start();
        activity.viewPager.setCurrentItem(1, false);
        settle();
        FaceToFacePresenter presenter = activity.simultaneousFragment.voiceRecognizer;

        FaceToFacePresenter.pendingQueue.offer(new DialogueItemBean(""));
        presenter.speakSimResult();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        DialogueItemBean next = new DialogueItemBean("good morning");
        next.dstLang = "en-GB";
        FaceToFacePresenter.pendingQueue.offer(next);
        presenter.speakSimResult();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The empty item is skipped; the next one is taken for reading.
        assertFalse(FaceToFacePresenter.pendingQueue.contains(next));
    }

    @Test
    public void closingTheScreenShutsItsSpeechEngineDown() throws Exception {
        start();
        Object offlineSpeech = ReflectionHelpers.callStaticMethod(
                Class.forName("com.hihonor.intelligent.voicekit.HonorTtsSpeechWrapper"), "getInstance");
        TextToSpeech engine = ReflectionHelpers.getField(offlineSpeech, "textToSpeech");
        ShadowTextToSpeech shadow = Shadow.extract(engine);
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS); // the engine answers that it is ready

        FaceToFaceScreens.close();

        assertTrue(shadow.isShutdown());
    }

    /** A tap on the simultaneous page's bottom button: starts a recording, or stops the running one. */
    private static void tapSimultaneous(SimultaneousFragment page) {
        boolean starting = page.isReset;
        settle(); // taps under 200 ms apart count as one
        page.bottomToolsLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        page.bottomToolsLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitUntil(() -> page.voiceRecognizer.speechTranslation.recognizing == starting);
    }

    /** One sentence and the pause after it: waits until its bubble is finished and translated. */
    private static void say(SimultaneousFragment page, Microphone microphone, String words) {
        microphone.hears(words);
        waitUntil(() -> page.getLastDialogueItem().filter(item -> words.equals(item.srcText)
                && item.isFinalString && item.displayText.endsWith("] " + words)).isPresent());
    }

    /**
     * The phone's microphone as the stand-ins read audio (its text): blanks while it is quiet,
     * every 100 ms, and the words once it hears them. The presenter's level meter takes a chunk
     * now and then from the queue the session sends, as it would on the phone.
     */
    private static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        private byte[] words;

        /** Words of an even byte count: whole 16-bit samples. */
        synchronized void hears(String spoken) {
            words = spoken.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
            synchronized (this) {
                if (words != null) {
                    int read = Math.min(size, words.length);
                    System.arraycopy(words, 0, buffer, offset, read);
                    words = null;
                    return read;
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            buffer[offset] = ' ';
            buffer[offset + 1] = ' ';
            return 2;
        }
    }

    @Test
    public void saveWritesTheConversationIntoTheNotepad() {
        NotePadProvider notepad = NotepadStandIn.install(app);
        FaceToFaceMainActivity activity = start();
        saidGoodMorning(activity);

        AlertDialog dialog = openSaveDialog(activity);
        ((EditText) dialog.findViewById(ViewIds.title_edit)).setText("Trip");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        Cursor notes = notes(notepad);
        assertEquals(1, notes.getCount());
        notes.moveToFirst();
        assertEquals("Trip", notes.getString(0));
        assertEquals("good morning<br />zao shang hao<br />\n", notes.getString(1));
    }

    /** With a second display, the more menu's "External screen display" shows the conversation there and takes it away. */
    @Test
    public void externalScreenIsTurnedOnAndOffFromTheMenu() {
        int external = ShadowDisplayManager.addDisplay("w640dp-h360dp", 2 /* Display.TYPE_EXTERNAL */);
        FaceToFaceMainActivity activity = start();
        pick(activity, 7);
        FaceToFacePresentation shown = (FaceToFacePresentation) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals(external, shown.getDisplay().getDisplayId());
        assertEquals(View.VISIBLE, activity.presentationLayout.getVisibility());

        activity.dialogueFragment.getView().findViewById(ViewIds.iv_keyboard_left).performClick();
        settle();
        activity.dialogueFragment.inputEditText.setText("good morning");
        for (int i = 0; i < 40 && !"en-GB".equals(PreferenceUtil.getString2(app, "input_text_lang", "")); i++) {
            settle();
        }
        activity.dialogueFragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dialogueFragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 40 && !"good morning".equals(shown.contentText.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            settle();
        }
        assertEquals("good morning", shown.contentText.getText().toString());

        pick(activity, 7);
        assertFalse(shown.isShowing());
        assertEquals(View.GONE, activity.presentationLayout.getVisibility());
    }

    /** A blank title keeps the dialog open with its tip, and saves nothing. */
    @Test
    public void blankTitleIsAskedForAgain() {
        NotePadProvider notepad = NotepadStandIn.install(app);
        FaceToFaceMainActivity activity = start();
        saidGoodMorning(activity);

        AlertDialog dialog = openSaveDialog(activity);
        EditText title = dialog.findViewById(ViewIds.title_edit);
        title.setText("   ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertTrue(dialog.isShowing());
        TextView tips = dialog.findViewById(ViewIds.edit_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(app.getString(StringIds.edit_dialog_no_null_tips), tips.getText().toString());
        assertEquals("", title.getText().toString());
        assertEquals(0, notes(notepad).getCount());
    }

    /** The note holds the finished turns only, not the bubble of a side still listening. */
    @Test
    public void noteLeavesOutTheListeningBubble() {
        NotePadProvider notepad = NotepadStandIn.install(app);
        FaceToFaceMainActivity activity = start();
        saidGoodMorning(activity);
        activity.dialogueFragment.showListen();
        settle();
        assertEquals(2, activity.dialogueFragment.dialogueAdapter.getItemCount());

        AlertDialog dialog = openSaveDialog(activity);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        Cursor notes = notes(notepad);
        notes.moveToFirst();
        assertEquals("good morning<br />zao shang hao<br />\n", notes.getString(1));
    }

    /** A recognized, translated turn of the left side, as the presenter hands it to the conversation. */
    private static void saidGoodMorning(FaceToFaceMainActivity activity) {
        TranslationResult turn = new TranslationResult();
        turn.srcText = "good morning";
        turn.srcLang = "en-GB";
        turn.dstText = "zao shang hao";
        turn.dstLang = "zh-CN";
        turn.isFinal = true;
        activity.dialogueFragment.presenter.view.onTranslateUpdate(turn);
        settle();
    }

    /** The more-options menu's "save to notepad": the title dialog. */
    private static AlertDialog openSaveDialog(FaceToFaceMainActivity activity) {
        pick(activity, 6);
        return (AlertDialog) activity.memoDialog;
    }

    /** Opens the more-options menu and taps its row of the given action. */
    private static void pick(FaceToFaceMainActivity activity, int action) {
        activity.onOptionsItemSelected(activity.menuMain);
        settle();
        ListView list = activity.listPopupHelper.popupWindow.c;
        MenuAdapter adapter = (MenuAdapter) list.getAdapter();
        int row = 0;
        while (adapter.getItem(row).itemId != action) {
            row++;
        }
        list.performItemClick(null, row, row);
        settle();
    }

    private static Cursor notes(NotePadProvider notepad) {
        return notepad.query(Uri.parse("content://" + NotePadProvider.AUTHORITY + "/super_notes"),
                new String[] {"title", "html_content"}, null, null, null);
    }
}
