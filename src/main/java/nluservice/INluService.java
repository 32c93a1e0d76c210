/*
 * Client side of the engine's NLU binder interface: NluServiceManager wraps the binder it gets
 * from the plug-in service with Stub.asInterface and calls execute through the result. Only
 * execute is defined, under the first call transaction code.
 */
package nluservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Binder contract of the engine's NLU service: execute runs the named NLU operation on the
 * content for the calling package, with extra parameters, and answers its result; a callback
 * binder (may be null) hears the operation's progress.
 */
public interface INluService extends IInterface {
    String DESCRIPTOR = "com.hihonor.voicekit.ccnlu.service.INluService";

    int TRANSACTION_EXECUTE = IBinder.FIRST_CALL_TRANSACTION;

    String execute(String serviceName, String content, String pkgName, Map extra, IBinder callback)
            throws RemoteException;

    abstract class Stub extends Binder implements INluService {
        /**
         * A null binder gives null, which the manager reads as a failed connection; an in-process
         * service is returned as is, and anything else is wrapped in a Proxy.
         */
        public static INluService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INluService) {
                return (INluService) local;
            }
            return new Proxy(binder);
        }
    }

    final class Proxy implements INluService {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public String execute(String serviceName, String content, String pkgName, Map extra, IBinder callback)
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                // Arguments are written in the order the service reads them; changing the order or
                // the token breaks the call.
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(serviceName);
                data.writeString(content);
                data.writeString(pkgName);
                data.writeMap(extra);
                data.writeStrongBinder(callback);
                remote.transact(TRANSACTION_EXECUTE, data, reply, 0);
                // Rethrows an exception raised by the service before the result string is read.
                reply.readException();
                return reply.readString();
            } finally {
                // Both parcels go back to the pool even when transact or readException throws.
                reply.recycle();
                data.recycle();
            }
        }
    }
}
