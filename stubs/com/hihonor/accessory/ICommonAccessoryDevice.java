package com.hihonor.accessory;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.iconnect.wearable.config.BluetoothDeviceData;
import com.hihonor.iconnect.wearable.config.BtConfigInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the iConnect app's AIDL interface of its accessory service (another app's
 * interface, not served by any registry), as the AIDL compiler would write it: the calls the
 * app's SdkHelper makes on the bound service.
 */
public interface ICommonAccessoryDevice extends IInterface {
    String DESCRIPTOR = "com.hihonor.accessory.ICommonAccessoryDevice";

    Bundle commonOperation(String type, Bundle datas) throws RemoteException;

    boolean setDialogSwitchStatus(String packageName, boolean switchStatus) throws RemoteException;

    boolean getDialogSwitchStatus(String packageName) throws RemoteException;

    boolean sendMessage(String deviceId, byte[] sendData, int timeGapMs) throws RemoteException;

    int unregisterDialogListener(String packageName) throws RemoteException;

    int startDisclaimerDialog(String packageName, ICommonDialogStatusListener listener, Bundle bundle)
            throws RemoteException;

    boolean registerListener(String deviceId, int channel, ICommonAccessoryDeviceListener listener)
            throws RemoteException;

    boolean unRegisterListener(String deviceId, int channel) throws RemoteException;

    boolean isHonorWatchPaired(BluetoothDeviceData deviceData) throws RemoteException;

    BtConfigInfo getDetectInfo(BluetoothDeviceData deviceData) throws RemoteException;

    boolean startDeviceGuide(BtConfigInfo btcinfo, String bleMac, Map<Integer, byte[]> deviceSessionKeyMap,
            String wearKey) throws RemoteException;

    boolean updateBetaConfig() throws RemoteException;

    boolean updateReleaseConfig() throws RemoteException;

    boolean updateDebugConfig() throws RemoteException;

