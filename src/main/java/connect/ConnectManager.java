/*
 * Keeps a list of connected Bluetooth devices, records which of them support AI translation, and
 * uses that list to drive the earbud modes of FaceToFaceMainActivity. attach registers a broadcast
 * receiver, live-audio route callbacks and SdkHelper.init. A successful bind then registers the
 * device channel and opens an A2DP proxy, whose connected devices seed connectedDevices. SDK
 * callbacks are posted as Messages and handled on the main looper, where they update the list and
 * call refreshConnectStatus. refreshConnectStatus compares the previous status stored on the
 * activity with the current one, sends enter or exit AI mode requests through TlvUtil and updates
 * the screen. One shared instance lives in InstanceHolder.
 */
package connect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaRoute2Info;
import android.media.MediaRouter2;
import android.media.RouteDiscoveryPreference;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import util.StringHelpers;

import app.cache.AppLogger;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;
import app.translate.util.TranslateCache;

import com.hihonor.iconnect.wearable.IDeviceChannelListener;
import com.hihonor.iconnect.wearable.InterfaceListener;
import com.hihonor.iconnect.wearable.SdkHelper;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;

import frametype.FrameType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.popup.ListPopupHelper;

/**
 * IConnect connection event manager
 *
 */
public final class ConnectManager {
    /**
     * TAG marks logs about the manager's own work; ACTIVITY_TAG marks logs about screen state
     * changed from here.
     */
    private static final String TAG = "IConnectManager";
    private static final String ACTIVITY_TAG = "FaceToFaceMainActivity";

    /**
     * Message.what codes for MessageHandler. Each device or SDK callback is posted under one of
     * these so that its work runs on the main looper.
     */
    private static final int ON_RECEIVE_IS_AI_TRANSLATION_SUPPORTED = 1000;
    private static final int ON_RECEIVE_ENTER_OR_EXIT_AI_MODE_RESULT = 1001;
    private static final int ON_RECEIVE_LEFT_OR_RIGHT_EAR_DATA = 1002;
    private static final int ON_RECEIVE_RESET_STATE = 1006;
    private static final int ON_RECEIVE_DISCONNECT_2 = 1007;
    private static final int ON_RECEIVE_DISCONNECT = 1008;
    private static final int ON_RECEIVE_A2DP_STATE_CONNECTED = 1009;

    /**
     * Keys of the Bundle attached to each posted Message, carrying the callback's arguments into
     * handleMessage.
     */
    private static final String BUNDLE_KEY_BYTE_ARRAY = "bundle_key_byte_array";
    private static final String BUNDLE_KEY_ADDRESS = "bundle_key_address";
    private static final String BUNDLE_KEY_RESULT = "bundle_key_result";
    private static final String BUNDLE_KEY_EAR = "bundle_key_ear";
    private static final String BUNDLE_KEY_LEFT_BATTERY = "bundle_key_left_battery";
    private static final String BUNDLE_KEY_RIGHT_BATTERY = "bundle_key_right_battery";

    /**
     * Prefix of a per-device preference key. The device address is appended, so each address has
     * its own cached answer on whether it supports AI translation.
     */
    private static final String IS_AI_SUPPORTED_DEVICE = "is_ai_supported_device";
    /**
     * Preference flags: IS_CONTINUE_RECORD chooses continuous recording over click mode and counts
     * as true when unset. IS_CLICK_PLAY holds the click-play switch, and IS_CLICK_PLAY_LAST saves
     * it while earbud use forces it off.
     */
    private static final String IS_CONTINUE_RECORD = "is_continue_record";
    private static final String IS_CLICK_PLAY = "is_click_play";
    private static final String IS_CLICK_PLAY_LAST = "is_click_play_last";

    /**
     * The application context, not the screen's, is used for the receiver, media-router and SDK
     * registrations.
     */
    public final Context appContext;
    public final BluetoothAdapter bluetoothAdapter;
    /**
     * Devices seen as connected, with at most one entry per non-empty address. It is filled from
     * the A2DP proxy and ACL broadcasts, and emptied when the proxy reconnects or Bluetooth turns
     * off. refreshConnectStatus builds a status only from entries flagged aiSupported.
     */
    public final ArrayList<DeviceEntry> connectedDevices;
    /**
     * The callback objects are created once in the constructor and reused, so attach and detach
     * register and unregister the same instances.
     */
    public final MessageHandler messageHandler;
    public final ServiceBindListener serviceListener;
    public final DeviceChannelListener deviceChannelListener;
    public final BluetoothReceiver bluetoothReceiver;
    public final RouteCallbackImpl routeCallback;
    public final ControllerCallbackImpl controllerCallback;
    /**
     * Screen to refresh. attach sets it and detach clears it. Every use casts it to
     * FaceToFaceMainActivity, so it must be one.
     */
    public ConnectStatusListener connectStatusListener;
    /**
     * Open A2DP proxy. It is closed when a different proxy replaces it, when its service
     * disconnects, or on detach.
     */
    public BluetoothA2dp a2dpProfile;
    /**
     * listenerRegistered is true while the device channel listener is registered with SdkHelper,
     * which keeps registration to one at a time. active is true between attach and detach and
     * stops the receiver and route callbacks from being registered twice.
     */
    public boolean listenerRegistered;
    public boolean ready;
    public boolean active;

    public ConnectManager() {
        // getDefaultAdapter can return null on hardware without Bluetooth; connectA2dpProfile
        // checks for that.
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        this.connectedDevices = new ArrayList<>();
        this.listenerRegistered = false;
        this.ready = false;
        this.active = false;
        // MessageHandler is bound to the main looper, so all posted work runs on the same thread
        // as the screen.
        this.messageHandler = new MessageHandler();
        this.serviceListener = new ServiceBindListener();
        this.deviceChannelListener = new DeviceChannelListener();
        this.bluetoothReceiver = new BluetoothReceiver();
        this.routeCallback = new RouteCallbackImpl();
        this.controllerCallback = new ControllerCallbackImpl();
        this.appContext = FaceToFaceModuleApplication.getAppContext();
    }

    /**
     * Does nothing unless a listener is registered, so bind failures, service loss and detach can
     * all call it safely more than once.
     */
    public final void unregisterDeviceListener() {
        if (!listenerRegistered) {
            return;
        }
        AppLogger.info(TAG, "unregisterDeviceChannelListener");
        SdkHelper.unregisterDialogListener(appContext.getPackageName());
        listenerRegistered = false;
    }

