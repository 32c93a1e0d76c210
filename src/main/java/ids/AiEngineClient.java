/*
 * Issues a delete request through the service forwarder held in the service field, which the
 * connection callback fills in once the service is connected; when no service is connected it logs
 * a warning and returns null.
 */
package ids;

import android.os.RemoteException;

import logging.VoiceSdkLog;

public final class AiEngineClient {
    public IdsServiceConnector connector;
    public AiEngineConnection connection;
    public IdsServiceForwarder service;

    public final String deleteKv(String str) throws RemoteException {
        VoiceSdkLog.info("IdsServiceClient", "ids delete kv called");
        if (this.service != null) {
            VoiceSdkLog.info("IdsServiceClient", "init, params: " + str);
            return this.service.delegate.delete(str);
        }
        VoiceSdkLog.warn("IdsServiceClient", "ids delete error");
        return null;
    }
}
