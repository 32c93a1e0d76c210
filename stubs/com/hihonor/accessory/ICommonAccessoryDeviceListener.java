/*
 * Imitates an AIDL callback interface for an accessory channel. The Stub reads each of the four
 * calls from a parcel, and the Proxy writes them through one shared call helper. Unlike
 * AIDL-generated code, the Proxy here has no getInterfaceDescriptor method.
 */
package com.hihonor.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the iConnect app's AIDL callback of an accessory channel (another app's
 * interface, not served by any registry), as the AIDL compiler would write it.
 */
public interface ICommonAccessoryDeviceListener extends IInterface {
    String DESCRIPTOR = "com.hihonor.accessory.ICommonAccessoryDeviceListener";

    void onDeviceConnected(String deviceId) throws RemoteException;

    void onDeviceDisconnect(String deviceId) throws RemoteException;

    void onDeviceDisconnectLeftOrRight(String deviceId, int disconnectLeftOrRight, int errorCode)
            throws RemoteException;

    void onReceiveData(String deviceId, byte[] dataContent) throws RemoteException;

    abstract class Stub extends Binder implements ICommonAccessoryDeviceListener {
        static final int TRANSACTION_onDeviceConnected = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onDeviceDisconnect = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onDeviceDisconnectLeftOrRight = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onReceiveData = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonAccessoryDeviceListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICommonAccessoryDeviceListener) {
                return (ICommonAccessoryDeviceListener) local;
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
            if (code < TRANSACTION_onDeviceConnected || code > TRANSACTION_onReceiveData) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            String deviceId = data.readString();
            switch (code) {
                case TRANSACTION_onDeviceConnected:
                    onDeviceConnected(deviceId);
                    break;
                case TRANSACTION_onDeviceDisconnect:
                    onDeviceDisconnect(deviceId);
                    break;
                case TRANSACTION_onDeviceDisconnectLeftOrRight:
                    onDeviceDisconnectLeftOrRight(deviceId, data.readInt(), data.readInt());
                    break;
                default:
                    onReceiveData(deviceId, data.createByteArray());
                    break;
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements ICommonAccessoryDeviceListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDeviceConnected(String deviceId) throws RemoteException {
                call(TRANSACTION_onDeviceConnected, deviceId, null, 0, 0);
            }

            @Override
            public void onDeviceDisconnect(String deviceId) throws RemoteException {
                call(TRANSACTION_onDeviceDisconnect, deviceId, null, 0, 0);
            }

            @Override
            public void onDeviceDisconnectLeftOrRight(String deviceId, int disconnectLeftOrRight, int errorCode)
                    throws RemoteException {
                call(TRANSACTION_onDeviceDisconnectLeftOrRight, deviceId, null, disconnectLeftOrRight, errorCode);
            }

            @Override
            public void onReceiveData(String deviceId, byte[] dataContent) throws RemoteException {
                call(TRANSACTION_onReceiveData, deviceId, dataContent, 0, 0);
            }

            private void call(int code, String deviceId, byte[] content, int first, int second)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(deviceId);
                    if (code == TRANSACTION_onDeviceDisconnectLeftOrRight) {
                        data.writeInt(first);
                        data.writeInt(second);
                    } else if (code == TRANSACTION_onReceiveData) {
                        data.writeByteArray(content);
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
