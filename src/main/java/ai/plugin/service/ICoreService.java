/*
 * Client side of a Binder interface with a single call that asks a service for an IBinder by
 * integer index. asInterface returns the in-process object when one is registered, and otherwise a
 * Proxy2 that writes each call into a Parcel and sends it with transact.
 */
package ai.plugin.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICoreService extends IInterface {
    IBinder getBinder(int index) throws RemoteException;

    public abstract static class Stub extends Binder implements ICoreService {
        public static final int DEFAULT_CODE = 0;

        public static ICoreService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This yields an object only when the binder lives in this process under the same
            // descriptor, and the instanceof check also rejects a local object of another type.
            IInterface iin = obj.queryLocalInterface("com.hihonor.aipluginengine.pdk.central.ICoreService");
            if (iin == null || !(iin instanceof ICoreService)) {
                Proxy2 proxy = new Proxy2();
                proxy.remote = obj;
                return proxy;
            }
            return (ICoreService) iin;
        }

        public static final class Proxy2 implements ICoreService {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IBinder getBinder(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.hihonor.aipluginengine.pdk.central.ICoreService");
                    data.writeInt(index);
                    if (!remote.transact(2, data, reply, 0)) {
                        int code = Stub.DEFAULT_CODE;
                    }
                    // Rethrows any exception the service wrote into the reply before the binder is
                    // read.
                    reply.readException();
                    return reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
