/*
 * Handles the system's bind callbacks for the plugin service. Each callback moves its work onto a
 * new thread that takes a shared lock, so connect and disconnect handling never overlap. On
 * connect it asks the plugin service for the sub service binder named by the connector's
 * packageName and passes that binder on to the connector's callback. On disconnect it unbinds
 * first and then tells the callback.
 */
package ids;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import plugin.IPluginService;

public final class IdsServiceConnection implements ServiceConnection {
    public final IdsServiceConnector connector;

    // Connect and disconnect handling run one at a time, so a disconnect cannot interleave with a
    // connect in progress.
    private final Object lock = new Object();

    public IdsServiceConnection(IdsServiceConnector connector2) {
        this.connector = connector2;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        // The work runs off the calling thread because getBinder is a blocking remote call.
        new Thread(new Runnable() {
            @Override
            public final void run() {
              synchronized (lock) {
                IdsServiceConnector connector = IdsServiceConnection.this.connector;
                VoiceSdkLog.idsInfo("service connected ");
                IdsServiceConnector.ConnectionCallback callback = connector.callback;
                // No callback means nobody is waiting for the service, so the binding is dropped
                // at once instead of being kept alive.
                if (callback == null) {
                    VoiceSdkLog.idsWarn("service connected, but callback has dead");
                    connector.unbind();
                } else {
                    try {
                        IPluginService pluginService = IPluginService.Stub.asInterface(iBinder);
                        // asInterface can yield null, for example for a null binder; both null
                        // cases only log and leave the callback uncalled.
                        if (pluginService != null) {
                            // The plugin service hands out the binder of the requested sub service
                            IBinder subService = pluginService.getBinder(connector.packageName);
                            if (subService != null) {
                                callback.onServiceConnected(componentName, subService);
                            } else {
                                VoiceSdkLog.warn("IdsEngineService", "sub service is null");
                            }
                        } else {
                            VoiceSdkLog.warn("IdsEngineService", "plu service is null");
                        }
                    } catch (RemoteException e) {
                        VoiceSdkLog.idsError("service connected error", e);
                    }
                }
              }
            }
        }).start();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
              synchronized (lock) {
                IdsServiceConnector connector = IdsServiceConnection.this.connector;
                VoiceSdkLog.idsInfo("service disconnected");
                IdsServiceConnector.ConnectionCallback callback = connector.callback;
                // Unbinding before notifying resets the connector's state and clears its callback;
                // the callback was read beforehand so it can still be told.
                connector.unbind();
                if (callback == null) {
                    VoiceSdkLog.idsWarn("service disconnected, but callback has dead");
                } else {
                    callback.onServiceDisconnected(componentName);
                }
              }
            }
        }).start();
    }
}
