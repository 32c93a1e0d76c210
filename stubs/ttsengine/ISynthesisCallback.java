package ttsengine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the personal TTS engine app's AIDL synthesis callback (the app is not part of the
 * first commit): start, each piece of audio (described as text), done, or an error.
 */
public interface ISynthesisCallback extends IInterface {
    void onStart() throws RemoteException;

    void onAudioAvailable(String audioInfo) throws RemoteException;

    void onDone() throws RemoteException;

    void onError(int code, String message) throws RemoteException;

    abstract class Stub extends Binder implements ISynthesisCallback {
        static final String DESCRIPTOR = "ttsengine.ISynthesisCallback";
        static final int TRANSACTION_ON_START = FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_ON_AUDIO = FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_ON_DONE = FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_ON_ERROR = FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local callback behind the binder (the engine and its client share one process here). */
        public static Stub asStub(IBinder binder) {
            // A binder from another process has no local interface, so this stub gives null for
            // it, unlike generated AIDL code, whose asInterface wraps such a binder in a proxy.
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof Stub ? (Stub) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_ON_START:
                    data.enforceInterface(DESCRIPTOR);
                    onStart();
                    return true;
                case TRANSACTION_ON_AUDIO:
                    data.enforceInterface(DESCRIPTOR);
                    onAudioAvailable(data.readString());
                    return true;
                case TRANSACTION_ON_DONE:
                    data.enforceInterface(DESCRIPTOR);
                    onDone();
                    return true;
                case TRANSACTION_ON_ERROR:
                    data.enforceInterface(DESCRIPTOR);
                    onError(data.readInt(), data.readString());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
