package app.dormenex;

import android.os.RemoteException;

import androidx.activity.result.b_2;

public final class IdsServiceClient {
    public IdsServiceBinder binder;
    public IdsServiceCallback callback;
    public AiEngineProxy service;

    /**
     * Returns null when no service is connected. Otherwise it forwards to the delegate, and a
     * RemoteException reaches the caller.
     */
    public final String deleteKv(String params) throws RemoteException {
        b_2.b0("IdsServiceClient", "ids delete kv called");
        if (this.service == null) {
            b_2.O("IdsServiceClient", "ids delete error");
            return null;
        }
        b_2.b0("IdsServiceClient", "init, params: " + params);
        return this.service.delegate.delete(params);
    }
}
