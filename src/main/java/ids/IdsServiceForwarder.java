/*
 * Forwards every IdsServiceInterface call, unchanged, to a delegate that is either the in-process
 * implementation or a binder proxy, so callers use one type for both cases. It adds no checks or
 * translation of its own; remote failures pass through as RemoteException.
 */
package ids;

import android.os.IBinder;
import android.os.RemoteException;

public final class IdsServiceForwarder implements IdsServiceInterface {
    /**
     * Set by AiEngineConnection right after creation; while it is null, every call throws
     * NullPointerException.
     */
    public IdsServiceInterface delegate;

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.delegate.asBinder();
    }

    @Override // ids.IdsServiceInterface
    public final String update(String str) throws RemoteException {
        return this.delegate.update(str);
    }

    @Override // ids.IdsServiceInterface
    public final String updateHotWords(String str) throws RemoteException {
        return this.delegate.updateHotWords(str);
    }

    @Override // ids.IdsServiceInterface
    public final String query(String str) throws RemoteException {
        return this.delegate.query(str);
    }

    @Override // ids.IdsServiceInterface
    public final String queryHotWords(String str) throws RemoteException {
        return this.delegate.queryHotWords(str);
    }

    @Override // ids.IdsServiceInterface
    public final String delete(String str) throws RemoteException {
        return this.delegate.delete(str);
    }

    @Override // ids.IdsServiceInterface
    public final String deleteHotWords(String str) throws RemoteException {
        return this.delegate.deleteHotWords(str);
    }

    @Override // ids.IdsServiceInterface
    public final String updateDialogHistory(String str) throws RemoteException {
        return this.delegate.updateDialogHistory(str);
    }

    @Override // ids.IdsServiceInterface
    public final String queryDialogHistory(String str) throws RemoteException {
        return this.delegate.queryDialogHistory(str);
    }

    @Override // ids.IdsServiceInterface
    public final void destroy() throws RemoteException {
        this.delegate.destroy();
    }
}
