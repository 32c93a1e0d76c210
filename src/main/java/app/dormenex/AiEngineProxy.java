/*
 * Forwards each IdsServiceInterface call unchanged to delegate and adds no checks of its own, so a
 * RemoteException from the delegate reaches the caller. IdsServiceCallback creates it and sets
 * delegate to either the in-process service object or a binder proxy.
 */
package app.dormenex;

import android.os.IBinder;
import android.os.RemoteException;

import ids.IdsServiceInterface;

public final class AiEngineProxy implements IdsServiceInterface {
    /**
     * It is set right after construction. A call made while it is null throws
     * NullPointerException.
     */
    public IdsServiceInterface delegate;

    @Override
    public final IBinder asBinder() {
        return this.delegate.asBinder();
    }

    @Override
    public final String delete(String str) throws RemoteException {
        return this.delegate.delete(str);
    }

    @Override
    public final String deleteHotWords(String str) throws RemoteException {
        return this.delegate.deleteHotWords(str);
    }

    @Override
    public final void destroy() throws RemoteException {
        this.delegate.destroy();
    }

    @Override
    public final String query(String str) throws RemoteException {
        return this.delegate.query(str);
    }

    @Override
    public final String queryDialogHistory(String str) throws RemoteException {
        return this.delegate.queryDialogHistory(str);
    }

    @Override
    public final String queryHotWords(String str) throws RemoteException {
        return this.delegate.queryHotWords(str);
    }

    @Override
    public final String update(String str) throws RemoteException {
        return this.delegate.update(str);
    }

    @Override
    public final String updateDialogHistory(String str) throws RemoteException {
        return this.delegate.updateDialogHistory(str);
    }

    @Override
    public final String updateHotWords(String str) throws RemoteException {
        return this.delegate.updateHotWords(str);
    }
}
