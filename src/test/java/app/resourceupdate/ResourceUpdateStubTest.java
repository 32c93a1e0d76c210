/*
 * Sends transaction code 1 to ResourceUpdateStub with a callback binder that has no local
 * interface. It checks that the overridden getEcosystemRules receives a callback wrapping that
 * same binder.
 */
package app.resourceupdate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.hihonor.aipluginengine.pdk.update.resource.data.ResourceNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceUpdateStubTest {
    @Test
    public void aCallbackBinderFromAnotherProcessReachesTheHandler() throws Exception {
        ResourceNotificationCallback[] got = new ResourceNotificationCallback[1];
        ResourceUpdateStub stub = new ResourceUpdateStub() {
            @Override
            protected void getEcosystemRules(ResourceNotification notification, ResourceNotificationCallback callback) {
                got[0] = callback;
            }
        };
        // A plain Binder has no local interface, as a binder from another process.
        IBinder clientBinder = new Binder();
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.hihonor.aipluginengine.pdk.update.resource.IResourceUpdateService");
        // Following the AIDL convention, 0 marks the notification argument as absent, so only the
        // callback binder follows.
        data.writeInt(0);
        data.writeStrongBinder(clientBinder);
        // Rewound so the stub starts reading at the interface token.
        data.setDataPosition(0);

        stub.transact(1, data, reply, 0);

        assertNotNull(got[0]);
        assertSame(clientBinder, got[0].asBinder());
        data.recycle();
        reply.recycle();
    }
}