    abstract class Stub extends Binder implements ICommonAccessoryDevice {
        static final int TRANSACTION_commonOperation = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_setDialogSwitchStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getDialogSwitchStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterDialogListener = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_startDisclaimerDialog = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_registerListener = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_unRegisterListener = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_isHonorWatchPaired = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getDetectInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_startDeviceGuide = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_updateBetaConfig = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_updateReleaseConfig = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_updateDebugConfig = IBinder.FIRST_CALL_TRANSACTION + 13;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonAccessoryDevice asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICommonAccessoryDevice) {
                return (ICommonAccessoryDevice) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_commonOperation || code > TRANSACTION_updateDebugConfig) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            ClassLoader loader = getClass().getClassLoader();
            switch (code) {
                case TRANSACTION_commonOperation: {
                    Bundle result = commonOperation(data.readString(), data.readBundle(loader));
                    reply.writeNoException();
                    reply.writeBundle(result);
                    return true;
                }
                case TRANSACTION_setDialogSwitchStatus:
                    return writeBoolean(reply, setDialogSwitchStatus(data.readString(), data.readInt() != 0));
                case TRANSACTION_getDialogSwitchStatus:
                    return writeBoolean(reply, getDialogSwitchStatus(data.readString()));
                case TRANSACTION_sendMessage:
                    return writeBoolean(reply,
                            sendMessage(data.readString(), data.createByteArray(), data.readInt()));
                case TRANSACTION_unregisterDialogListener:
                    return writeInt(reply, unregisterDialogListener(data.readString()));
                case TRANSACTION_startDisclaimerDialog:
                    return writeInt(reply, startDisclaimerDialog(data.readString(),
                            ICommonDialogStatusListener.Stub.asInterface(data.readStrongBinder()),
                            data.readBundle(loader)));
                case TRANSACTION_registerListener:
                    return writeBoolean(reply, registerListener(data.readString(), data.readInt(),
                            ICommonAccessoryDeviceListener.Stub.asInterface(data.readStrongBinder())));
                case TRANSACTION_unRegisterListener:
                    return writeBoolean(reply, unRegisterListener(data.readString(), data.readInt()));
                case TRANSACTION_isHonorWatchPaired:
                    return writeBoolean(reply, isHonorWatchPaired(
                            data.readTypedObject(BluetoothDeviceData.CREATOR)));
                case TRANSACTION_getDetectInfo: {
                    BtConfigInfo result = getDetectInfo(data.readTypedObject(BluetoothDeviceData.CREATOR));
                    reply.writeNoException();
                    reply.writeTypedObject(result, WRITE_RETURN_VALUE);
                    return true;
                }
                case TRANSACTION_startDeviceGuide: {
                    BtConfigInfo info = data.readTypedObject(BtConfigInfo.CREATOR);
                    String bleMac = data.readString();
                    HashMap<Integer, byte[]> keys = new HashMap<>();
                    data.readMap(keys, loader);
                    return writeBoolean(reply, startDeviceGuide(info, bleMac, keys, data.readString()));
                }
                case TRANSACTION_updateBetaConfig:
                    return writeBoolean(reply, updateBetaConfig());
                case TRANSACTION_updateReleaseConfig:
                    return writeBoolean(reply, updateReleaseConfig());
                default:
                    return writeBoolean(reply, updateDebugConfig());
            }
        }

        private static final int WRITE_RETURN_VALUE = android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE;

        private static boolean writeBoolean(Parcel reply, boolean value) {
            return writeInt(reply, value ? 1 : 0);
        }

        private static boolean writeInt(Parcel reply, int value) {
            reply.writeNoException();
            reply.writeInt(value);
            return true;
        }

        private static final class Proxy implements ICommonAccessoryDevice {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static Parcel request() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            /** Sends the request and returns the reply, past its exception header; the caller recycles it. */
            private Parcel send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private boolean sendForBoolean(int code, Parcel data) throws RemoteException {
                return sendForInt(code, data) != 0;
            }

            private int sendForInt(int code, Parcel data) throws RemoteException {
                Parcel reply = send(code, data);
                try {
                    return reply.readInt();
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public Bundle commonOperation(String type, Bundle datas) throws RemoteException {
                Parcel data = request();
                data.writeString(type);
                data.writeBundle(datas);
                Parcel reply = send(TRANSACTION_commonOperation, data);
                try {
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean setDialogSwitchStatus(String packageName, boolean switchStatus) throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                data.writeInt(switchStatus ? 1 : 0);
                return sendForBoolean(TRANSACTION_setDialogSwitchStatus, data);
            }

            @Override
            public boolean getDialogSwitchStatus(String packageName) throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                return sendForBoolean(TRANSACTION_getDialogSwitchStatus, data);
            }

            @Override
            public boolean sendMessage(String deviceId, byte[] sendData, int timeGapMs) throws RemoteException {
                Parcel data = request();
                data.writeString(deviceId);
                data.writeByteArray(sendData);
                data.writeInt(timeGapMs);
                return sendForBoolean(TRANSACTION_sendMessage, data);
            }

            @Override
            public int unregisterDialogListener(String packageName) throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                return sendForInt(TRANSACTION_unregisterDialogListener, data);
            }

            @Override
            public int startDisclaimerDialog(String packageName, ICommonDialogStatusListener listener, Bundle bundle)
                    throws RemoteException {
                Parcel data = request();
                data.writeString(packageName);
                data.writeStrongBinder(listener == null ? null : listener.asBinder());
                data.writeBundle(bundle);
                return sendForInt(TRANSACTION_startDisclaimerDialog, data);
            }

            @Override
            public boolean registerListener(String deviceId, int channel, ICommonAccessoryDeviceListener listener)
                    throws RemoteException {
                Parcel data = request();
                data.writeString(deviceId);
                data.writeInt(channel);
                data.writeStrongBinder(listener == null ? null : listener.asBinder());
                return sendForBoolean(TRANSACTION_registerListener, data);
            }

            @Override
            public boolean unRegisterListener(String deviceId, int channel) throws RemoteException {
                Parcel data = request();
                data.writeString(deviceId);
                data.writeInt(channel);
                return sendForBoolean(TRANSACTION_unRegisterListener, data);
            }

            @Override
            public boolean isHonorWatchPaired(BluetoothDeviceData deviceData) throws RemoteException {
                Parcel data = request();
                data.writeTypedObject(deviceData, 0);
                return sendForBoolean(TRANSACTION_isHonorWatchPaired, data);
            }

            @Override
            public BtConfigInfo getDetectInfo(BluetoothDeviceData deviceData) throws RemoteException {
                Parcel data = request();
                data.writeTypedObject(deviceData, 0);
                Parcel reply = send(TRANSACTION_getDetectInfo, data);
                try {
                    return reply.readTypedObject(BtConfigInfo.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            @Override
            public boolean startDeviceGuide(BtConfigInfo btcinfo, String bleMac,
                    Map<Integer, byte[]> deviceSessionKeyMap, String wearKey) throws RemoteException {
                Parcel data = request();
                data.writeTypedObject(btcinfo, 0);
                data.writeString(bleMac);
                data.writeMap(deviceSessionKeyMap);
                data.writeString(wearKey);
                return sendForBoolean(TRANSACTION_startDeviceGuide, data);
            }

            @Override
            public boolean updateBetaConfig() throws RemoteException {
                return sendForBoolean(TRANSACTION_updateBetaConfig, request());
            }

            @Override
            public boolean updateReleaseConfig() throws RemoteException {
                return sendForBoolean(TRANSACTION_updateReleaseConfig, request());
            }

            @Override
            public boolean updateDebugConfig() throws RemoteException {
                return sendForBoolean(TRANSACTION_updateDebugConfig, request());
            }
        }
    }
}
