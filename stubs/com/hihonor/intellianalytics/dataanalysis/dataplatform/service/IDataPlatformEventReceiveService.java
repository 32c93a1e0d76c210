package com.hihonor.intellianalytics.dataanalysis.dataplatform.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardBulkEventList;

/**
 * Stand-in for the AIDL interface of the phone's data platform event receive service (the
 * awareness app, of which the first commit holds nothing): the client hands it aggregated events
 * and a callback for the answer. Stub and Proxy as AIDL makes them.
 */
public interface IDataPlatformEventReceiveService extends IInterface {
    void sendEvents(StandardBulkEventList eventList, IDataPlatformEventReceiveCallback callback)
            throws RemoteException;

    abstract class Stub extends Binder implements IDataPlatformEventReceiveService {
        static final String DESCRIPTOR =
                "com.hihonor.intellianalytics.dataanalysis.dataplatform.service.IDataPlatformEventReceiveService";

        static final int TRANSACTION_SEND_EVENTS = FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDataPlatformEventReceiveService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDataPlatformEventReceiveService) {
                return (IDataPlatformEventReceiveService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_SEND_EVENTS) {
                data.enforceInterface(DESCRIPTOR);
                StandardBulkEventList list = data.readInt() != 0
                        ? StandardBulkEventList.CREATOR.createFromParcel(data) : null;
                sendEvents(list, IDataPlatformEventReceiveCallback.Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * This stub's Proxy has no getInterfaceDescriptor method, which a proxy generated by AIDL
         * defines to return DESCRIPTOR; the descriptor still goes out as the interface token
         * written ahead of each sendEvents call.
         */
        private static final class Proxy implements IDataPlatformEventReceiveService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void sendEvents(StandardBulkEventList eventList, IDataPlatformEventReceiveCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (eventList == null) {
                        data.writeInt(0);
                    } else {
                        data.writeInt(1);
                        eventList.writeToParcel(data, 0);
                    }
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    remote.transact(TRANSACTION_SEND_EVENTS, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
