/*
 * Client facade whose service is set and cleared by IdsServiceCallback. deleteKv returns null
 * while no service is set, and otherwise returns the service's delete result for params.
 */
package app.dormenex;

import android.os.RemoteException;

import logging.VoiceSdkLog;

public final class IdsServiceClient {
    public IdsServiceBinder binder;
    public IdsServiceCallback callback;
    public AiEngineProxy service;

    public final String deleteKv(String params) throws RemoteException {
        VoiceSdkLog.info("IdsServiceClient", "ids delete kv called");
        if (this.service == null) {
            VoiceSdkLog.warn("IdsServiceClient", "ids delete error");
            return null;
        }
        VoiceSdkLog.info("IdsServiceClient", "init, params: " + params);
        // Calls the delegate directly, which gives the same result as AiEngineProxy.delete.
        return this.service.delegate.delete(params);
    }
}
