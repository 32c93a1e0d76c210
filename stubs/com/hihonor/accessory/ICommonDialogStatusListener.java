/*
 * Carries one int status to a listener over a binder. asInterface returns the in-process object
 * when there is one, and otherwise a Proxy. The Proxy writes the token and the int in a blocking
 * transaction, which Stub.onTransact checks, unpacks and hands to onDialogStatusChange.
 */
package com.hihonor.accessory;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the iConnect app's AIDL callback of a disclaimer dialog's status (another app's
 * interface, not served by any registry), as the AIDL compiler would write it.
 */
public interface ICommonDialogStatusListener extends IInterface {
    String DESCRIPTOR = "com.hihonor.accessory.ICommonDialogStatusListener";

    void onDialogStatusChange(int status) throws RemoteException;

    abstract class Stub extends Binder implements ICommonDialogStatusListener {
        static final int TRANSACTION_onDialogStatusChange = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICommonDialogStatusListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ICommonDialogStatusListener) {
                return (ICommonDialogStatusListener) local;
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
            if (code != TRANSACTION_onDialogStatusChange) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onDialogStatusChange(data.readInt());
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements ICommonDialogStatusListener {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onDialogStatusChange(int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    remote.transact(TRANSACTION_onDialogStatusChange, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
