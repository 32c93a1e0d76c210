package com.hihonor.iconnect;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.accessory.ICommonAccessoryDevice;
import com.hihonor.accessory.ICommonAccessoryDeviceListener;
import com.hihonor.accessory.ICommonDialogStatusListener;
import com.hihonor.iconnect.wearable.config.BluetoothDeviceData;
import com.hihonor.iconnect.wearable.config.BtConfigInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the iConnect app's accessory service (another app on the phone), which carries
 * data between apps and connected earbuds. It answers the binder check, keeps the listeners apps
 * register per package and channel, keeps what apps send to a device (sent), hands what a
 * device sends (receiveFromDevice) to every registered listener and tells a device's earbuds
 * (getDeviceInfo) as the device reported them (earbuds). There are no real earbuds: no
 * watch is paired and nothing is detected.
 */
public class ConnectService extends Service {
    /** One message an app sent to a device. */
    public static final class Message {
        public final String deviceId;
        public final byte[] data;

        Message(String deviceId, byte[] data) {
            this.deviceId = deviceId;
            this.data = data;
        }
    }

    private static final List<Message> SENT = new ArrayList<>();
    private static final Map<String, ICommonAccessoryDeviceListener> LISTENERS = new LinkedHashMap<>();
    private static final Map<String, int[]> EARBUDS = new LinkedHashMap<>();

    private final ICommonAccessoryDevice.Stub binder = new ICommonAccessoryDevice.Stub() {
        @Override
        public Bundle commonOperation(String type, Bundle datas) {
            Bundle result = new Bundle();
            String operation = datas == null ? null : datas.getString("operation");
            int[] ears;
            synchronized (EARBUDS) {
                ears = EARBUDS.get(type);
            }
            if ("getDeviceInfo".equals(operation) && ears != null) {
                // The device's earbuds: 1 where one is in, 0 where not.
                result.putInt("leftBattery", ears[0]);
                result.putInt("rightBattery", ears[1]);
            }
            result.putBoolean("result", "check_validate".equals(operation)
                    || "getDeviceInfo".equals(operation) && ears != null);
            return result;
        }

        @Override
        public boolean setDialogSwitchStatus(String packageName, boolean switchStatus) {
            return false;
        }

        @Override
        public boolean getDialogSwitchStatus(String packageName) {
            return false;
        }

        @Override
        public boolean sendMessage(String deviceId, byte[] sendData, int timeGapMs) {
            synchronized (SENT) {
                SENT.add(new Message(deviceId, sendData));
            }
            return true;
        }

        @Override
        public int unregisterDialogListener(String packageName) {
            return 1000;
        }

        @Override
        public int startDisclaimerDialog(String packageName, ICommonDialogStatusListener listener, Bundle bundle) {
            return 1004;
        }

        @Override
        public boolean registerListener(String packageName, int channel, ICommonAccessoryDeviceListener listener) {
            synchronized (LISTENERS) {
                LISTENERS.put(packageName + "/" + channel, listener);
            }
            return true;
        }

        @Override
        public boolean unRegisterListener(String packageName, int channel) {
            synchronized (LISTENERS) {
                return LISTENERS.remove(packageName + "/" + channel) != null;
            }
        }

        @Override
        public boolean isHonorWatchPaired(BluetoothDeviceData deviceData) {
            return false;
        }

        @Override
        public BtConfigInfo getDetectInfo(BluetoothDeviceData deviceData) {
            return null;
        }

        @Override
        public boolean startDeviceGuide(BtConfigInfo btcinfo, String bleMac, Map<Integer, byte[]> deviceSessionKeyMap,
                String wearKey) {
            return false;
        }

        @Override
        public boolean updateBetaConfig() {
            return false;
        }

        @Override
        public boolean updateReleaseConfig() {
            return false;
        }

        @Override
        public boolean updateDebugConfig() {
            return false;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** What apps sent to devices, in order. */
    public static List<Message> sent() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    /** A device's earbuds as they report themselves (1 in, 0 out), which getDeviceInfo answers. */
    public static void earbuds(String deviceId, int left, int right) {
        synchronized (EARBUDS) {
            EARBUDS.put(deviceId, new int[] {left, right});
        }
    }

    /** A device's data, handed to every registered listener. */
    public static void receiveFromDevice(String deviceId, byte[] data) throws RemoteException {
        List<ICommonAccessoryDeviceListener> listeners;
        synchronized (LISTENERS) {
            listeners = new ArrayList<>(LISTENERS.values());
        }
        for (ICommonAccessoryDeviceListener listener : listeners) {
            listener.onReceiveData(deviceId, data);
        }
    }
}
