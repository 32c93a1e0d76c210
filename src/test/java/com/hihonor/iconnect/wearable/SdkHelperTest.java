/*
 * Checks the earbud channel end to end under Robolectric. installConnectService makes a
 * ConnectService bindable, SdkHelper.init binds it and reports result 0, and registerListener
 * subscribes a channel listener. A frame from the device must then reach onReceiveData. TlvUtil's
 * reply to a headphone detection must appear once in ConnectService's record of sent messages,
 * start with the same two bytes, and parse as a success response.
 */
package com.hihonor.iconnect.wearable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hihonor.iconnect.ConnectService;
import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;

import frametype.FrameType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    private static final String EARBUDS = "AA:BB:CC:DD:EE:FF";

    @Test
    public void earbudFramesReachTheChannelListenerAndTheDetectionIsAcknowledged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        installConnectService(app);
        List<Integer> bindResults = new ArrayList<>();
        List<byte[]> received = new ArrayList<>();

        assertTrue(SdkHelper.init(app, new InterfaceListener() {
            @Override
            public void onServiceBind(int resultCode) {
                bindResults.add(resultCode);
            }

            @Override
            public void onServiceDisConnect() {
            }

            @Override
            public void onBindDied() {
            }
        }));
        // Idling the main looper delivers the service connection, so onServiceBind has run before
        // its result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), bindResults);

        // The listener is registered under the app's own package name, the same value the bind
        // intent carries as its type in installConnectService.
        assertTrue(SdkHelper.registerListener(app.getPackageName(), 3555, new IDeviceChannelListener() {
            @Override
            public void onDeviceConnected(String deviceId) {
            }

            @Override
            public void onDeviceDisconnect(String deviceId) {
            }

            @Override
            public void onDeviceDisconnectLeftOrRight(String deviceId, int disconnectLeftOrRight, int errorCode) {
            }

            @Override
            public void onReceiveData(String deviceId, byte[] dataContent) {
                received.add(dataContent);
            }
        }));

        // The earbuds report a headphone detection (service 0x2B, command 0x84) ...
        ConnectService.receiveFromDevice(EARBUDS, new byte[]{0x2B, (byte) 0x84, 0x01});
        assertEquals(1, received.size());
        // matchServiceIdAndCommandId maps the frame's leading bytes to a FrameType, which shows
        // the bytes arrived unaltered.
        assertEquals(FrameType.TYPE_2B84, TlvUtil.matchServiceIdAndCommandId(received.get(0)));

        // ... and the app answers them with a success code on the same command.
        TlvUtil.requestWhenReceiveHeadphoneDetection(EARBUDS);
        // ConnectService.sent returns the messages sent to the device; exactly one shows the
        // detection was answered once.
        List<ConnectService.Message> sent = ConnectService.sent();
        assertEquals(1, sent.size());
        assertEquals(EARBUDS, sent.get(0).deviceId);
        byte[] frame = sent.get(0).data;
        assertArrayEquals(new byte[]{0x2B, (byte) 0x84}, new byte[]{frame[0], frame[1]});
        // getData takes the service and command as hex strings and extracts the payload, which
        // parseCommonResponse must read as success.
        assertTrue(TlvUtil.parseCommonResponse(TlvUtil.getData("2B", "84", frame)));
    }

    /** The iConnect app as the phone's package manager has it, its service bindable by component name. */
    public static void installConnectService(Application app) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.hihonor.iconnect";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Installing the package and adding the component let the package manager resolve the
        // service by its component name.
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(info.packageName, ConnectService.class.getName());
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        // Robolectric returns the given binder only for a bind intent equal to this one, so its
        // action, type and component define the bind that succeeds.
        Intent intent = new Intent("common_interface").setType(app.getPackageName()).setComponent(component);
        // A real ConnectService is created so that its own onBind binder is what a bound client
        // receives.
        Service service = Robolectric.buildService(ConnectService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
    }
}
