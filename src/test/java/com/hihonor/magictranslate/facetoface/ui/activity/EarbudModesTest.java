package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.view.Menu;
import android.widget.Toolbar;

import com.google.common.collect.ImmutableList;
import com.hihonor.iconnect.ConnectService;
import com.hihonor.iconnect.wearable.SdkHelperTest;
import com.hihonor.magictranslate.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * With AI-capable earbuds connected and carrying the sound, the translation screen's
 * menu offers the earbud modes; picking one and confirming its dialog sends the earbuds the
 * exit and enter requests (service 0x2B, command 0x80) and the menu's check follows.
 */
@RunWith(RobolectricTestRunner.class)
public class EarbudModesTest {
    /**
     * One address is shared by the earbud state, the audio route and the ACL broadcast, and every
     * message sent during a switch must carry it.
     */
    private static final String EARBUDS = "A0:00:00:00:00:23";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FaceToFaceScreens.prepare(app);
        FaceToFaceScreens.asOnThePhone(app);
        SdkHelperTest.installConnectService(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // Both earbuds in, and the phone's media sound goes to them.
        ConnectService.earbuds(EARBUDS, 1, 1);
        AudioDeviceInfo a2dp = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_A2DP).build();
        // The address is written into the port's private mAddress field by reflection, since the
        // builder chain above sets none.
        ReflectionHelpers.setField(ReflectionHelpers.getField(a2dp, "mPort"), "mAddress", EARBUDS);
        // Media-usage attributes map to this one A2DP device, so a query of where media sound goes
        // returns only the earbuds.
        shadowOf(app.getSystemService(AudioManager.class)).setAudioDevicesForAttributes(
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build(), ImmutableList.of(a2dp));
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, including one that fails partway.
        FaceToFaceScreens.close();
    }

    @Test
    public void pickingEachEarbudModeTellsTheEarbudsAndChecksItsMenuItem() throws Exception {
        FaceToFaceMainActivity activity = FaceToFaceScreens.start();
        Menu menu = ((Toolbar) activity.findViewById(R.id.facetoface_toolbar)).getMenu();

        // The earbuds connect and answer the translation capability query: yes (0x2B supported).
        BluetoothDevice device = app.getSystemService(BluetoothManager.class).getAdapter().getRemoteDevice(EARBUDS);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        // The screen settles between the broadcast and the reply, so the connection is handled
        // before the reply is delivered.
        FaceToFaceScreens.settle();
        ConnectService.receiveFromDevice(EARBUDS, new byte[]{0x01, 0x03, (byte) 0x81, 6, 2, 1, 0x2B, 4, 1, 1});
        FaceToFaceScreens.settle();

        // The screen starts in phone and earbud mode; both modes are offered.
        assertTrue(menu.findItem(9).isVisible());
        // Item 9 carries the binaural title and item 11 the phone-and-earbud title, and
        // pickAndConfirm relies on the same mapping for the dialog title it expects.
        assertEquals(app.getString(R.string.binaural_mode), menu.findItem(9).getTitle().toString());
        assertEquals(app.getString(R.string.machine_and_ear_mode), menu.findItem(11).getTitle().toString());
        assertTrue(menu.findItem(11).isChecked());
        assertFalse(menu.findItem(9).isChecked());

        // Binaural mode: leave mode 3 (operation 0), enter mode 1 (operation 1).
        List<byte[]> sent = pickAndConfirm(activity, menu, 9);
        // As asserted, the fifth byte is the operation and the last byte is the mode. For example,
        // 0 with 3 leaves mode 3, and 1 with 1 enters mode 1.
        assertArrayEquals(new byte[]{0x2B, (byte) 0x80, 1, 1, 0, 2, 1, 3}, sent.get(0));
        assertArrayEquals(new byte[]{0x2B, (byte) 0x80, 1, 1, 1, 2, 1, 1}, sent.get(1));
        // The count of exactly two also proves that nothing else went out between or after the
        // exit and enter frames.
        assertEquals(2, sent.size());
        assertEquals(app.getString(R.string.binaural_mode_open), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.findItem(9).isChecked());
        assertFalse(menu.findItem(11).isChecked());

        // Back to phone and earbud mode: leave mode 1, enter mode 3.
        sent = pickAndConfirm(activity, menu, 11);
        // These are the same two frames as before with the modes swapped: the exit names mode 1
        // and the enter names mode 3.
        assertArrayEquals(new byte[]{0x2B, (byte) 0x80, 1, 1, 0, 2, 1, 1}, sent.get(0));
        assertArrayEquals(new byte[]{0x2B, (byte) 0x80, 1, 1, 1, 2, 1, 3}, sent.get(1));
        assertEquals(2, sent.size());
        assertEquals(app.getString(R.string.machine_and_ear_mode_open), ShadowToast.getTextOfLatestToast());
        assertTrue(menu.findItem(11).isChecked());
        assertFalse(menu.findItem(9).isChecked());
    }

    /** Picks the menu item, taps OK in the mode's dialog and returns what the earbuds were sent. */
    private static List<byte[]> pickAndConfirm(FaceToFaceMainActivity activity, Menu menu, int item) {
        // This is a snapshot of the sent-message count before the pick, so the slice at the end
        // holds only what this pick and its confirmation produced.
        int before = ConnectService.sent().size();
        // performIdentifierAction returns true only when the item's action ran.
        assertTrue(menu.performIdentifierAction(item, 0));
        FaceToFaceScreens.settle();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Any id other than 9 is expected to show the phone-and-earbud title.
        assertEquals(activity.getString(item == 9 ? R.string.binaural_mode : R.string.machine_and_ear_mode),
                shadowOf(dialog).getTitle().toString());
        // The count was taken before the pick, so a frame sent on the pick alone would also land
        // in the slice and break the checks for exactly two.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        FaceToFaceScreens.settle();
        assertFalse(dialog.isShowing());
        List<byte[]> sent = new ArrayList<>();
        for (ConnectService.Message message : ConnectService.sent().subList(before, ConnectService.sent().size())) {
            // A message addressed to any other device fails here.
            assertEquals(EARBUDS, message.deviceId);
            sent.add(message.data);
        }
        return sent;
    }
}
