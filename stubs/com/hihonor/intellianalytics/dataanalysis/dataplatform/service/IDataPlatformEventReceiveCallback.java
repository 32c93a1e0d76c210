package com.hihonor.intellianalytics.dataanalysis.dataplatform.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResult;

/**
 * Stand-in for the AIDL callback of the data platform event receive service (see
 * IDataPlatformEventReceiveService): the service answers a send with its result. Stub and Proxy
 * as AIDL makes them.
 */
public interface IDataPlatformEventReceiveCallback extends IInterface {
    void onResponse(EventReceiveResult result) throws RemoteException;

    abstract class Stub extends Binder implements IDataPlatformEventReceiveCallback {
        static final String DESCRIPTOR =
                "com.hihonor.intellianalytics.dataanalysis.dataplatform.service.IDataPlatformEventReceiveCallback";

        static final int TRANSACTION_ON_RESPONSE = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataPlatformEventReceiveCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataPlatformEventReceiveCallback) {
                return (IDataPlatformEventReceiveCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_RESPONSE) {
                data.enforceInterface(DESCRIPTOR);
                onResponse(data.readInt() != 0 ? EventReceiveResult.CREATOR.createFromParcel(data) : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * This stub's Proxy has no getInterfaceDescriptor method, which a proxy generated by AIDL
         * defines to return DESCRIPTOR; the descriptor still goes out as the interface token
         * written ahead of each onResponse call.
         */
        private static final class Proxy implements IDataPlatformEventReceiveCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResponse(EventReceiveResult result) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (result == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        result.writeToParcel(data, 0);
                    }
                    remote.transact(TRANSACTION_ON_RESPONSE, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
