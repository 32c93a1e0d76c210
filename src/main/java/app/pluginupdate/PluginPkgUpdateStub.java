/*
 * Binder stub that unpacks incoming transactions for the plugin package update service and calls
 * the abstract query, register and unregister methods a subclass implements. onTransact checks
 * each call's interface token, reads arguments in the order the caller wrote them, invokes the
 * method and writes the reply. Parcelable arguments and results are preceded by an int flag,
 * nonzero meaning an object follows, while callbacks arrive as strong binders turned into
 * PluginPkgNotificationCallback objects.
 */
package app.pluginupdate;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgNotification;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryRequest;
import com.hihonor.aipluginengine.pdk.update.plugin.data.LocalPluginPkgQueryResponse;

/**
 * Binder stub that dispatches calls of the plugin package update service.
 */
public abstract class PluginPkgUpdateStub extends Binder implements IInterface {
    /**
     * enforceInterface throws when a caller's token differs from DESCRIPTOR, and
     * CALLBACK_DESCRIPTOR is the key used to find a callback living in this process.
     */
    private static final String DESCRIPTOR =
            "com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgUpdateService";
    private static final String CALLBACK_DESCRIPTOR =
            "com.hihonor.aipluginengine.pdk.update.plugin.IPluginPkgNotificationCallback";
    /**
     * These codes must equal the ones the calling side sends; any other code falls through to
     * Binder.onTransact.
     */
    private static final int TRANSACTION_queryPluginPkg = 1;
    private static final int TRANSACTION_registerCallback = 2;
    private static final int TRANSACTION_unregisterCallback = 3;

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public abstract LocalPluginPkgQueryResponse queryPluginPkg(LocalPluginPkgQueryRequest request);

    public abstract void registerCallback(LocalPluginPkgNotification notification, PluginPkgNotificationCallback callback);

    public abstract void unregisterCallback(PluginPkgNotificationCallback callback);

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // A descriptor query is answered with DESCRIPTOR alone and needs no token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_queryPluginPkg: {
                data.enforceInterface(DESCRIPTOR);
                LocalPluginPkgQueryRequest _arg0;
                // A nonzero flag means a request object follows in the parcel; zero passes null to
                // queryPluginPkg.
                if ((0 != data.readInt())) {
                    _arg0 = LocalPluginPkgQueryRequest.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                LocalPluginPkgQueryResponse _result = this.queryPluginPkg(_arg0);
                // The exception header has to come first because the caller reads it before the
                // result; the result then gets the same 1 or 0 presence flag.
                reply.writeNoException();
                if ((_result != null)) {
                    reply.writeInt(1);
                    _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                else {
                    reply.writeInt(0);
                }
                return true;
            }
            case TRANSACTION_registerCallback: {
                data.enforceInterface(DESCRIPTOR);
                LocalPluginPkgNotification _arg0;
                if ((0 != data.readInt())) {
                    _arg0 = LocalPluginPkgNotification.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                PluginPkgNotificationCallback _arg1 = null;
                IBinder _binder = data.readStrongBinder();
                if (_binder != null) {
                    // queryLocalInterface returns an object only for a binder in this process. A
                    // remote caller's binder is wrapped in a proxy that hands it back.
                    IInterface _iin = _binder.queryLocalInterface(CALLBACK_DESCRIPTOR);
                    if (_iin instanceof PluginPkgNotificationCallback) {
                        _arg1 = (PluginPkgNotificationCallback) _iin;
                    } else {
                        // Each call makes a new lambda that only returns the raw binder, so two
                        // calls with the same remote binder give different wrapper objects that
                        // match only through the binder they return.
                        _arg1 = () -> _binder;
                    }
                }
                this.registerCallback(_arg0, _arg1);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_unregisterCallback: {
                data.enforceInterface(DESCRIPTOR);
                // With no binder in the parcel the callback stays null and unregisterCallback is
                // still called with it.
                PluginPkgNotificationCallback _arg0 = null;
                IBinder _binder = data.readStrongBinder();
                if (_binder != null) {
                    IInterface _iin = _binder.queryLocalInterface(CALLBACK_DESCRIPTOR);
                    if (_iin instanceof PluginPkgNotificationCallback) {
                        _arg0 = (PluginPkgNotificationCallback) _iin;
                    } else {
                        _arg0 = () -> _binder;
                    }
                }
                this.unregisterCallback(_arg0);
                reply.writeNoException();
                return true;
            }
            default: {
                // Binder.onTransact handles the platform's own codes and returns false for the
                // rest.
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
