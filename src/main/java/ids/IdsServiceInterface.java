/*
 * Defines the remote string-based operations of the service: update, query and delete for plain
 * entries, hot words and dialog history, plus destroy. IdsServiceProxy implements each call by
 * writing the interface token and the argument into a Parcel, making a blocking transact with a
 * per-method code, rethrowing any exception the remote side reported, and then reading the string
 * reply. The codes and the token must match the server side's dispatch exactly, or calls fail or
 * reach the wrong method.
 */
package ids;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdsServiceInterface extends IInterface {
    String delete(String str) throws RemoteException;

    String deleteHotWords(String str) throws RemoteException;

    void destroy() throws RemoteException;

    String query(String str) throws RemoteException;

    String queryDialogHistory(String str) throws RemoteException;

    String queryHotWords(String str) throws RemoteException;

    String update(String str) throws RemoteException;

    String updateDialogHistory(String str) throws RemoteException;

    String updateHotWords(String str) throws RemoteException;

    /**
     * Declares only the shared code constant and the proxy; no dispatch for incoming transactions
     * is written here.
     */
    abstract class IdsServiceStub extends Binder implements IdsServiceInterface {
        public static final int defaultCode = 0;

        /**
         * Client-side proxy used when the binder does not belong to this process; remote must be
         * set before any call.
         */
        public static final class IdsServiceProxy implements IdsServiceInterface {
            public IBinder remote;

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override // ids.IdsServiceInterface
            public final String delete(String str) throws RemoteException {
                // Both parcels come from the pool and go back in the finally block, whether the
                // call returns or throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    // The receiver checks this token first, so the token must be written before
                    // any argument.
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    // Flag 0 makes the call synchronous: transact blocks until the reply parcel is
                    // filled.
                    iBinder.transact(4, obtain, obtain2, 0);
                    // Rethrows any exception the remote side wrote into the reply, before any
                    // result is read.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final String deleteHotWords(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    // Uses its own code with the same parcel layout as delete; only the code tells
                    // the server which operation to run.
                    iBinder.transact(6, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final void destroy() throws RemoteException {
                // Takes no argument and reads no result; the reply parcel is used only to pick up
                // a remote exception.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    iBinder.transact(10, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final String query(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    // Query follows the same request layout as every single-argument call: token,
                    // then one string.
                    iBinder.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final String queryDialogHistory(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    // Each proxy method uses a different code, so reusing a code here would send
                    // dialog history queries to another handler.
                    iBinder.transact(9, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final String queryHotWords(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    iBinder.transact(5, obtain, obtain2, 0);
                    // readException must come before readString, or the exception header would be
                    // read as the result.
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final String update(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    // A null argument is written and sent like any other string; how it is handled
                    // is up to the server.
                    iBinder.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final String updateDialogHistory(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    // Writes dialog history through the same token, string, transact, string-reply
                    // pattern.
                    iBinder.transact(8, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // ids.IdsServiceInterface
            public final String updateHotWords(String str) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                    obtain.writeString(str);
                    IBinder iBinder = this.remote;
                    int i = defaultCode;
                    iBinder.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                    // The returned string is passed back unchanged to the forwarder and then to
                    // the caller.
                    return obtain2.readString();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
