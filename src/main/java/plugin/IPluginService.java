/*
 * Binder interface through which the app reaches an engine's sub-services: NluServiceManager binds
 * the engine's plug-in service, wraps the binder with Stub.asInterface and asks getBinder for the
 * NLU binder. Stub serves the three calls in the service's process by unpacking each transaction
 * and calling the matching method, while Proxy packs the same arguments for a remote binder. Both
 * sides must agree on the transaction codes, the interface token and the order in which arguments
 * and results are written.
 */
package plugin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The engine app's plug-in service: hands out the binder of one of its sub-services, chosen by
 * numeric type (AI plug-in engine: 265216 ASR, 264192 translation) or by binder name (voice
 * engine: "asr_binder", "translation_binder", ...).
 */
public interface IPluginService extends IInterface {
    String DESCRIPTOR = "com.hihonor.aipluginengine.plugin.IPluginService";

    IBinder getSubService(int type) throws RemoteException;

    IBinder getBinder(String binderName) throws RemoteException;

    /** The state of the engine's plug-in of this type: 1 when it holds one, 0 when not. */
    int getPluginStatus(int type) throws RemoteException;

    abstract class Stub extends Binder implements IPluginService {
        /**
         * Codes are consecutive from FIRST_CALL_TRANSACTION and must match between Stub and Proxy,
         * or a call reaches the wrong method.
         */
        static final int TRANSACTION_GET_SUB_SERVICE = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET_BINDER = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_GET_PLUGIN_STATUS = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registers this object under DESCRIPTOR, so asInterface in the same process finds it
            // through queryLocalInterface and skips parceling.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPluginService asInterface(IBinder obj) {
            // A null binder gives null, which the NLU manager checks before calling getBinder.
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IPluginService) {
                return (IPluginService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_GET_SUB_SERVICE:
                    // Checks that the caller wrote this interface's token first; a mismatched
                    // token makes the call throw instead of reading arguments.
                    data.enforceInterface(DESCRIPTOR);
                    IBinder sub = getSubService(data.readInt());
                    // The no-exception header comes before the result, as the proxy's
                    // readException expects.
                    reply.writeNoException();
                    reply.writeStrongBinder(sub);
                    return true;
                case TRANSACTION_GET_BINDER:
                    data.enforceInterface(DESCRIPTOR);
                    IBinder named = getBinder(data.readString());
                    reply.writeNoException();
                    reply.writeStrongBinder(named);
                    return true;
                case TRANSACTION_GET_PLUGIN_STATUS:
                    data.enforceInterface(DESCRIPTOR);
                    int status = getPluginStatus(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(status);
                    return true;
                default:
                    // Unknown codes fall to Binder's handling, which also answers the system's own
                    // transactions such as interface queries.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IPluginService {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public IBinder getSubService(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Token first, then the arguments in the order onTransact reads them.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    mRemote.transact(TRANSACTION_GET_SUB_SERVICE, data, reply, 0);
                    // Rethrows a failure reported by the service before the binder is read; a null
                    // binder comes back when the service wrote none.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    // Parcels are recycled even when the call throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder getBinder(String binderName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(binderName);
                    mRemote.transact(TRANSACTION_GET_BINDER, data, reply, 0);
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getPluginStatus(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(type);
                    mRemote.transact(TRANSACTION_GET_PLUGIN_STATUS, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
