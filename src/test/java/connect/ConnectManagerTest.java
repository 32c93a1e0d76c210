package connect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Looper;

import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;

import com.hihonor.iconnect.ConnectService;
import com.hihonor.iconnect.wearable.SdkHelperTest;
import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.loki.tlv.bean.CommandCapabilityNegotiationBean;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.serialization.tlv.Tlv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The translation screen joins the earbuds' manager when it is created; the earbuds' frames reach
 * it through the manager's device channel listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectManagerTest {
    private static final String EARBUDS = "AA:BB:CC:DD:EE:FF";

    private ActivityController<FaceToFaceMainActivity> screen;

    /** The manager is one per process: the screen's close detaches it for the next test. */
    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    @Test
    public void resetFrameFromTheEarbudsReturnsTheScreenToNormalMode() {
        screen = Robolectric.buildActivity(FaceToFaceMainActivity.class).setup();
        FaceToFaceMainActivity activity = screen.get();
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

    @Test
    public void earbudsThatAnswerTheCapabilityQueryAreMarkedForTranslation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SdkHelperTest.installConnectService(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        screen = Robolectric.buildActivity(FaceToFaceMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectManager manager = ConnectManager.InstanceHolder.INSTANCE;
        String able = "A0:00:00:00:00:01";
        String unable = "A0:00:00:00:00:02";

        // Two earbuds connect; the app asks each whether it has the translation service (0x2B).
        connect(app, able);
        connect(app, unable);
        byte[] query = lastSentTo(able);
        assertArrayEquals(new byte[]{0x01, 0x03}, new byte[]{query[0], query[1]});
        CommandCapabilityNegotiationBean asked = Tlv.decode(TlvUtil.getData("01", "03", query),
                CommandCapabilityNegotiationBean.class);
        assertEquals(0x2B, asked.getSupportCommandRequestStruct().getServiceId());
        assertArrayEquals(new byte[]{(byte) 0x80}, asked.getSupportCommandRequestStruct().getRequestData());

        // Their TLV answers: service 0x2B (tag 2), response byte (tag 4) 1 = supported, 0 = not.
        ConnectService.receiveFromDevice(able, new byte[]{0x01, 0x03, (byte) 0x81, 6, 2, 1, 0x2B, 4, 1, 1});
        ConnectService.receiveFromDevice(unable, new byte[]{0x01, 0x03, (byte) 0x81, 6, 2, 1, 0x2B, 4, 1, 0});
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(entry(manager, able).aiSupported);
        assertTrue(PreferenceUtil.getBoolean2(app, "is_ai_supported_device" + able, false));
        assertFalse(entry(manager, unable).aiSupported);
        assertFalse(PreferenceUtil.getBoolean2(app, "is_ai_supported_device" + unable, true));
    }

    private static void connect(Application app, String address) {
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] lastSentTo(String address) {
        byte[] last = null;
        for (ConnectService.Message message : ConnectService.sent()) {
            if (address.equals(message.deviceId)) {
                last = message.data;
            }
        }
        return last;
    }

    private static DeviceEntry entry(ConnectManager manager, String address) {
        for (DeviceEntry entry : manager.connectedDevices) {
            if (address.equals(entry.address)) {
                return entry;
            }
        }
        throw new AssertionError("not connected: " + address);
    }
}
