/*
 * Defines the contract of a remote dialog service and the client-side Binder proxy that calls it.
 * asInterface turns an IBinder into a DialogInterface2: it returns the local object when the
 * binder was created in this process, and otherwise it wraps the binder in Proxy2. Each Proxy2
 * method writes the interface token and its arguments into a pooled request Parcel and sends them
 * with a fixed transaction code: registerListener 1, doDialog 2, startDialogStream 3, doEvent 4
 * and destroy 5. It then rethrows any remote exception through readException and reads a string
 * reply where the method returns one. Listener arguments are written as strong binders so the
 * service can call back into this process.
 */
package aidl.dialog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import engine.client.DialogListenerStub;
import engine.client.DialogStreamAdapter;

public interface DialogInterface2 extends IInterface {
    /**
     * Sends the request string and returns the string the service writes back; the proxy uses
     * transaction code 2.
     */
    String doDialog(final String request) throws RemoteException;

    /**
     * Hands the service a listener binder it can call back on later; the proxy uses transaction
     * code 1.
     */
    void registerListener(final DialogListenerStub listener) throws RemoteException;
    
    void doEvent(final String event) throws RemoteException;
    
    /**
     * Passes the request and a stream listener binder in one call with code 3, and returns the
     * service's string reply.
     */
    String startDialogStream(final String request, final DialogStreamAdapter listener) throws RemoteException;
    
    void destroy() throws RemoteException;
    
    public abstract static class Stub extends Binder implements DialogInterface2
    {
        public static final int defaultImplCode;

        static {
            defaultImplCode = 0;
        }

        // Returns the in-process implementation if present, otherwise a proxy to the remote binder.
        public static DialogInterface2 asInterface(final IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface returns an object only when a local implementation is attached
            // to this binder under the same descriptor, so same-process callers skip parceling.
            final IInterface local = binder.queryLocalInterface("com.hihonor.aipluginengine.dm.service.IDialogInterface");
            if (local != null && local instanceof DialogInterface2) {
                return (DialogInterface2)local;
            }
            // In the remote case the proxy transacts on its public remote field, so that field
            // must be set before any method is used.
            final Proxy2 proxy = new Proxy2();
            proxy.remote = binder;
            return proxy;
        }

        public static final class Proxy2 implements DialogInterface2
        {
            /**
             * Set by asInterface and returned by asBinder, so the proxy can itself be passed on in
             * other binder calls.
             */
            public IBinder remote;
            
            @Override
            public final IBinder asBinder() {
                return this.remote;
            }
            
            @Override
            public final void destroy() throws RemoteException {
                // Request and reply parcels come from the shared pool and are recycled in the
                // finally block, even when transact or readException throws.
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    // The token must match the descriptor that the service enforces on its side,
                    // or the call is rejected there.
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    if (!this.remote.transact(5, obtain, obtain2, 0)) {
                        final int code = Stub.defaultImplCode;
                    }
                    // Rethrows, as a local exception, any exception that the service wrote into
                    // the reply header.
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public final String doDialog(final String s) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    obtain.writeString(s);
                    if (!this.remote.transact(2, obtain, obtain2, 0)) {
                        final int code = Stub.defaultImplCode;
                    }
                    obtain2.readException();
                    // The string is read only after readException, because the exception header
                    // comes first in the reply.
                    return obtain2.readString();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public final void doEvent(final String s) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    obtain.writeString(s);
                    if (!this.remote.transact(4, obtain, obtain2, 0)) {
                        final int code = Stub.defaultImplCode;
                    }
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public final String startDialogStream(final String s, final DialogStreamAdapter dialogStreamAdapter) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    obtain.writeString(s);
                    // Written as a binder, so the service receives a handle it can call back on
                    // rather than a copy of the adapter.
                    obtain.writeStrongBinder(dialogStreamAdapter);
                    if (!this.remote.transact(3, obtain, obtain2, 0)) {
                        final int code = Stub.defaultImplCode;
                    }
                    obtain2.readException();
                    return obtain2.readString();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
            
            @Override
            public final void registerListener(final DialogListenerStub dialogListenerStub) throws RemoteException {
                final Parcel obtain = Parcel.obtain();
                final Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("com.hihonor.aipluginengine.dm.service.IDialogInterface");
                    obtain.writeStrongBinder(dialogListenerStub);
                    if (!this.remote.transact(1, obtain, obtain2, 0)) {
                        final int code = Stub.defaultImplCode;
                    }
                    obtain2.readException();
                }
                finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
