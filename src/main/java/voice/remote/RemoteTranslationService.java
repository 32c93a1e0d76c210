/*
 * Declares the engine's translation service, whose one call returns the text translator as a
 * binder. asInterface returns the local Stub when the binder lives in this process, found through
 * the descriptor the Stub attaches in its constructor. Otherwise it wraps the binder in a Proxy
 * that sends the call as transaction FIRST_CALL_TRANSACTION.
 */
package voice.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The AI plug-in engine's translation sub-service: hands out its translator.
 */
public interface RemoteTranslationService extends IInterface {
    String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.translation.ITranslationService";

    RemoteTranslator getTranslator() throws RemoteException;

    abstract class Stub extends Binder implements RemoteTranslationService {
        static final int TRANSACTION_GET_TRANSLATOR = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface find this object, so a caller in
            // the same process calls getTranslator directly, without a parcel.
            attachInterface(this, DESCRIPTOR);
        }

        public static RemoteTranslationService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof RemoteTranslationService) {
                return (RemoteTranslationService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_GET_TRANSLATOR) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            RemoteTranslator translator = getTranslator();
            // The no-exception header must precede the binder, because Proxy.getTranslator reads
            // them in that order; a null translator is written as a null binder.
            reply.writeNoException();
            reply.writeStrongBinder(translator == null ? null : translator.asBinder());
            return true;
        }

        private static final class Proxy implements RemoteTranslationService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public RemoteTranslator getTranslator() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_GET_TRANSLATOR, data, reply, 0);
                    // Rethrows an exception written by the service side, before the binder is
                    // read.
                    reply.readException();
                    // A null binder gives a null translator through asInterface.
                    return RemoteTranslator.Stub.asInterface(reply.readStrongBinder());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
