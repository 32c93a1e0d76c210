/*
 * Receives the plugin-service binding and passes it on to the binder's callback. Each callback
 * runs on its own new thread, locked on this relay, so connect and disconnect handling never
 * overlap, though the order in which they run is not guaranteed. On connect, the binder is turned
 * into an IPluginService and the sub-service for engineId goes to the callback. On disconnect, the
 * binding is released first and the callback is told afterward.
 */
package app.dormenex;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import plugin.IPluginService;

public final class IdsConnectionRelay implements ServiceConnection {

    public final IdsServiceBinder manager;

    public IdsConnectionRelay(IdsServiceBinder manager) {
        this.manager = manager;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // The remote getSubService call runs on a separate thread, not on the thread that delivers
        // this callback.
        new Thread(new Runnable() {
            @Override
            public final void run() {
              synchronized (IdsConnectionRelay.this) {
                IdsServiceBinder serviceBinder = IdsConnectionRelay.this.manager;
                ComponentName name = componentName;
                IBinder iBinder = binder;
                VoiceSdkLog.idsInfo("service connected ");
                IdsServiceBinder.ConnectionCallback connectionCallback = serviceBinder.callback;
                // A null callback means unbind has already cleared it, so the binding is released
                // instead of delivered.
                if (connectionCallback == null) {
                    VoiceSdkLog.idsWarn("service connected, but callback has dead");
                    serviceBinder.unbind();
                    return;
                }
                try {
                    IPluginService pluginService = IPluginService.Stub.asInterface(iBinder);
                    // When no plugin service or no sub-service is obtained, nothing is notified
                    // and the binding stays in place.
                    if (pluginService == null) {
                        VoiceSdkLog.warn("IdsEngineService", "plu service is null");
                        return;
                    }
                    IBinder subService = pluginService.getSubService(serviceBinder.engineId);
                    // The cast requires the callback to be an IdsServiceCallback; any other
                    // ConnectionCallback would throw ClassCastException.
                    if (subService != null) {
                        ((IdsServiceCallback) connectionCallback).onServiceConnected(name, subService);
                    } else {
                        VoiceSdkLog.warn("IdsEngineService", "sub service is null");
                    }
                } catch (RemoteException e) {
                    VoiceSdkLog.idsError("service connected error", e);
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
              synchronized (IdsConnectionRelay.this) {
                IdsServiceBinder serviceBinder = IdsConnectionRelay.this.manager;
                ComponentName name = componentName;
                VoiceSdkLog.idsInfo("service disconnected");
                // The callback is read before unbind because unbind sets it to null.
                IdsServiceBinder.ConnectionCallback connectionCallback = serviceBinder.callback;
                serviceBinder.unbind();
                if (connectionCallback == null) {
                    VoiceSdkLog.idsWarn("service disconnected, but callback has dead");
                } else {
                    ((IdsServiceCallback) connectionCallback).onServiceDisconnected(name);
                }
              }
            }
        }).start();
    }
}
