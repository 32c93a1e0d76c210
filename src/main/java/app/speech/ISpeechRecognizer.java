/*
 * Defines the binder contract for the speech recognizer and both of its ends: Stub unpacks
 * incoming transactions into calls on a subclass, and Proxy packs a caller's calls into
 * transactions. Both ends share one descriptor and one list of transaction codes, and each proxy
 * method writes its arguments in the order the stub reads them. Any change to an argument list or
 * to the codes must therefore be made on both sides at once.
 */
package app.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's recognizer sub-service: init with a listener, then start, feed PCM, stop or cancel,
 * and destroy. The *WithIdentification forms carry the caller's restriction string.
 */
public interface ISpeechRecognizer extends IInterface {
    /**
     * This interface token is written at the head of every proxy parcel and checked by the stub,
     * and it also keys the local-interface lookup in asInterface.
     */
    String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizer";

    void init(Map params, ISpeechRecognizerListener listener) throws RemoteException;

    void startRecognize(Map<String, String> params) throws RemoteException;

    /**
     * offset and len travel as separate ints beside the buffer, so the service applies the slice
     * itself.
     */
    void writeAudio(byte[] buffer, int offset, int len) throws RemoteException;

    void writeAudioWithIdentification(byte[] buffer, int offset, int len, String identification)
            throws RemoteException;

    void stopRecognize() throws RemoteException;

    void stopRecognizeWithIdentification(String identification) throws RemoteException;

    void cancelRecognize() throws RemoteException;

    void cancelRecognizeWithIdentification(String identification) throws RemoteException;

    void updateLexicon(Map<String, String> params) throws RemoteException;

    void destroy() throws RemoteException;

    void destroyWithIdentification(String identification) throws RemoteException;

    abstract class Stub extends Binder implements ISpeechRecognizer {
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, so init is 1 and
         * destroyWithIdentification is 11, and the range check in onTransact relies on them
         * staying contiguous.
         */
        static final int TRANSACTION_INIT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_START = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_WRITE = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_WRITE_ID = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_STOP = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_STOP_ID = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_CANCEL = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_CANCEL_ID = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_LEXICON = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_DESTROY = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_DESTROY_ID = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface on it return
            // the object itself, which is how asInterface hands back the stub without a proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpeechRecognizer asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISpeechRecognizer) {
                return (ISpeechRecognizer) iin;
            }
            // A binder with no local object under this descriptor is wrapped, so each call becomes
            // a transaction.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes outside 1 to 11 go to Binder's own handling, which answers system transactions
            // such as the interface query. Any code inside the range is a call of this interface.
            if (code < TRANSACTION_INIT || code > TRANSACTION_DESTROY_ID) {
                return super.onTransact(code, data, reply, flags);
            }
            // This throws SecurityException when the parcel's token is not this descriptor, before
            // any argument is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_INIT:
                    Map params = data.readHashMap(getClass().getClassLoader());
                    // The listener is the client's binder; in one process it is the stub itself, from
                    // another a proxy that calls back over the binder.
                    init(params, RemoteSpeechListenerStub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_START:
                    // The map is read with this class's loader, which is used to create any
                    // non-platform values inside it.
                    startRecognize(data.readHashMap(getClass().getClassLoader()));
                    break;
                case TRANSACTION_WRITE:
                    // Java evaluates the arguments left to right, so the array, offset and len are
                    // read in the order the proxy wrote them.
                    writeAudio(data.createByteArray(), data.readInt(), data.readInt());
                    break;
                case TRANSACTION_WRITE_ID:
                    writeAudioWithIdentification(data.createByteArray(), data.readInt(), data.readInt(),
                            data.readString());
                    break;
                case TRANSACTION_STOP:
                    stopRecognize();
                    break;
                case TRANSACTION_STOP_ID:
                    stopRecognizeWithIdentification(data.readString());
                    break;
                case TRANSACTION_CANCEL:
                    cancelRecognize();
                    break;
                case TRANSACTION_CANCEL_ID:
                    cancelRecognizeWithIdentification(data.readString());
                    break;
                case TRANSACTION_LEXICON:
                    updateLexicon(data.readHashMap(getClass().getClassLoader()));
                    break;
                case TRANSACTION_DESTROY:
                    destroy();
                    break;
                default:
                    // Only TRANSACTION_DESTROY_ID reaches here after the range check. A new code
                    // added inside the range without its own case would land here and call
                    // destroyWithIdentification.
                    destroyWithIdentification(data.readString());
                    break;
            }
            // This writes the empty exception header that the proxy's readException consumes.
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements ISpeechRecognizer {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * The call is sent with flags 0, so the caller's thread blocks until the other side
             * returns, and readException rethrows an exception the service reported. Both parcels
             * are recycled here, so callers must not touch data after passing it in.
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

            /**
             * Every request parcel starts with the interface token that enforceInterface checks on
             * the receiving side.
             */
            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void init(Map params, ISpeechRecognizerListener listener) throws RemoteException {
                Parcel data = start();
                // A null map is written as a null marker and read back as null by readHashMap;
                // otherwise a HashMap copy of the caller's map is sent.
                data.writeMap(params == null ? null : new HashMap<>(params));
                // A null listener reaches the service as a null binder, which asInterface on the
                // stub side turns back into null.
                data.writeStrongBinder(listener == null ? null : listener.asBinder());
                call(TRANSACTION_INIT, data);
            }

            @Override
            public void startRecognize(Map<String, String> params) throws RemoteException {
                Parcel data = start();
                data.writeMap(params);
                call(TRANSACTION_START, data);
            }

            @Override
            public void writeAudio(byte[] buffer, int offset, int len) throws RemoteException {
                Parcel data = start();
                // writeByteArray sends the entire array. For a 3200-byte buffer with offset 640
                // and len 640, all 3200 bytes cross the binder along with the two ints.
                data.writeByteArray(buffer);
                data.writeInt(offset);
                data.writeInt(len);
                call(TRANSACTION_WRITE, data);
            }

            @Override
            public void writeAudioWithIdentification(byte[] buffer, int offset, int len, String identification)
                    throws RemoteException {
                Parcel data = start();
                data.writeByteArray(buffer);
                data.writeInt(offset);
                data.writeInt(len);
                data.writeString(identification);
                call(TRANSACTION_WRITE_ID, data);
            }

            @Override
            public void stopRecognize() throws RemoteException {
                // Calls without arguments send only the interface token.
                call(TRANSACTION_STOP, start());
            }

            @Override
            public void stopRecognizeWithIdentification(String identification) throws RemoteException {
                Parcel data = start();
                data.writeString(identification);
                call(TRANSACTION_STOP_ID, data);
            }

            @Override
            public void cancelRecognize() throws RemoteException {
                call(TRANSACTION_CANCEL, start());
            }

            @Override
            public void cancelRecognizeWithIdentification(String identification) throws RemoteException {
                Parcel data = start();
                data.writeString(identification);
                call(TRANSACTION_CANCEL_ID, data);
            }

            @Override
            public void updateLexicon(Map<String, String> params) throws RemoteException {
                Parcel data = start();
                data.writeMap(params);
                call(TRANSACTION_LEXICON, data);
            }

            @Override
            public void destroy() throws RemoteException {
                call(TRANSACTION_DESTROY, start());
            }

            @Override
            public void destroyWithIdentification(String identification) throws RemoteException {
                Parcel data = start();
                data.writeString(identification);
                call(TRANSACTION_DESTROY_ID, data);
            }
        }
    }
}
