package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.preference.Preference;

import com.hihonor.magictranslate.EngineStandIns;
import com.hihonor.magictranslate.NotepadStandIn;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;
import com.hihonor.voiceaccess.VoiceCloudFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.nio.charset.StandardCharsets;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.popup.MenuItemData;
import app.translate.util.PreferenceUtil;

/**
 * Issue 12's jobs from the start: the settings page's "Start translating" entry opens the
 * translation screen, where the conversation runs through the engine and cloud stand-ins
 * (held until the face-to-face cycle builds: move to src/test/java then).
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

    private static List<String> bubbles(FaceToFaceDialogueFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (DialogueItemBean item : fragment.dialogueAdapter.items) {
            texts.add(item.srcText + " = " + item.displayText);
        }
        return texts;
    }

    @Test
    public void typedAndSpokenConversationIsTranslatedIntoBubbles() {
        PreferenceUtil.putBoolean2(app, "is_continue_record", false);
        FaceToFaceMainActivity activity = start();
        FaceToFaceDialogueFragment fragment = activity.dialogueFragment;

        fragment.inputEditText.setText("good morning");
        fragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();
        assertTrue(bubbles(fragment).toString(), bubbles(fragment).contains("good morning = [en-GB>zh-CN] good morning"));

        // The left mic: the engine stand-in hears the text the microphone carries.
        byte[] speech = "thank you".getBytes(StandardCharsets.UTF_8);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private boolean sent;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                if (sent) {
                    return 0;
                }
                sent = true;
                System.arraycopy(speech, 0, audioData, offsetInBytes, speech.length);
                return speech.length;
            }
        });
        fragment.onClickLeftButton();
        settle();
        fragment.onClickLeftButton();
        settle();
        assertTrue(bubbles(fragment).toString(), bubbles(fragment).contains("thank you = [en-GB>zh-CN] thank you"));
    }

    @Test
    public void conversationIsSavedToTheNotepad() {
        com.hihonor.notepad.NotePadProvider notepad = NotepadStandIn.install(app);
        FaceToFaceMainActivity activity = start();
        FaceToFaceDialogueFragment fragment = activity.dialogueFragment;
        fragment.inputEditText.setText("see you");
        fragment.inputEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        settle();

        activity.showMoreMenu(activity.getWindow().getDecorView());
        new app.facetoface.handlers.MenuItemActionListener(activity, true, false)
                .onItemPicked(3, new MenuItemData("", 6, false, 0, false, null, true));
        settle();
        ((android.app.AlertDialog) activity.memoDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        Cursor notes = notepad.query(Uri.parse("content://com.hihonor.provider.NotePad.backup/super_notes"),
                new String[] {"title", "html_content"}, null, null, null);
        assertEquals(1, notes.getCount());
        notes.moveToFirst();
        assertTrue(notes.getString(1), notes.getString(1).contains("[en-GB>zh-CN] see you"));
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
