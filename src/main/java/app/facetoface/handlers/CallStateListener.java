/*
 * Reacts to phone calls on behalf of the face-to-face main activity. When a call starts, it warns
 * the user about any interrupted conversation or simultaneous interpretation. It then hands a TTS
 * control task for the simultaneous fragment's presenter to the main executor, resets that
 * fragment and the dialogue fragment, and clears the shared lock flag. The end of a call is only
 * logged.
 */
package app.facetoface.handlers;

import app.cache.AppLogger;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.MainExecutor;
import app.translate.util.PhoneStateManager;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFacePresenter;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.TtsControlTask;

public final class CallStateListener implements PhoneStateManager.PhoneStateListener {
    public final FaceToFaceMainActivity activity;

    public CallStateListener(FaceToFaceMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallStarted() {
        AppLogger.info("FaceToFaceMainActivity", "onPhoneStateInBusy");
        FaceToFaceState state = FaceToFaceState.InstanceHolder.instance;
        // The conversation-discontinued toast depends on the shared lock flag, which is read here
        // before the branch below clears it.
        if (state.isLocked) {
            AppLogger.showToast(this.activity.getString(StringIds.conversation_translation_has_been_discontinued));
        }

        SimultaneousFragment simultaneousFragment = this.activity.simultaneousFragment;
        if (simultaneousFragment != null) {
            FaceToFacePresenter presenter = simultaneousFragment.voiceRecognizer;
            if (presenter != null) {
                // Control code 1 is passed to the task, which is handed to the shared main
                // executor instead of being run inline here.
                MainExecutor.InstanceHolder.instance.execute(new TtsControlTask(presenter, 1));
            }

            this.activity.simultaneousFragment.reset();
            // isLocked is cleared only when the simultaneous fragment exists; without that
            // fragment the flag keeps its value.
            state.isLocked = false;
        }

        // Either the canceled flag or the paused flag alone is enough to show the
        // interpretation-discontinued toast.
        if (state.canceled || state.paused) {
            AppLogger.showToast(this.activity.getString(StringIds.simultaneous_interpretation_has_been_discontinued));
        }

        FaceToFaceDialogueFragment fragment = this.activity.dialogueFragment;
        if (fragment != null) {
            // The reset stops the presenter's recording and its microphone capture; the second
            // call finds nothing left running.
            fragment.resetTranslateState();
            this.activity.dialogueFragment.resetTranslateState();
        }

    }

    @Override
    public final void onCallEnded() {
        AppLogger.info("FaceToFaceMainActivity", "onPhoneStateInIdle");
    }
}
