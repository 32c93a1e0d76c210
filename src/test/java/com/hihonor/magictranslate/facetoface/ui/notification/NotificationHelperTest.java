/*
 * Starts the record notification service through NotificationHelper and sends it the stop or
 * delete broadcast, then checks the effects. The notification is removed, the shared isShowing
 * flag clears, the service is stopped, and a listener registered on the app-wide
 * TranslationStatusObserver gets onCancel. One helper runs the whole check, so the two tests
 * differ only in the action they broadcast.
 */
package com.hihonor.magictranslate.facetoface.ui.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import app.translate.util.FaceToFaceState;
import app.translate.util.StateListener;
import app.translate.util.TranslationStatusObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Simultaneous interpretation off screen: the record notification, and its stop and delete actions. */
@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    /**
     * A one-element array lets the inner listener record the cancel. JUnit makes a new test
     * instance for each test, so it starts false every time.
     */
    private final boolean[] cancelled = new boolean[1];

    @Test
    public void stopButtonEndsRecordingAndRemovesTheNotification() {
        assertActionEndsRecording(NotificationHelper.ACTION_CLOSE_RECORD);
    }

    @Test
    public void removingTheNotificationEndsRecording() {
        assertActionEndsRecording(NotificationHelper.ACTION_DELETE_RECORD);
    }

    /**
     * The listener is registered before the service starts so that it receives the cancel caused
     * by the broadcast.
     */
    private void assertActionEndsRecording(String action) {
        Application app = RuntimeEnvironment.getApplication();
        TranslationStatusObserver.Holder.INSTANCE.addObserver(new CancelListener());
        NotificationHelper.startRecordService(app);
        // startRecordService only sends an intent, so the service is built from that recorded
        // intent to run its lifecycle.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotificationHelper.class.getName(), start.getComponent().getClassName());

        ServiceController<NotificationHelper> controller = Robolectric.buildService(NotificationHelper.class, start);
        // startCommand is called with flags 0 and start id 1. The service then posts notification
        // 1 in the foreground and sets the shared isShowing flag.
        NotificationHelper service = controller.create().startCommand(0, 1).get();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        assertNotNull(shadowOf(manager).getNotification(1));
        assertTrue(FaceToFaceState.InstanceHolder.INSTANCE.isShowing);
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());

        // setPackage limits the broadcast to this app's own receivers.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        // Idling the main looper delivers the broadcast before the checks below.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(cancelled[0]);
        assertNull(shadowOf(manager).getNotification(1));
        assertFalse(FaceToFaceState.InstanceHolder.INSTANCE.isShowing);
        // The service asked to be stopped; the controller below finishes its lifecycle.
        assertEquals(NotificationHelper.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        controller.destroy();
    }

    /**
     * Records only onCancel; the other callbacks do nothing in these tests.
     */
    private final class CancelListener implements StateListener {
        @Override
        public void onResult(int resultCode, String message) {
        }

        @Override
        public void onCancel() {
            cancelled[0] = true;
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onStart() {
        }
    }
}
