/*
 * Implements the listener end of the contract: onTransact turns each incoming transaction into a
 * call on a subclass's listener methods, and the nested Proxy turns such calls into transactions
 * for a listener binder held elsewhere. Both ends share the eight codes and one argument layout. A
 * result event carries a presence flag followed by the result's fields, and an error carries an
 * int code then a message.
 */
package app.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

/**
 * Binder side of ISpeechRecognizerListener: unpacks each transaction into the matching call.
 */
public abstract class RemoteSpeechListenerStub extends Binder implements ISpeechRecognizerListener {
    /**
     * Codes 1 to 8 follow declaration order. The proxy writes them and onTransact reads them by
     * these names, so both must change together.
     */
    static final int TRANSACTION_ON_INIT = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_ON_START = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_ON_SPEECH_START = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_ON_SPEECH_END = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_ON_RMS_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_ON_PARTIAL_RESULT = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_ON_ERROR = IBinder.FIRST_CALL_TRANSACTION + 7;

    /**
     * The listener behind a binder: the stub itself in this process, else a proxy that sends each
     * call back over the binder.
     */
    public static ISpeechRecognizerListener asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (iin instanceof ISpeechRecognizerListener) {
            return (ISpeechRecognizerListener) iin;
        }
        return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Only codes 1 to 8 belong to this interface. Others, such as the system's interface
        // query, go to Binder's default handling.
        if (code < TRANSACTION_ON_INIT || code > TRANSACTION_ON_ERROR) {
            return super.onTransact(code, data, reply, flags);
        }
        // The token must be this listener's descriptor, not the recognizer's, or enforceInterface
        // throws SecurityException.
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_ON_INIT:
                onInit();
                break;
            case TRANSACTION_ON_START:
                onStart();
                break;
            case TRANSACTION_ON_SPEECH_START:
                onSpeechStart();
                break;
            case TRANSACTION_ON_SPEECH_END:
                onSpeechEnd();
                break;
            case TRANSACTION_ON_RMS_CHANGED:
                onRmsChanged(readResult(data));
                break;
            case TRANSACTION_ON_PARTIAL_RESULT:
                onPartialResult(readResult(data));
                break;
            case TRANSACTION_ON_RESULT:
                onResult(readResult(data));
                break;
            default:
                // Only TRANSACTION_ON_ERROR reaches the default after the range check. The code is
                // read before the message, matching the proxy's write order.
                onError(data.readInt(), data.readString());
                break;
        }
        reply.writeNoException();
        return true;
    }

    /**
     * A flag of 0 means the sender passed null and wrote nothing more, so this returns null
     * without reading further. Any other flag is followed by the result's own fields, read by its
     * CREATOR.
     */
    private static SpeechRecognizerResult readResult(Parcel data) {
        return data.readInt() != 0 ? SpeechRecognizerResult.CREATOR.createFromParcel(data) : null;
    }

    private static final class Proxy implements ISpeechRecognizerListener {
        private final IBinder mRemote;

        Proxy(IBinder remote) {
            mRemote = remote;
        }

        @Override
        public IBinder asBinder() {
            return mRemote;
        }

        /**
         * Flags 0 makes the call synchronous. Both parcels are recycled afterwards, so each caller
         * passes a fresh parcel from start.
         */
        private void call(int code, Parcel data) throws RemoteException {
            Parcel reply = Parcel.obtain();
            try {
                mRemote.transact(code, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        private static Parcel start() {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken(DESCRIPTOR);
            return data;
        }

        private static Parcel start(SpeechRecognizerResult result) {
            Parcel data = start();
            // This writes 1 then the result's fields, or a lone 0 for null. readResult on the
            // receiving side checks this flag first, so the two must stay in step.
            data.writeInt(result != null ? 1 : 0);
            if (result != null) {
                // Flags 0 asks for no special write mode. The bytes written are whatever the
                // result's writeToParcel produces, which its CREATOR must read back in the same
                // order.
                result.writeToParcel(data, 0);
            }
            return data;
        }

        @Override
        public void onInit() throws RemoteException {
            call(TRANSACTION_ON_INIT, start());
        }

        @Override
        public void onStart() throws RemoteException {
            call(TRANSACTION_ON_START, start());
        }

        @Override
        public void onSpeechStart() throws RemoteException {
            call(TRANSACTION_ON_SPEECH_START, start());
        }

        @Override
        public void onSpeechEnd() throws RemoteException {
            call(TRANSACTION_ON_SPEECH_END, start());
        }

        @Override
        public void onRmsChanged(SpeechRecognizerResult result) throws RemoteException {
            call(TRANSACTION_ON_RMS_CHANGED, start(result));
        }

        @Override
        public void onPartialResult(SpeechRecognizerResult result) throws RemoteException {
            call(TRANSACTION_ON_PARTIAL_RESULT, start(result));
        }

        @Override
        public void onResult(SpeechRecognizerResult result) throws RemoteException {
            call(TRANSACTION_ON_RESULT, start(result));
        }

        @Override
        public void onError(int errorCode, String message) throws RemoteException {
            Parcel data = start();
            data.writeInt(errorCode);
            data.writeString(message);
            call(TRANSACTION_ON_ERROR, data);
        }
    }
}
