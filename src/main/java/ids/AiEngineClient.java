package ids;

import android.os.RemoteException;

import androidx.activity.result.b_2;

public final class AiEngineClient {
    public IdsServiceConnector connector;
    public AiEngineConnection connection;
    public IdsServiceForwarder service;

    /**
     * Returns null without throwing while no service is connected. A RemoteException from the
     * remote call passes to the caller.
     */
    public final String deleteKv(String str) throws RemoteException {
        b_2.a0("IdsServiceClient", "ids delete kv called");
        if (this.service != null) {
            b_2.a0("IdsServiceClient", "init, params: " + str);
            return this.service.delegate.delete(str);
        }
        b_2.N("IdsServiceClient", "ids delete error");
        return null;
    }
}
