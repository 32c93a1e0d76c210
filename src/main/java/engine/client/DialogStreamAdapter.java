/*
 * Binder-side stream listener that relays each stream result and error to the local
 * DialogStreamInterface in localListener, and only logs them while that field is null.
 */
package engine.client;

import com.hihonor.aipluginengine.dm.service.IDialogStreamResult;

import java.util.Objects;

import aidl.dialog.DialogStreamInterface;
import logging.AiEngineLog;

public final class DialogStreamAdapter extends DialogStreamInterface.Stub {
    /**
     * Must be assigned before the binder delivers calls; until then results and errors are only
     * logged.
     */
    public DialogStreamInterface localListener;

    @Override
    public final boolean isCanceled() {
        return this.localListener.isCanceled();
    }

    @Override
    public final void onDmStreamResult(IDialogStreamResult iDialogStreamResult) {
        boolean listenerMissing = Objects.isNull(this.localListener);
        String tag = "DialogStreamListenerAdapter";
        if (listenerMissing) {
            // The dropped result is not queued, so it is lost even if localListener is set later.
            AiEngineLog.error(tag, "localListener is null");
        } else {
            this.localListener.onDmStreamResult(iDialogStreamResult);
        }
    }

    @Override
    public final void onError(int errorCode, String errorMessage) {
        boolean listenerMissing = Objects.isNull(this.localListener);
        String tag = "DialogStreamListenerAdapter";
        if (listenerMissing) {
            AiEngineLog.error(tag, "localListener is null");
        } else {
            this.localListener.onError(errorCode, errorMessage);
        }
    }
}
