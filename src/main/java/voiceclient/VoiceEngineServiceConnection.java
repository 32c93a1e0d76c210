/*
 * Works in two steps with VoiceEngineProxy: Android connects the plug-in service, then this looks
 * up the sub-service named by binderName and forwards it to the proxy's current bind callback. If
 * there is no callback, it drops the binding instead. Both callbacks start a new thread and lock
 * this connection, so connect and disconnect handling never overlap, though threads started close
 * together may run in either order.
 */
package voiceclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import logging.AiEngineLog;
import plugin.IPluginService;

/**
 * Fetches the named sub-service from the voice engine's plug-in service once bound and hands it
 * to the proxy's bind callback, off the thread that delivers the connection.
 */
public final class VoiceEngineServiceConnection implements ServiceConnection {
    private final VoiceEngineProxy proxy;

    public VoiceEngineServiceConnection(VoiceEngineProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        new Thread(() -> {
            synchronized (VoiceEngineServiceConnection.this) {
            // The callback is read once under the lock. Null means the proxy has already been
            // unbound, so the new connection is released rather than used.
            VoiceEngineBindCallback callback = proxy.bindCallback;
            if (callback == null) {
                AiEngineLog.warn("service connected, but callback has dead");
                proxy.unbind();
                return;
            }
            try {
                IPluginService pluginService = IPluginService.Stub.asInterface(binder);
                // A non-plug-in binder or an unknown name gives null. That is only logged, and the
                // bind callback is never told.
                IBinder subService = pluginService == null ? null : pluginService.getBinder(proxy.binderName);
                if (subService != null) {
                    callback.onServiceConnected(name, subService);
                } else {
                    AiEngineLog.error("DmEngineProxy", "sub service is null");
                }
            } catch (RemoteException e) {
                AiEngineLog.errorWithException("service connected error", e);
            }
            }
        }).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        new Thread(() -> {
            synchronized (VoiceEngineServiceConnection.this) {
            // The callback is captured before unbind, which clears bindCallback, so the disconnect
            // can still be reported to it.
            VoiceEngineBindCallback callback = proxy.bindCallback;
            proxy.unbind();
            if (callback != null) {
                callback.onServiceDisconnected(name);
            }
            }
        }).start();
    }
}
