/*
 * Drives PluginPkgUpdateStub through Binder.transact with transaction codes 1, 2 and 3, as a
 * remote caller would. It checks that the query request, the notification and a callback built
 * from a foreign binder each reach the matching overridden method. The anonymous subclass records
 * each argument it receives in the got array. send delivers each Parcel to the stub and rethrows
 * any exception the stub wrote to the reply.
 */
package app.pluginupdate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgNotification;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryRequest;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginPkgUpdateStubTest {
    private static final String DESCRIPTOR = "com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgUpdateService";

    /**
     * Slots: 0 holds the query request, 1 the notification, 2 the callback given to register, and
     * 3 the callback given to unregister.
     */
    private final Object[] got = new Object[4];
    private final PluginPkgUpdateStub stub = new PluginPkgUpdateStub() {
        @Override
        public LocalPluginPkgQueryResponse queryPluginPkg(LocalPluginPkgQueryRequest request) {
            got[0] = request;
            return new LocalPluginPkgQueryResponse();
        }

        @Override
        public void registerCallback(LocalPluginPkgNotification notification, PluginPkgNotificationCallback callback) {
            got[1] = notification;
            got[2] = callback;
        }

        @Override
        public void unregisterCallback(PluginPkgNotificationCallback callback) {
            got[3] = callback;
        }
    };

    private void send(int code, Parcel data) throws Exception {
        Parcel reply = Parcel.obtain();
        // Rewinds data so the stub starts reading at the interface token; reply is rewound the
        // same way before it is read.
        data.setDataPosition(0);
        stub.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        // readException throws if the stub wrote an exception into reply, so a failed transaction
        // fails the test instead of passing silently.
        reply.readException();
        data.recycle();
        reply.recycle();
    }

    @Test
    public void theRequestTheNotificationAndAClientsCallbackReachTheService() throws Exception {
        Parcel query = Parcel.obtain();
        query.writeInterfaceToken(DESCRIPTOR);
        // The 1 written before the parcelable follows the AIDL convention for a present, non-null
        // argument.
        query.writeInt(1);
        new LocalPluginPkgQueryRequest().writeToParcel(query, 0);
        send(1, query);
        assertNotNull(got[0]);

        // A plain Binder has no local interface, as a binder from another process.
        IBinder client = new Binder();
        Parcel register = Parcel.obtain();
        register.writeInterfaceToken(DESCRIPTOR);
        register.writeInt(1);
        new LocalPluginPkgNotification().writeToParcel(register, 0);
        register.writeStrongBinder(client);
        send(2, register);
        assertNotNull(got[1]);
        // The callback the stub built wraps the exact binder that was sent, so it refers to the
        // same client object.
        assertSame(client, ((PluginPkgNotificationCallback) got[2]).asBinder());

        Parcel unregister = Parcel.obtain();
        unregister.writeInterfaceToken(DESCRIPTOR);
        // Unregister carries only the callback binder after the token, with no flag or parcelable
        // before it.
        unregister.writeStrongBinder(client);
        send(3, unregister);
        assertSame(client, ((PluginPkgNotificationCallback) got[3]).asBinder());
    }
}
