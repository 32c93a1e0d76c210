/*
 * Opens the face-to-face screen through FaceToFaceScreens, starts recording with the left mic
 * button, then sends phone-state broadcasts. After each step settle runs before isLeftIdle is
 * read. The flag is expected to flip to idle only on ringing and to stay running on idle.
 */
package app.facetoface.handlers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceScreens;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A phone call stops the translation running on the translation screen; the call's end starts nothing. */
@RunWith(RobolectricTestRunner.class)
public class CallStateListenerTest {
    @Test
    public void anIncomingCallStopsTheRunningConversation() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        FaceToFaceScreens.prepare(application);
        FaceToFaceScreens.asOnThePhone(application);
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        FaceToFaceDialogueFragment fragment = activity.dialogueFragment;

        // The left speaker's mic button is pressed: the left side records.
        touch(fragment.leftBottomTools, MotionEvent.ACTION_DOWN);
        // A down and an up at the same point with no delay between them arrive as a tap on the
        // left tools.
        touch(fragment.leftBottomTools, MotionEvent.ACTION_UP);
        FaceToFaceScreens.settle();
        assertFalse(fragment.isLeftIdle);

        // ACTION_PHONE_STATE_CHANGED with EXTRA_STATE_RINGING is the platform's incoming-call
        // broadcast; sending it from the application reaches receivers registered for that action.
        application.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        FaceToFaceScreens.settle();
        assertTrue(fragment.isLeftIdle);

        // Recording again, the call's end leaves it running.
        touch(fragment.leftBottomTools, MotionEvent.ACTION_DOWN);
        touch(fragment.leftBottomTools, MotionEvent.ACTION_UP);
        FaceToFaceScreens.settle();
        // EXTRA_STATE_IDLE is the broadcast for a call ending.
        application.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        FaceToFaceScreens.settle();
        assertFalse(fragment.isLeftIdle);
        FaceToFaceScreens.close();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, at (1, 1) inside the view with no meta state. The
        // event is recycled after dispatch because obtain draws from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, 1f, 1f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
