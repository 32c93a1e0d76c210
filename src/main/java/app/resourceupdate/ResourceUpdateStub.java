/*
 * Server-side Binder stub for the resource update service. onTransact routes transaction 1 to
 * transactGetEcosystemRules, which checks the interface descriptor, reads an optional
 * ResourceNotification and an optional callback binder, and passes both to the abstract
 * getEcosystemRules. The descriptor query is answered with the service descriptor string, and any
 * other code goes to Binder's default handling.
 */
package app.resourceupdate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.update.resource.data.ResourceNotification;

public abstract class ResourceUpdateStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    private boolean transactGetEcosystemRules(Parcel data, Parcel reply) {
        ResourceNotification notification;
        // enforceInterface throws a SecurityException when the caller wrote a different
        // descriptor, so nothing else is read from a mismatched parcel.
        data.enforceInterface("com.hihonor.aipluginengine.pdk.update.resource.IResourceUpdateService");
        // A leading int flags whether a parcelable follows; 0 means the client sent null.
        if (data.readInt() != 0) {
            notification = ResourceNotification.CREATOR.createFromParcel(data);
        } else {
            notification = null;
        }
        // A null binder leaves callback null, and getEcosystemRules must accept that.
        IBinder binder = data.readStrongBinder();
        ResourceNotificationCallback callback = null;
        if (binder != null) {
            IInterface localInterface = binder.queryLocalInterface("com.hihonor.aipluginengine.pdk.update.resource.IResourceNotificationCallback");
            // queryLocalInterface returns null for a binder from another process; that binder is
            // wrapped in a proxy that hands it back, so the handler can still call the client.
            if (localInterface != null && (localInterface instanceof ResourceNotificationCallback)) {
                callback = (ResourceNotificationCallback) localInterface;
            } else {
                callback = () -> binder;
            }
        }
        getEcosystemRules(notification, callback);
        // Writes the success marker the client reads back once getEcosystemRules has returned.
        reply.writeNoException();
        return true;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION
            if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeString("com.hihonor.aipluginengine.pdk.update.resource.IResourceUpdateService");
            return true;
        }
        // Transaction 1 is the one call this stub defines.
        return transactGetEcosystemRules(data, reply);
    }

    // Handles transaction 1; implemented by the hosting service.
    protected abstract void getEcosystemRules(ResourceNotification resourceNotification, ResourceNotificationCallback resourceNotificationCallback);
}