    /**
     * Requests the A2DP proxy; the answer arrives later in onServiceConnected. With no adapter, or
     * with Bluetooth off, nothing is requested and connectedDevices keeps its contents.
     */
    @SuppressLint("MissingPermission")
    public final void connectA2dpProfile() {
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.getProfileProxy(
                    FaceToFaceModuleApplication.getAppContext(),
                    new BluetoothProfile.ServiceListener() {
                        @Override
                        public void onServiceConnected(int profile, BluetoothProfile proxy) {
                            AppLogger.info(TAG, "onServiceConnected");
                            // The list is rebuilt from the proxy each time. Stale entries
                            // disappear, and every device passes through addConnectedDevice again,
                            // which re-reads its AI support and battery.
                            connectedDevices.clear();
                            AppLogger.debug(TAG, "clearDevicesSupportList");
                            if (proxy instanceof BluetoothA2dp) {
                                // Only one proxy is kept open: a new, different proxy closes the
                                // previous one before taking its place.
                                if (a2dpProfile != null && a2dpProfile != proxy) {
                                    bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
                                }
                                a2dpProfile = (BluetoothA2dp) proxy;
                            }
                            // Without BLUETOOTH_CONNECT the list stays empty after the clear
                            // above, so the refresh finds no AI device and sets the status to 0.
                            if (ContextCompat.checkSelfPermission(FaceToFaceModuleApplication.getAppContext(),
                                    Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                                AppLogger.info(TAG, "no BLUETOOTH_CONNECT permission");
                                refreshConnectStatus();
                                return;
                            }
                            List<BluetoothDevice> devices = proxy.getConnectedDevices();
                            if (devices == null || devices.size() == 0) {
                                AppLogger.info(TAG, "no connected devices");
                                refreshConnectStatus();
                                return;
                            }
                            // Each device is added and queried in turn, and the screen is
                            // refreshed once at the end rather than once per device.
                            for (BluetoothDevice device : devices) {
                                String deviceName = device.getName();
                                AppLogger.info(TAG, "name : " + deviceName);
                                String deviceAddress = device.getAddress();
                                AppLogger.info(TAG, "address : " + deviceAddress);
                                addConnectedDevice(ConnectManager.this, deviceName, deviceAddress);
                            }
                            refreshConnectStatus();
                        }

                        @Override
                        public void onServiceDisconnected(int profile) {
                            // The proxy is closed and dropped. connectedDevices is left as it is
                            // until the next onServiceConnected or broadcast.
                            if (a2dpProfile != null) {
                                bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
                            }
                            a2dpProfile = null;
                            AppLogger.info(TAG, "onServiceDisconnected");
                        }
                    }, BluetoothProfile.A2DP);
        }
    }

    /**
     * Adds a device unless an entry with the same address exists. An empty address never matches,
     * so such a device is added on every call. The AI check below runs even for a device already
     * listed. A cached true marks the entry supported at once and reads its battery. A cached
     * false, or no cached value, sends the question to the device again, and its answer returns as
     * an ON_RECEIVE_IS_AI_TRANSLATION_SUPPORTED message.
     */
    public static void addConnectedDevice(ConnectManager manager, String deviceName, String deviceAddress) {
        DeviceEntry entry = new DeviceEntry();
        entry.name = deviceName;
        entry.address = deviceAddress;
        boolean isContain = false;
        if (!TextUtils.isEmpty(deviceAddress)) {
            for (DeviceEntry connectedDevice : manager.connectedDevices) {
                if (deviceAddress.equals(connectedDevice.address)) {
                    isContain = true;
                    break;
                }
            }
        }
        if (!isContain) {
            AppLogger.debug(TAG, "addConnectedDevice");
            manager.connectedDevices.add(entry);
        }

        if (PreferenceUtil.getBoolean2(FaceToFaceModuleApplication.getAppContext(), IS_AI_SUPPORTED_DEVICE + deviceAddress, false)) {
            manager.markAiSupported(deviceAddress);
            manager.readDeviceBattery(deviceAddress);
            // Same request as in the supported branch of MessageHandler: asks SdkHelper to listen
            // for left or right status on this address.
            Bundle request = new Bundle();
            request.putString("operation", "listenLeftOrRightStatus");
            request.putBoolean("listenLeftOrRightStatus", true);
            Bundle response = SdkHelper.commonOperation(deviceAddress, request);
            if (response != null) {
                response.getBoolean("result", false);
            }
        } else {
            // The reply arrives later through DeviceChannelListener as a TYPE_0103 frame.
            TlvUtil.requestIsAITranslationSupported(deviceAddress);
        }
        for (DeviceEntry connectedDevice : manager.connectedDevices) {
            AppLogger.info(TAG, connectedDevice.toString());
        }
    }

