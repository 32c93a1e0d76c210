/*
 * Connection listener that wires an EngineSession to the dialog service. On connect it wraps the
 * binder in an EngineServiceWrapper, stores it as engineService and registers the session's
 * DialogCallback through a DialogListenerStub. On disconnect it reports error 1006 and drops
 * engineService. A session whose connector is null gets error 1001 instead of a wrapper.
 */
package engine.client;

import android.content.ComponentName;
import android.os.IBinder;

import aidl.dialog.DialogInterface2;
import logging.AiEngineLog;

public final class EngineServiceConnectionHandler implements EngineConnector.EngineServiceListener {
    public final EngineSession session;

    public EngineServiceConnectionHandler(EngineSession engineSession) {
        this.session = engineSession;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        AiEngineLog.info("DmServiceImpl", "aiengine service connected");
        EngineSession engineSession = this.session;
        if (engineSession.connector == null) {
            AiEngineLog.error("DmServiceImpl", "service connected, but aiengine dead");
            DialogCallback dialogCallback = engineSession.dialogCallback;
            if (dialogCallback != null) {
                dialogCallback.onError(1001, "service connected, but aiengine dead");
                return;
            }
            return;
        }
        try {
            DialogInterface2 dialogService = DialogInterface2.Stub.asInterface(iBinder);
            EngineServiceWrapper engineServiceWrapper = new EngineServiceWrapper();
            engineServiceWrapper.service = dialogService;
            engineSession.engineService = engineServiceWrapper;
            // A null dialogCallback makes the DialogListenerStub constructor throw
            // NullPointerException, which the catch below logs; engineService has already been set
            // by then.
            engineServiceWrapper.registerListener(new DialogListenerStub(engineSession.dialogCallback));
        } catch (NullPointerException | IllegalStateException e) {
            AiEngineLog.error("DmServiceImpl", "init dialog error:" + e.getMessage());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AiEngineLog.info("DmServiceImpl", "dialog service disconnected");
        EngineSession engineSession = this.session;
        // dialogCallback must be non-null when a disconnect arrives.
        engineSession.dialogCallback.onError(1006, "aiengine disconnected");
        engineSession.engineService = null;
    }
}
