/*
 * ServiceConnection that runs each connect and disconnect event on a new thread, synchronized on
 * this connection so the two handlers never run at the same time. On connect it reads the
 * connector's callback, turns the binder into an IPluginService, fetches the sub-service for
 * pluginId and passes that binder, not the outer one, to the callback. On disconnect it unbinds
 * first and then notifies the callback. A missing callback on connect makes it unbind instead.
 */
package engine.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import logging.AiEngineLog;
import plugin.IPluginService;

public final class EngineServiceConnection implements ServiceConnection {

    public final EngineConnector connector;

    public EngineServiceConnection(EngineConnector engineConnector) {
        this.connector = engineConnector;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder iBinder) {
        new Thread(new Runnable() {
            @Override
            public final void run() {
              // Locking on the outer instance makes these threads wait for the disconnect handler
              // below, but the order in which new threads start is not fixed.
              synchronized (EngineServiceConnection.this) {
                EngineConnector engineConnector = connector;
                ComponentName name = componentName;
                IBinder binder = iBinder;
                AiEngineLog.debug("service connected ");
                // callback is volatile, so this reads the latest value; unbind() may set it to
                // null from another thread.
                EngineConnector.EngineServiceListener engineServiceListenerCallback = engineConnector.callback;
                if (engineServiceListenerCallback == null) {
                    AiEngineLog.warn("service connected, but callback has dead");
                    engineConnector.unbind();
                    return;
                }
                try {
                    // A RemoteException from getSubService is logged, the connection stays bound
                    // and the callback is not told.
                    IPluginService pluginService = IPluginService.Stub.asInterface(binder);
                    if (pluginService != null) {
                        IBinder subService = pluginService.getSubService(engineConnector.pluginId);
                        if (subService != null) {
                            ((EngineServiceConnectionHandler) engineServiceListenerCallback).onServiceConnected(name, subService);
                        } else {
                            AiEngineLog.error("DmEngineProxy", "sub service is null");
                        }
                    } else {
                        AiEngineLog.error("DmEngineProxy", "plu service is null");
                    }
                } catch (RemoteException e) {
                    AiEngineLog.errorWithException("service connected error", e);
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
              synchronized (EngineServiceConnection.this) {
                EngineConnector engineConnector = connector;
                ComponentName name = componentName;
                AiEngineLog.debug("service disconnected");
                EngineConnector.EngineServiceListener engineServiceListener = engineConnector.callback;
                // The callback is read before unbind() clears it, so the listener still gets
                // onServiceDisconnected.
                engineConnector.unbind();
                if (engineServiceListener == null) {
                    AiEngineLog.warn("service disconnected, but callback has dead");
                } else {
                    ((EngineServiceConnectionHandler) engineServiceListener).onServiceDisconnected(name);
                }
              }
            }
        }).start();
    }
}
