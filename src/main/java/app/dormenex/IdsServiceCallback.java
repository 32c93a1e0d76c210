/*
 * Turns the connected sub-service binder into an IdsServiceInterface and installs it on the
 * client, wrapped in an AiEngineProxy, or clears it on disconnect.
 */
package app.dormenex;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;

import logging.VoiceSdkLog;

import ids.IdsServiceInterface;

public final class IdsServiceCallback implements IdsServiceBinder.ConnectionCallback {

    public final IdsServiceClient client;

    public IdsServiceCallback(IdsServiceClient client) {
        this.client = client;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder binder) {
        VoiceSdkLog.info("IdsServiceClient", "aiengine service ids connected");
        IdsServiceClient serviceClient = this.client;
        // A client whose binder is gone is left without a service.
        if (serviceClient.binder == null) {
            VoiceSdkLog.warn("IdsServiceClient", "service connected, but aiengine dead");
            return;
        }
        try {
            IdsServiceInterface service;
            // A null binder leaves service null, and the AiEngineProxy below is still installed
            // around that null.
            if (binder == null) {
                service = null;
            } else {
                // In the same process the binder returns its own object for this descriptor;
                // otherwise the result is null and a proxy wraps the remote binder.
                IInterface localInterface = binder.queryLocalInterface("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                if (localInterface != null && localInterface instanceof IdsServiceInterface) {
                    service = (IdsServiceInterface) localInterface;
                } else {
                    IdsServiceInterface.IdsServiceStub.IdsServiceProxy proxy = new IdsServiceInterface.IdsServiceStub.IdsServiceProxy();
                    proxy.remote = binder;
                    service = proxy;
                }
            }
            AiEngineProxy aiEngineProxy = new AiEngineProxy();
            aiEngineProxy.delegate = service;
            serviceClient.service = aiEngineProxy;
        } catch (IllegalStateException | NullPointerException e) {
            VoiceSdkLog.warn("IdsServiceClient", "init error");
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        VoiceSdkLog.info("IdsServiceClient", "ids service disconnected");
        // Afterward deleteKv returns null until a new connection installs a service.
        this.client.service = null;
    }
}
