/*
 * Receives the bound service's binder, turns it into an IdsServiceInterface, and stores that,
 * wrapped in an IdsServiceForwarder, in the owning client's service field; on disconnect it clears
 * that field. Client calls work only between these two callbacks.
 */
package ids;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;

import logging.VoiceSdkLog;

public final class AiEngineConnection implements IdsServiceConnector.ConnectionCallback {
    public final AiEngineClient client;

    public AiEngineConnection(AiEngineClient aiEngineClient) {
        this.client = aiEngineClient;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        VoiceSdkLog.info("IdsServiceClient", "aiengine service ids connected");
        AiEngineClient client = this.client;
        // A null connector means the client has been torn down, so the new binder is ignored and
        // the service field stays null.
        if (client.connector == null) {
            VoiceSdkLog.warn("IdsServiceClient", "service connected, but aiengine dead");
            return;
        }
        try {
            int i = IdsServiceInterface.IdsServiceStub.defaultCode;
            IdsServiceInterface idsService;
            // A null binder leaves a forwarder whose delegate is null, so later client calls would
            // fail inside the forwarder.
            if (iBinder == null) {
                idsService = null;
            } else {
                // Use the local implementation when in the same process, else talk through a proxy
                IInterface localInterface = iBinder.queryLocalInterface("com.hihonor.voicekit.ids.service.IDSServiceInterface");
                if (localInterface != null && localInterface instanceof IdsServiceInterface) {
                    idsService = (IdsServiceInterface) localInterface;
                } else {
                    IdsServiceInterface.IdsServiceStub.IdsServiceProxy proxy = new IdsServiceInterface.IdsServiceStub.IdsServiceProxy();
                    proxy.remote = iBinder;
                    idsService = proxy;
                }
            }
            // The forwarder is published only after its delegate is set, so the client never sees
            // a half-built forwarder.
            IdsServiceForwarder idsServiceForwarder = new IdsServiceForwarder();
            idsServiceForwarder.delegate = idsService;
            client.service = idsServiceForwarder;
        } catch (IllegalStateException | NullPointerException unused) {
            VoiceSdkLog.warn("IdsServiceClient", "init error");
        }
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        VoiceSdkLog.info("IdsServiceClient", "ids service disconnected");
        // Clearing the field makes AiEngineClient return null on later calls instead of calling a
        // dead binder.
        this.client.service = null;
    }
}
