package connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.translate.util.FaceToFaceState;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The translation screen joins the earbuds' manager when it is created; the earbuds' frames reach
 * it through the manager's device channel listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {
    private static final String EARBUDS = "AA:BB:CC:DD:EE:FF";

    @Test
    public void resetFrameFromTheEarbudsReturnsTheScreenToNormalMode() {
        FaceToFaceMainActivity activity = Robolectric.buildActivity(FaceToFaceMainActivity.class).setup().get();
        ConnectManager manager = ConnectManager.InstanceHolder.INSTANCE;
        assertSame(activity, manager.connectStatusListener);

        // Shared mode on both earbuds ...
        activity.currentLokiMode = 1;
        activity.currentConnectAndSoundStatus = 4;
        activity.lastConnectAndSoundStatus = 4;
        activity.currentSoundDeviceAddress = EARBUDS;
        FaceToFaceState.setAloneOrShare(1);

        // ... until the earbuds ask for a reset (service 0x2B, command 0x85).
        manager.deviceChannelListener.onReceiveData(EARBUDS, new byte[]{0x2B, (byte) 0x85, 0x01});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(-1, activity.currentLokiMode);
        assertEquals(0, activity.currentConnectAndSoundStatus);
        assertEquals(0, activity.lastConnectAndSoundStatus);
        assertEquals("", activity.currentSoundDeviceAddress);
        assertEquals(-1, FaceToFaceState.getAloneOrShare());
    }
}
