/*
 * Binder stub for the unused-app-restrictions backport service descriptor. onTransact checks the
 * interface token on call codes and replies to code 1598968902 with the descriptor. For code 1 it
 * turns the received binder into an ObtaTorCallback, then invokes the enclosing object's handler.
 * Other codes fall through to Binder.
 */
package app.obtator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.content.UnusedAppRestrictionsBackportService$a;

public abstract class ObtaTorStub extends Binder implements IInterface {
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 through 16777215 must carry the service token, or enforceInterface throws;
        // 1598968902 lies above that range, so it is answered without reading the request.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
        }
        if (i != 1598968902) {
            if (i != 1) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            IBinder readStrongBinder = parcel.readStrongBinder();
            ObtaTorCallback obtaTorCallback = null;
            if (readStrongBinder != null) {
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback");
                // A binder that already implements ObtaTorCallback locally is used directly; any
                // other non-null binder is wrapped in an ObtaTorProxy holding it as remote.
                if (!(queryLocalInterface == null || !(queryLocalInterface instanceof ObtaTorCallback))) {
                    obtaTorCallback = (ObtaTorCallback) queryLocalInterface;
                }
                if (obtaTorCallback == null) {
                    ObtaTorProxy obtaTorProxy = new ObtaTorProxy();
                    obtaTorProxy.remote = readStrongBinder;
                    obtaTorCallback = obtaTorProxy;
                }
            }
            final UnusedAppRestrictionsBackportService$a backportStub = (UnusedAppRestrictionsBackportService$a) this;
            if (obtaTorCallback != null) {
                backportStub.this$0.a();
            }
            return true;
        }
        parcel2.writeString("androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService");
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
