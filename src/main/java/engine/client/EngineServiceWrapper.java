/*
 * Delegates each DialogInterface2 call to the remote service held in service and catches
 * RemoteException: failures are logged, void calls return normally, and doDialog and
 * startDialogStream return an empty string.
 */
package engine.client;

import android.os.IBinder;
import android.os.RemoteException;

import aidl.dialog.DialogInterface2;
import logging.AiEngineLog;

public final class EngineServiceWrapper implements DialogInterface2 {
    /**
     * Must be set before any call, because every method dereferences it directly.
     */
    public DialogInterface2 service;

    @Override
    public final void registerListener(DialogListenerStub dialogListenerStub) {
        AiEngineLog.info("DmServiceWrapper", "init");
        try {
            this.service.registerListener(dialogListenerStub);
        } catch (RemoteException e) {
            AiEngineLog.logException(e);
        }
    }

    @Override
    public final void destroy() {
        AiEngineLog.info("DmServiceWrapper", "destroy ability engine");
        try {
            this.service.destroy();
        } catch (RemoteException e) {
            AiEngineLog.logException(e);
        }
    }

    @Override
    public final String doDialog(String request) {
        try {
            return this.service.doDialog(request);
        } catch (RemoteException e) {
            AiEngineLog.logException(e);
            // On RemoteException the result is an empty string, which callers must treat as a
            // possible failure.
            return "";
        }
    }

    @Override
    public final void doEvent(String event) {
        try {
            this.service.doEvent(event);
        } catch (RemoteException e) {
            AiEngineLog.logException(e);
        }
    }

    @Override
    public final String startDialogStream(String request, DialogStreamAdapter dialogStreamAdapter) {
        try {
            return this.service.startDialogStream(request, dialogStreamAdapter);
        } catch (RemoteException e) {
            AiEngineLog.logException(e);
            return "";
        }
    }

    @Override
    public final IBinder asBinder() {
        // Not wrapped in a try block; it returns the remote service's own binder.
        return this.service.asBinder();
    }
}
