package ttsengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the personal TTS engine app's AIDL init callback (the app is not part of the
 * first commit): the engine tells its client that loading succeeded or failed.
 */
public interface IInitCallback extends IInterface {
    void onSuccess() throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements IInitCallback {
        static final String DESCRIPTOR = "ttsengine.IInitCallback";
        static final int TRANSACTION_ON_SUCCESS = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ON_ERROR = FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local callback behind the binder (the engine and its client share one process here). */
        public static Stub asStub(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Stub ? (Stub) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_SUCCESS) {
                data.enforceInterface(DESCRIPTOR);
                onSuccess();
                return true;
            }
            if (code == TRANSACTION_ON_ERROR) {
                data.enforceInterface(DESCRIPTOR);
                onError(data.readInt(), data.readString());
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}