    /**
     * Removes the first entry with this address. addConnectedDevice keeps non-empty addresses
     * unique, so that is the only one. An empty address is ignored.
     */
    public static void removeDeviceByAddress(ConnectManager manager, String deviceAddress) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return;
        }
        DeviceEntry findEntry = null;
        for (DeviceEntry entry : manager.connectedDevices) {
            if (deviceAddress.equals(entry.address)) {
                findEntry = entry;
                break;
            }
        }
        if (findEntry != null) {
            manager.connectedDevices.remove(findEntry);
            AppLogger.debug(TAG, "removeSupportedDeviceByAddress");
        }
    }

    /**
     * Stores the pair on every entry with this address; an address not in the list changes
     * nothing. refreshConnectStatus reads the two values together to choose status 2, 3, 4 or 0.
     */
    public final void updateBattery(String deviceAddress, int leftBattery, int rightBattery) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return;
        }
        for (DeviceEntry entry : connectedDevices) {
            if (deviceAddress.equals(entry.address)) {
                entry.leftBattery = leftBattery;
                entry.rightBattery = rightBattery;
            }
        }
    }

    /**
     * Flags only entries already in the list, so an address not yet listed is ignored and keeps no
     * flag.
     */
    public final void markAiSupported(String deviceAddress) {
        if (TextUtils.isEmpty(deviceAddress)) {
            return;
        }
        for (DeviceEntry entry : connectedDevices) {
            if (deviceAddress.equals(entry.address)) {
                entry.aiSupported = true;
            }
        }
    }

    /**
     * Synchronous getDeviceInfo call through SdkHelper. A null bundle or a false "result" returns
     * without touching the entry; otherwise leftBattery and rightBattery are copied into it.
     */
    public final void readDeviceBattery(final String deviceAddress) {
        Bundle commonParam = new Bundle();
        commonParam.putString("operation", "getDeviceInfo");
        Bundle result = SdkHelper.commonOperation(deviceAddress, commonParam);
        if (result == null) {
            return;
        }
        boolean res = result.getBoolean("result", false);
        if (!res) {
            AppLogger.warn(TAG, "getDeviceInfo fail");
            return;
        }
        int leftBattery = result.getInt("leftBattery");
        AppLogger.info(TAG, "leftBattery : " + leftBattery);
        int rightBattery = result.getInt("rightBattery");
        StringHelpers.logInfo("rightBattery : ", rightBattery, TAG);
        updateBattery(deviceAddress, leftBattery, rightBattery);
    }

    /**
     * Frontend UI refresh after connection status changes
     */
    public final void refreshConnectStatus() {
        // Without a listener, that is before attach or after detach, events change only
        // connectedDevices.
        ConnectStatusListener listener = this.connectStatusListener;
        if (listener == null) {
            AppLogger.info(TAG, "mConnectStatusListener == null");
            return;
        }
        // Only AI-supported entries can produce a status other than 0. The listener is cast to
        // FaceToFaceMainActivity, whose fields hold the previous and current status, mode and
        // addresses that this method compares.
        ArrayList<DeviceEntry> list = new ArrayList<>();
        for (DeviceEntry deviceEntry : this.connectedDevices) {
            if (deviceEntry.aiSupported) {
                list.add(deviceEntry);
            }
        }

        // 0：独占模式；1：共享模式；-1：正常模式
        FaceToFaceMainActivity activity = (FaceToFaceMainActivity) listener;
        // Read only to log the mode the screen was in before this refresh.
        int lastLokiMode = activity.currentLokiMode;
        String lastLokiModeString =
                (lastLokiMode == -1) ? "normal mode" : (lastLokiMode == 0) ? "exclusive mode" : "shared mode";
        AppLogger.info(ACTIVITY_TAG, "last loki mode : " + lastLokiModeString);

        // 0：未连接；2：左耳机连接；3：右耳机连接；4：双耳机连接
        AppLogger.info(ACTIVITY_TAG, "mLastConnectAndSoundStatus \uff1a" + activity.lastConnectAndSoundStatus);

        // Snapshot of the cached sound address before it may be replaced below. The transition
        // code sends exit requests to this previous device.
        activity.lastSoundDeviceAddress = FaceToFaceState.InstanceHolder.INSTANCE.deviceAddress;
        AppLogger.info(ACTIVITY_TAG, "mLastSoundDeviceAddress : " + activity.lastSoundDeviceAddress);
        // The sound-device match below reads the shared instance's list, while the AI list above
        // reads this instance's. Both are the same list when this is InstanceHolder.INSTANCE.
        ConnectManager manager = InstanceHolder.INSTANCE;
        Object service =
                FaceToFaceModuleApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        AudioManager audioManager = service instanceof AudioManager ? (AudioManager) service : null;
        AppLogger.info(TAG, "isAttributesDevice");
        String currentSoundDeviceAddress = "";
        AudioAttributes atrs =
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build();
        // Finds the Bluetooth device playing media: the first device routed for USAGE_MEDIA gives
        // its address if it is A2DP or SCO. Below API 33 (TIRAMISU) no list is fetched, so the
        // address stays empty.
        if (audioManager != null) {
            List<AudioDeviceInfo> audioDevices =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                            ? audioManager.getAudioDevicesForAttributes(atrs)
                            : null;

            if (audioDevices != null && !audioDevices.isEmpty()) {
                AudioDeviceInfo audioDeviceInfo = audioDevices.get(0);
                if (audioDeviceInfo != null &&
                        (audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                                audioDeviceInfo.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)) {
                    currentSoundDeviceAddress = audioDeviceInfo.getAddress();
                }
                AppLogger.info(TAG, "isSoundDevice isConnectedBT-address:" + currentSoundDeviceAddress);
            }
        }
        // When the current media device is listed and AI-supported, it becomes the cached sound
        // address. Otherwise the cached address is kept, so an earlier device still counts until a
        // disconnect message or a reset clears it.
        if (!TextUtils.isEmpty(currentSoundDeviceAddress)) {
            boolean isSoundDeviceAndAiSupport = false;
            for (DeviceEntry deviceEntry : manager.connectedDevices) {
                if (deviceEntry.aiSupported &&
                        currentSoundDeviceAddress.equals(deviceEntry.address)) {
                    isSoundDeviceAndAiSupport = true;
                    if (TextUtils.isEmpty(activity.lastSoundDeviceAddress)) {
                        AppLogger.info(ACTIVITY_TAG, "no cache, loki sound, save mac\uff1a");
                        FaceToFaceState.InstanceHolder.INSTANCE.deviceAddress = currentSoundDeviceAddress;
                    } else if (!currentSoundDeviceAddress.equals(activity.lastSoundDeviceAddress)) {
                        AppLogger.info(ACTIVITY_TAG, "has cache, but mac change, save mac");
                        FaceToFaceState.InstanceHolder.INSTANCE.deviceAddress = currentSoundDeviceAddress;
                    } else {
                        AppLogger.info(ACTIVITY_TAG, "has cache, no mac change");
                    }
                    break;
                }
            }
            if (!isSoundDeviceAndAiSupport) {
                AppLogger.info(ACTIVITY_TAG, "no sound device");
            }
        } else {
            AppLogger.info(ACTIVITY_TAG, "no sound device");
        }
        // The current address is the cached value, which may be older than this refresh or empty.
        activity.currentSoundDeviceAddress = FaceToFaceState.InstanceHolder.INSTANCE.deviceAddress;
        AppLogger.info(ACTIVITY_TAG, "mCurrentSoundDeviceAddress : " + activity.currentSoundDeviceAddress);

        // The status comes from the pair stored on the AI entry matching the sound address: 1 and
        // 0 give 2, 0 and 1 give 3, 1 and 1 give 4, and anything else gives 0. If no AI entry
        // matches, the status keeps its previous value.
        if (list.size() != 0 && !TextUtils.isEmpty(activity.currentSoundDeviceAddress)) {
            TranslateCache.putCached("soundDeviceAddress", activity.currentSoundDeviceAddress);
            for (DeviceEntry deviceEntry2 : list) {
                if (activity.currentSoundDeviceAddress.equals(deviceEntry2.address)) {
                    int leftBattery = deviceEntry2.leftBattery;
                    int rightBattery = deviceEntry2.rightBattery;
                    if (leftBattery == 1 && rightBattery == 0) {
                        activity.currentConnectAndSoundStatus = 2;
                        FaceToFaceState.setLokiMode(2);
                    } else if (leftBattery == 0 && rightBattery == 1) {
                        activity.currentConnectAndSoundStatus = 3;
                        FaceToFaceState.setLokiMode(3);
                    } else if (leftBattery == 1 && rightBattery == 1) {
                        activity.currentConnectAndSoundStatus = 4;
                        FaceToFaceState.setLokiMode(4);
                    } else {
                        AppLogger.warn(ACTIVITY_TAG, "leftBattery = 0, rightBattery = 0");
                        activity.currentConnectAndSoundStatus = 0;
                        FaceToFaceState.setLokiMode(0);
                    }
                    break;
                }
            }
        } else {
            // With no AI device, or no sound address, the status drops to 0 and the guide bubble
            // is hidden.
            activity.currentConnectAndSoundStatus = 0;
            FaceToFaceState.setLokiMode(0);
            HnBubbleView guideTipBubble = activity.guideTipBubble;
            if (guideTipBubble != null) {
                guideTipBubble.dismiss();
            }
        }
        // The popup is closed on every refresh, whatever changed.
        ListPopupHelper listPopupHelper = activity.listPopupHelper;
        if (listPopupHelper != null) {
            listPopupHelper.dismissPopup();
        }
        AppLogger.info(ACTIVITY_TAG, "mCurrentConnectAndSoundStatus\uff1a" + activity.currentConnectAndSoundStatus);
        Context context = activity.context;
        // 选中循环识别
        boolean isContinueRecord = PreferenceUtil.getBoolean2(context, IS_CONTINUE_RECORD, true);
        // Transition table keyed by the previous status and the one just computed.
        // lastConnectAndSoundStatus is updated only after this switch, so each refresh compares
        // with the one before it. A refresh with the same status and the same device sends no
        // request.
        switch (activity.lastConnectAndSoundStatus) {
            case 0:
                int currentConnectAndSoundStatus = activity.currentConnectAndSoundStatus;
                if (currentConnectAndSoundStatus == 2 ||
                        currentConnectAndSoundStatus == 3 ||
                        currentConnectAndSoundStatus == 4) {
                    // Entering earbud use: the screen switches to exclusive mode. The click-play
                    // switch is saved to IS_CLICK_PLAY_LAST and forced off, and the current device
                    // is asked to enter AI mode.
                    AppLogger.info(ACTIVITY_TAG, "0 -> 2/3/4");
                    // 从正常模式 -> 统一为独占模式
                    activity.currentLokiMode = 0;
                    FaceToFaceState.setAloneOrShare(0);
                    activity.updateModeUi();
                    // 记住按压静音前的状态
                    boolean originIsClickSwitch =
                            PreferenceUtil.getBoolean2(context, IS_CLICK_PLAY, false);
                    // The saved value is restored when the status later falls back to 0, in case
                    // 2/3 and in case 4.
                    PreferenceUtil.putBoolean2(context, IS_CLICK_PLAY_LAST, originIsClickSwitch);
                    PreferenceUtil.putBoolean2(context, IS_CLICK_PLAY, false);
                    FaceToFaceState.InstanceHolder.INSTANCE.enabled = false;
                    FaceToFaceState.InstanceHolder.INSTANCE.muted = false;

                    if (isContinueRecord) {
                        TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true, (byte) 3);
                    } else {
                        TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true, (byte) 2);
                    }
                }
                break;
            // Previous status of a single earbud, left or right.
            case 2:
            case 3:
                int currentConnectAndSoundStatus2 = activity.currentConnectAndSoundStatus;
                if (currentConnectAndSoundStatus2 == 0) {
                    AppLogger.info(ACTIVITY_TAG, "2/3 -> 0");
                    // 统一为独占模式 -> 正常模式
                    // 恢复按压静音前的状态
                    boolean isClickSwitchLast =
                            PreferenceUtil.getBoolean2(context, IS_CLICK_PLAY_LAST, false);
                    // On a drop to 0 the saved click-play value returns. The exit request goes to
                    // the previous device, because the current address may already point
                    // elsewhere. The screen then returns to normal mode.
                    PreferenceUtil.putBoolean2(context, IS_CLICK_PLAY, isClickSwitchLast);
                    FaceToFaceState.InstanceHolder.INSTANCE.enabled = true;
                    FaceToFaceState.InstanceHolder.INSTANCE.muted = isClickSwitchLast;
                    if (isContinueRecord) {
                        TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 3);
                    } else {
                        TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 2);
                    }
                    activity.currentLokiMode = -1;
                    FaceToFaceState.setAloneOrShare(-1);
                    activity.updateModeUi();
                } else if (currentConnectAndSoundStatus2 == 2 ||
                        currentConnectAndSoundStatus2 == 3 ||
                        currentConnectAndSoundStatus2 == 4) {
                    // Only a device change sends requests: exit on the old address and enter on
                    // the new one, with 3 or 2. The mode is not touched, so gaining the second
                    // earbud on the same device keeps the current mode.
                    AppLogger.info(ACTIVITY_TAG, "2/3 -> 2/3/4");
                    // 切换设备
                    if (!activity.currentSoundDeviceAddress.equals(activity.lastSoundDeviceAddress)) {
                        if (isContinueRecord) {
                            TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 3);
                            TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true, (byte) 3);
                        } else {
                            TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 2);
                            TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true, (byte) 2);
                        }
                    }
                }
                break;
            case 4:
                // From both earbuds the mode can be exclusive or shared, so exit requests choose
                // their byte by currentLokiMode.
                AppLogger.info(ACTIVITY_TAG, "record mode \uff1a" + (isContinueRecord ? "continue" : "click"));
                switch (activity.currentConnectAndSoundStatus) {
                    case 0:
                        // 全位：统一为正常模式
                        // 恢复按压静音前的状态
                        boolean isClickSwitchLast =
                                PreferenceUtil.getBoolean2(context, IS_CLICK_PLAY_LAST, false);
                        PreferenceUtil.putBoolean2(context, IS_CLICK_PLAY, isClickSwitchLast);
                        FaceToFaceState.InstanceHolder.INSTANCE.enabled = true;
                        FaceToFaceState.InstanceHolder.INSTANCE.muted = isClickSwitchLast;

                        // Exit sends 3 or 2 in exclusive mode and 1 or 0 in shared mode. Any other
                        // mode sends no exit, but the screen still returns to normal mode below.
                        if (activity.currentLokiMode == 0) {
                            TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false,
                                    (byte) (isContinueRecord ? 3 : 2));
                        } else if (activity.currentLokiMode == 1) {
                            TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false,
                                    (byte) (isContinueRecord ? 1 : 0));
                        } else {
                            AppLogger.warn(ACTIVITY_TAG, "wrong lokiMode");
                        }
                        activity.currentLokiMode = -1;
                        FaceToFaceState.setAloneOrShare(-1);
                        activity.updateModeUi();
                        break;
                    case 2:
                    case 3:
                        // 全位 -> 左/右：共享模式下切换为独占模式并提示，否则切换设备
                        if (activity.currentLokiMode == 1) {
                            // 停止播放
                            if (activity.dialogueFragment != null) {
                                activity.dialogueFragment.cancelAllAnimation();
                            } else {
                                AppLogger.error(ACTIVITY_TAG, "faceToFaceDialogueFragment == null");
                            }
                            // Shared mode does not continue on one earbud. The old device leaves
                            // with 1 or 0, the current one enters exclusive mode with 3 or 2, and
                            // a toast names the remaining side: left for status 2, right for
                            // status 3.
                            if (isContinueRecord) {
                                TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 1);
                                TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                        (byte) 3);
                            } else {
                                TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 0);
                                TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                        (byte) 2);
                            }
                            // 统一为独占模式
                            activity.currentLokiMode = 0;
                            FaceToFaceState.setAloneOrShare(0);
                            if (activity.currentConnectAndSoundStatus == 2) {
                                AppLogger.showToast(AppLogger.getString(StringIds.left_headset_mode_switch_tips));
                            } else {
                                AppLogger.showToast(AppLogger.getString(StringIds.right_headset_mode_switch_tips));
                            }
                        } else {
                            // 切换设备
                            if (!activity.currentSoundDeviceAddress.equals(activity.lastSoundDeviceAddress)) {
                                // In exclusive mode only a device change sends requests, as in the
                                // single-earbud case.
                                if (isContinueRecord) {
                                    TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 3);
                                    TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                            (byte) 3);
                                } else {
                                    TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 2);
                                    TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                            (byte) 2);
                                }
                            }
                        }
                        // Runs after both branches, so the screen shows whichever mode was just
                        // chosen.
                        activity.updateModeUi();
                        break;
                    case 4:
                        // Nothing is sent for the same device. A new device gets exit and enter
                        // with the byte pair of the current mode: 1 or 0 stays shared, otherwise 3
                        // or 2 is used.
                        if (!activity.currentSoundDeviceAddress.equals(activity.lastSoundDeviceAddress)) {
                            if (activity.currentLokiMode == 1) {
                                if (isContinueRecord) {
                                    TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 1);
                                    TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                            (byte) 1);
                                } else {
                                    TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 0);
                                    TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                            (byte) 0);
                                }
                            } else {
                                if (isContinueRecord) {
                                    TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 3);
                                    TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                            (byte) 3);
                                } else {
                                    TlvUtil.requestEnterOrExitAIMode(activity.lastSoundDeviceAddress, false, (byte) 2);
                                    TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true,
                                            (byte) 2);
                                }
                            }
                        }
                        break;
                }
                break;
        }

        String lastLokiModeString2 =
                (activity.currentLokiMode == -1) ? "normal mode" : (activity.currentLokiMode == 0) ? "exclusive mode" : "shared mode";
        AppLogger.info(ACTIVITY_TAG, "current loki mode : " + lastLokiModeString2);
        // Saved only after the switch, so the next refresh sees this result as its previous
        // status.
        activity.lastConnectAndSoundStatus = activity.currentConnectAndSoundStatus;
        // The UI updates come last, once every status and mode field is final.
        activity.updateStatusUi();
        activity.invalidateOptionsMenu();
    }

    /**
     * Holder for the single shared manager. The class is initialised on first use of INSTANCE, and
     * that runs the constructor, which reads the application context.
     */
    public static final class InstanceHolder {
        public static final ConnectManager INSTANCE = new ConnectManager();
    }

    /**
     * Joins the translation screen's earbud mode: the screen becomes the status listener and follows
     * its lifecycle (resumed flag, release on destroy); the iConnect service is bound, whose bind
     * callback registers the device channel and reads the A2DP devices; Bluetooth and media-route
     * changes refresh the status.
     */
    public final void attach(final FaceToFaceMainActivity activity) {
        // The listener is replaced on every call, even when already active, so the latest screen
        // receives refreshes. Each call also adds its own lifecycle observer.
        connectStatusListener = activity;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // isResume gates earbud click handling in MessageHandler. ON_DESTROY calls detach,
                // which acts only if this screen is still the listener.
                if (event == Lifecycle.Event.ON_RESUME) {
                    activity.isResume = true;
                } else if (event == Lifecycle.Event.ON_PAUSE) {
                    activity.isResume = false;
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    detach(activity);
                }
            }
        });
        // The registrations below happen once per attach/detach cycle; a second attach only swaps
        // the listener.
        if (active) {
            return;
        }
        active = true;
        // Bluetooth power changes and ACL link changes go to BluetoothReceiver.
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        appContext.registerReceiver(bluetoothReceiver, filter);
        // Live-audio routes are watched so that a change in where media plays triggers
        // refreshConnectStatus on the main executor.
        MediaRouter2 router = MediaRouter2.getInstance(appContext);
        router.registerRouteCallback(appContext.getMainExecutor(), routeCallback,
                new RouteDiscoveryPreference.Builder(Collections.singletonList(MediaRoute2Info.FEATURE_LIVE_AUDIO), false)
                        .build());
        router.registerControllerCallback(appContext.getMainExecutor(), controllerCallback);
        // Starts the SDK service binding. The outcome arrives in
        // ServiceBindListener.onServiceBind, which registers the device channel and loads the A2DP
        // devices.
        SdkHelper.init(appContext, serviceListener);
    }

    /** Undoes attach when the screen it joined goes away. */
    public final void detach(FaceToFaceMainActivity activity) {
        // Only the screen that is currently the listener can detach. An older screen destroyed
        // after a newer attach changes nothing.
        if (connectStatusListener != activity) {
            return;
        }
        connectStatusListener = null;
        // The listener is cleared either way; registrations are undone only when attach made them.
        if (!active) {
            return;
        }
        active = false;
        // Everything attach registered is undone, and the device channel listener and A2DP proxy
        // are released. connectedDevices keeps its entries.
        appContext.unregisterReceiver(bluetoothReceiver);
        MediaRouter2 router = MediaRouter2.getInstance(appContext);
        router.unregisterRouteCallback(routeCallback);
        router.unregisterControllerCallback(controllerCallback);
        unregisterDeviceListener();
        if (a2dpProfile != null) {
            bluetoothAdapter.closeProfileProxy(BluetoothProfile.A2DP, a2dpProfile);
            a2dpProfile = null;
        }
    }

    /**
     * Any added, changed or removed live-audio route reruns refreshConnectStatus, which picks up a
     * new media output device.
     */
    private final class RouteCallbackImpl extends MediaRouter2.RouteCallback {
        @Override
        public void onRoutesAdded(List<MediaRoute2Info> routes) {
            super.onRoutesAdded(routes);
            AppLogger.info(TAG, "onRoutesAdded");
            refreshConnectStatus();
        }

        @Override
        public void onRoutesChanged(List<MediaRoute2Info> routes) {
            super.onRoutesChanged(routes);
            AppLogger.info(TAG, "onRoutesChanged");
            refreshConnectStatus();
        }

        @Override
        public void onRoutesRemoved(List<MediaRoute2Info> routes) {
            super.onRoutesRemoved(routes);
            AppLogger.info(TAG, "onRoutesRemoved");
            refreshConnectStatus();
        }
    }

    /**
     * Routing controller updates also rerun the refresh.
     */
    private final class ControllerCallbackImpl extends MediaRouter2.ControllerCallback {
        @Override
        public void onControllerUpdated(MediaRouter2.RoutingController controller) {
            super.onControllerUpdated(controller);
            AppLogger.info(TAG, "onControllerUpdated");
            refreshConnectStatus();
        }
    }

    /**
     * Result code 0 registers the channel listener at most once and then reads the A2DP devices.
     * Code 1 and any other code both drop the listener and differ only in what is logged.
     */
    public final class ServiceBindListener implements InterfaceListener {
        @Override
        public void onServiceBind(int resultCode) {
            if (resultCode != 0) {
                if (resultCode != 1) {
                    unregisterDeviceListener();
                    AppLogger.warn(TAG, "Unknown binding status: " + resultCode);
                } else {
                    unregisterDeviceListener();
                    AppLogger.warn(TAG, "Bind service failed");
                }
            } else {
                if (!listenerRegistered) {
                    AppLogger.info(TAG, "registerDeviceChannelListener");
                    // This listener receives the frames and device connect and disconnect
                    // callbacks handled in DeviceChannelListener.
                    SdkHelper.registerListener(appContext.getPackageName(), 3555,
                            deviceChannelListener);
                    listenerRegistered = true;
                }
                AppLogger.info(TAG, "Bind service successful");
                // A2DP devices are read only after a successful bind, since addConnectedDevice
                // calls into SdkHelper for each one.
                connectA2dpProfile();
            }
        }

        @Override
        public void onServiceDisConnect() {
            // Losing the service, like a failed bind, drops the channel listener, so the next
            // successful bind registers it again.
            unregisterDeviceListener();
            AppLogger.error(TAG, "IConnect service disconnected");
        }

        @Override
        public void onBindDied() {
            unregisterDeviceListener();
            AppLogger.error(TAG, "Unexpected binding");
        }
    }

    /**
     * Sorts each incoming frame by TlvUtil's frame type and posts the cases that change state to
     * MessageHandler. Three frame types are only logged or answered directly, and unmatched types
     * are dropped.
     */
    public final class DeviceChannelListener implements IDeviceChannelListener {
        @Override
        public void onReceiveData(String deviceAddress, byte[] dataBytes) {
            // The frame type is matched from the data bytes alone, not from the address.
            FrameType frameType = TlvUtil.matchServiceIdAndCommandId(dataBytes);
            switch (frameType) {
                case TYPE_0103:
                    Message message0103 = Message.obtain();
                    message0103.what = ON_RECEIVE_IS_AI_TRANSLATION_SUPPORTED;
                    Bundle bundle0103 = new Bundle();
                    // The raw bytes are forwarded so the handler can check isFromF2F before
                    // parsing.
                    bundle0103.putByteArray(BUNDLE_KEY_BYTE_ARRAY, dataBytes);
                    bundle0103.putString(BUNDLE_KEY_ADDRESS, deviceAddress);
                    message0103.setData(bundle0103);
                    messageHandler.sendMessage(message0103);
                    break;
                case TYPE_2B80: // 是否进入/退出AI翻译模式
                    Message message2b80 = Message.obtain();
                    message2b80.what = ON_RECEIVE_ENTER_OR_EXIT_AI_MODE_RESULT;
                    // Parsed here; the handler only logs the result.
                    boolean parseEnterOrExitAIMode = TlvUtil.parseEnterOrExitAIMode(dataBytes);
                    Bundle bundle2b80 = new Bundle();
                    bundle2b80.putBoolean(BUNDLE_KEY_RESULT, parseEnterOrExitAIMode);
                    message2b80.setData(bundle2b80);
                    messageHandler.sendMessage(message2b80);
                    break;
                case TYPE_2B81: // 点击事件(左耳或右耳)
                    // The ear value is parsed here; the handler accepts only 1 or 2.
                    int ear = TlvUtil.parseClickEventLeftOrRightEar(dataBytes);
                    Message message2b81 = Message.obtain();
                    message2b81.what = ON_RECEIVE_LEFT_OR_RIGHT_EAR_DATA;
                    Bundle bundle2b81 = new Bundle();
                    bundle2b81.putInt(BUNDLE_KEY_EAR, ear);
                    message2b81.setData(bundle2b81);
                    messageHandler.sendMessage(message2b81);
                    break;
                case TYPE_2B82: // 接听翻译
                    AppLogger.info(TAG, "2B82 success:" + TlvUtil.parseTranslationEvent(dataBytes));
                    break;
                case TYPE_2B83: // 控制指令
                    AppLogger.info(TAG, "2B83 success:" + TlvUtil.parseControlCommand(dataBytes));
                    break;
                case TYPE_2B84:
                    // Answered at once in this callback, without going through the handler.
                    TlvUtil.requestWhenReceiveHeadphoneDetection(deviceAddress);
                    break;
                case TYPE_2B85:
                    AppLogger.info(TAG, "2B85:");
                    Message message2b85 = Message.obtain();
                    // The reset message carries no data.
                    message2b85.what = ON_RECEIVE_RESET_STATE;
                    messageHandler.sendMessage(message2b85);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onDeviceConnected(String deviceAddress) {
            // A connected device only triggers a reload of the A2DP device list through the
            // handler; its address is not passed on.
            AppLogger.info(TAG, deviceAddress + " CONNECTED");
            Message message = Message.obtain();
            message.what = ON_RECEIVE_A2DP_STATE_CONNECTED;
            messageHandler.sendMessage(message);
        }

        @Override
        public void onDeviceDisconnect(String deviceAddress) {
            // The address is passed so the handler can clear the cached sound address and remove
            // the entry.
            AppLogger.error(TAG, deviceAddress + " DISCONNECTED");
            Message message = Message.obtain();
            message.what = ON_RECEIVE_DISCONNECT;
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_ADDRESS, deviceAddress);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }

        @Override
        public void onDeviceDisconnectLeftOrRight(String deviceAddress, int leftBattery, int rightBattery) {
            // The left/right pair is posted for updateBattery, and that pair decides status 2, 3
            // or 4 on the next refresh.
            Message message = Message.obtain();
            message.what = ON_RECEIVE_DISCONNECT_2;
            Bundle bundle = new Bundle();
            bundle.putString(BUNDLE_KEY_ADDRESS, deviceAddress);
            bundle.putInt(BUNDLE_KEY_LEFT_BATTERY, leftBattery);
            bundle.putInt(BUNDLE_KEY_RIGHT_BATTERY, rightBattery);
            message.setData(bundle);
            messageHandler.sendMessage(message);
        }
    }

    /**
     * All list and screen changes driven by SDK callbacks run here on the main looper.
     */
    private final class MessageHandler extends Handler {
        MessageHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case ON_RECEIVE_DISCONNECT:
                    Bundle bundle = message.getData();
                    String address = bundle.getString(BUNDLE_KEY_ADDRESS);
                    // Cleared before the refresh when it is the disconnected device, so that device
                    // is not reused as the cached sound address.
                    if (TextUtils.equals(address, FaceToFaceState.InstanceHolder.INSTANCE.deviceAddress)) {
                        FaceToFaceState.InstanceHolder.INSTANCE.deviceAddress = "";
                    }
                    removeDeviceByAddress(ConnectManager.this, address);
                    refreshConnectStatus();
                    break;
                case ON_RECEIVE_IS_AI_TRANSLATION_SUPPORTED:
                    Bundle supportData = message.getData();
                    byte[] dataBytes = supportData.getByteArray(BUNDLE_KEY_BYTE_ARRAY);
                    // Frames that fail isFromF2F are dropped, with no preference written and no
                    // refresh.
                    if (!TlvUtil.isFromF2F(dataBytes)) {
                        return;
                    }
                    String deviceAddress = supportData.getString(BUNDLE_KEY_ADDRESS);
                    boolean isAISupportedDevice = TlvUtil.parseIsAITranslationSupported(dataBytes);
                    AppLogger.info(TAG, "isAISupportedDevice:" + isAISupportedDevice);
                    // Stored as true or false. Only true skips the query later, so a device that
                    // answered false is asked again on its next addConnectedDevice.
                    PreferenceUtil.putBoolean2(FaceToFaceModuleApplication.getAppContext(), IS_AI_SUPPORTED_DEVICE + deviceAddress, isAISupportedDevice);
                    // Same setup as the cached branch of addConnectedDevice.
                    if (isAISupportedDevice) {
                        markAiSupported(deviceAddress);
                        readDeviceBattery(deviceAddress);
                        Bundle request = new Bundle();
                        request.putString("operation", "listenLeftOrRightStatus");
                        request.putBoolean("listenLeftOrRightStatus", true);
                        Bundle response = SdkHelper.commonOperation(deviceAddress, request);
                        if (response != null) {
                            response.getBoolean("result", false);
                        }
                    }
                    // The refresh runs for either answer.
                    refreshConnectStatus();
                    for (DeviceEntry connectedDevice : connectedDevices) {
                        AppLogger.info(TAG, connectedDevice.toString());
                    }
                    break;
                case ON_RECEIVE_LEFT_OR_RIGHT_EAR_DATA:
                    int ear = message.getData().getInt(BUNDLE_KEY_EAR);
                    StringHelpers.logInfo("ear : ", ear, TAG);
                    // Click handling goes on only when the screen is resumed and on page 0, the
                    // ear is 1 or 2, click recording is chosen (IS_CONTINUE_RECORD false), and the
                    // status is not 0.
                    if (connectStatusListener != null) {
                        FaceToFaceMainActivity activity =
                                (FaceToFaceMainActivity) connectStatusListener;
                        if (!activity.isResume) {
                            AppLogger.warn(ACTIVITY_TAG, "isResume = false");
                            return;
                        }
                        if (activity.currentPage != 0) {
                            AppLogger.warn(ACTIVITY_TAG, "pageIndex != 0");
                            return;
                        }
                        if (ear != 1 && ear != 2) {
                            AppLogger.warn(ACTIVITY_TAG, "wrong ear data");
                            return;
                        }
                        final Context context = activity.context;
                        // 选中循环识别
                        boolean isContinueRecord =
                                PreferenceUtil.getBoolean2(context, IS_CONTINUE_RECORD, true);
                        if (isContinueRecord) {
                            AppLogger.warn(ACTIVITY_TAG, "isContinueRecord = true");
                            return;
                        }
                        if (activity.currentConnectAndSoundStatus == 0) {
                            AppLogger.warn(ACTIVITY_TAG, "mCurrentConnectAndSoundStatus == 0");
                            return;
                        }
                        // Exclusive mode always passes false to setInputVoiceBtn, whatever the
                        // ear. Shared mode passes true for ear 1 and false for ear 2. Normal mode
                        // only logs.
                        if (activity.currentLokiMode == -1) {
                            AppLogger.warn(ACTIVITY_TAG, "mCurrentLokiMode == -1");
                        } else if (activity.currentLokiMode == 0) {
                            activity.setInputVoiceBtn(false);
                        } else if (activity.currentLokiMode == 1) {
                            activity.setInputVoiceBtn(ear == 1);
                        } else {
                            AppLogger.warn(ACTIVITY_TAG, "wrong lokiMode");
                        }
                    } else {
                        AppLogger.info(TAG, "mConnectStatusListener == null");
                    }
                    break;
                case ON_RECEIVE_ENTER_OR_EXIT_AI_MODE_RESULT:
                    // The enter/exit result is only logged; no state depends on it.
                    AppLogger.info(TAG, "result : " + message.getData().getBoolean(BUNDLE_KEY_RESULT));
                    break;
                case ON_RECEIVE_DISCONNECT_2:
                    Bundle data = message.getData();
                    // For example, a pair of 1 and 0 for the sound device makes the refresh below
                    // set status 2.
                    String deviceAddress2 = data.getString(BUNDLE_KEY_ADDRESS);
                    int leftBattery = data.getInt(BUNDLE_KEY_LEFT_BATTERY);
                    int rightBattery = data.getInt(BUNDLE_KEY_RIGHT_BATTERY);
                    AppLogger.info(TAG, "address2 is " + deviceAddress2);
                    AppLogger.info(TAG, "leftBattery is " + leftBattery);
                    AppLogger.info(TAG, "rightBattery is " + rightBattery);
                    updateBattery(deviceAddress2, leftBattery, rightBattery);
                    refreshConnectStatus();
                    break;
                case ON_RECEIVE_RESET_STATE:
                    // Returns the screen to normal mode with status 0 and no addresses, without
                    // sending exit requests. Because the last and current statuses are both 0, the
                    // next refresh treats any AI sound device as a fresh move from 0 and sends
                    // enter again.
                    if (connectStatusListener != null) {
                        FaceToFaceMainActivity activity =
                                (FaceToFaceMainActivity) connectStatusListener;
                        if (activity.dialogueFragment != null) {
                            activity.dialogueFragment.cancelAllAnimation();
                            activity.dialogueFragment.resetTranslateState();
                        }
                        if (activity.faceToFaceFragment != null) {
                            activity.faceToFaceFragment.stopAllPlayback();
                            activity.faceToFaceFragment.resetInputState();
                        }
                        activity.resetConnectState();
                        activity.currentSoundDeviceAddress = "";
                        activity.lastSoundDeviceAddress = "";
                        FaceToFaceState.InstanceHolder.INSTANCE.deviceAddress = "";
                        // 0：未连接；2：左耳机连接；3：右耳机连接；4：双耳机连接
                        activity.currentConnectAndSoundStatus = 0;
                        activity.lastConnectAndSoundStatus = 0;
                        FaceToFaceState.setLokiMode(0);
                        // 0：独占模式；1：共享模式；-1：正常模式
                        activity.currentLokiMode = -1;
                        FaceToFaceState.setAloneOrShare(-1);
                        activity.updateModeUi();
                        activity.updateStatusUi();
                        activity.invalidateOptionsMenu();
                    }
                    break;
                case ON_RECEIVE_A2DP_STATE_CONNECTED:
                    // Re-querying the proxy clears and rebuilds connectedDevices, so every device
                    // is checked again.
                    connectA2dpProfile();
                    break;
                default:
                    break;
            }
        }
    }

    private final class BluetoothReceiver extends BroadcastReceiver {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.info(TAG, "BluetoothReceiver");
            // Without BLUETOOTH_CONNECT every broadcast is ignored.
            if (ContextCompat.checkSelfPermission(
                    FaceToFaceModuleApplication.getAppContext(),
                    Manifest.permission.BLUETOOTH_CONNECT)
                    != PackageManager.PERMISSION_GRANTED) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                AppLogger.error(TAG, "action is empty");
                return;
            }
            AppLogger.info(TAG, "action : " + action);

            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    // Only STATE_OFF acts: the list is emptied, so the refresh drops the status to
                    // 0. Turning on and the other states do nothing here.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_OFF) {
                        AppLogger.debug(TAG, "Bluetooth is off");
                        connectedDevices.clear();
                        AppLogger.debug(TAG, "clearDevicesSupportList");
                        refreshConnectStatus();
                    }
                    break;
                case BluetoothDevice.ACTION_ACL_CONNECTED:
                    // Every ACL link, not only audio devices, goes through addConnectedDevice,
                    // which also queries AI support.
                    BluetoothDevice connectedDevice =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (connectedDevice == null) {
                        return;
                    }
                    String connectedDeviceName = connectedDevice.getName();
                    String connectedDeviceAddress = connectedDevice.getAddress();
                    addConnectedDevice(ConnectManager.this, connectedDeviceName, connectedDeviceAddress);
                    refreshConnectStatus();
                    break;
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    BluetoothDevice discDevice =
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (discDevice == null) {
                        return;
                    }
                    // Unlike the SDK disconnect message, this leaves the cached sound address in
                    // FaceToFaceState as it is; only the list entry is removed.
                    String discDeviceAddress = discDevice.getAddress();
                    removeDeviceByAddress(ConnectManager.this, discDeviceAddress);
                    refreshConnectStatus();
                    break;
            }
        }
    }
}
