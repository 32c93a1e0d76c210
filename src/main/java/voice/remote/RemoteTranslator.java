/*
 * Declares the engine's text translator, with three calls numbered from FIRST_CALL_TRANSACTION:
 * initialize, detect and destroy, in that order. The Stub unpacks each incoming parcel and calls
 * the matching method, and the Proxy packs the same calls for a remote binder. Both sides must
 * keep the same argument order: the interface token first, then for initialize and detect a map of
 * string parameters followed by the listener binder. destroy carries only the token.
 */
package voice.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

/**
 * The AI plug-in engine's text translator: initialize with a listener, detect a text's language,
 * destroy. Listeners travel as binders: in one process they are the stubs themselves, from another
 * a binder that the engine calls back through.
 */
public interface RemoteTranslator extends IInterface {
    String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.translation.ITextTranslator";

    void initialize(Map<String, String> params, IBinder listener) throws RemoteException;

    void detect(Map<String, String> params, IBinder listener) throws RemoteException;

    void destroy() throws RemoteException;

    abstract class Stub extends Binder implements RemoteTranslator {
        /**
         * Stub and Proxy both take their codes from these constants, but the service at the other
         * end must use the same numbers.
         */
        static final int TRANSACTION_INITIALIZE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_DETECT = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_DESTROY = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteTranslator asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RemoteTranslator) {
                return (RemoteTranslator) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_INITIALIZE: {
                    data.enforceInterface(DESCRIPTOR);
                    // The map is read with this class's loader, and its contents are taken as
                    // strings without a check, so the sender must put only string keys and values.
                    Map<String, String> params = data.readHashMap(getClass().getClassLoader());
                    // The listener binder is read after the map, in the same order Proxy.call
                    // writes them.
                    initialize(params, data.readStrongBinder());
                    break;
                }
                case TRANSACTION_DETECT: {
                    data.enforceInterface(DESCRIPTOR);
                    Map<String, String> params = data.readHashMap(getClass().getClassLoader());
                    detect(params, data.readStrongBinder());
                    break;
                }
                case TRANSACTION_DESTROY:
                    data.enforceInterface(DESCRIPTOR);
                    destroy();
                    break;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // None of the three calls returns a value, so the reply holds only the no-exception
            // header that Proxy.call checks.
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements RemoteTranslator {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Shared body of the three proxy calls. When withArgs is false it sends only the
             * interface token, which is all the Stub reads for destroy.
             */
            private void call(int code, Map<String, String> params, IBinder listener, boolean withArgs)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (withArgs) {
                        // A null map is written as null and comes out of readHashMap on the Stub
                        // side as null.
                        data.writeMap(params == null ? null : new HashMap<>(params));
                        data.writeStrongBinder(listener);
                    }
                    // Flags 0 makes the call two-way, so the caller blocks until the engine
                    // replies and readException can rethrow its error.
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void initialize(Map<String, String> params, IBinder listener) throws RemoteException {
                call(TRANSACTION_INITIALIZE, params, listener, true);
            }

            @Override
            public void detect(Map<String, String> params, IBinder listener) throws RemoteException {
                call(TRANSACTION_DETECT, params, listener, true);
            }

            @Override
            public void destroy() throws RemoteException {
                call(TRANSACTION_DESTROY, null, null, false);
            }
        }
    }
}
