/*
 * Engine connection callback that drives one TextTranslationClient. On connect it creates the
 * Binder listener, fetches the text-translation interface from the service binder and starts
 * translateText with the client's options. Connect errors, failed setup and disconnection are
 * reported through TextTranslationClient.notifyError with codes 1001, 1003 and 1006.
 */
package app.lorlelin;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import app.voice.callback.InitListener2;
import engine.TranslationEngine;
import app.translation.remote.Translation;

public final class TranslationServiceConnection implements TranslationEngine.EngineConnectionCallback {
    public final TextTranslationClient owner;

    public TranslationServiceConnection(TextTranslationClient owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnectError(String errorMsg) {
        TextTranslationClient.notifyError(this.owner, 1001, errorMsg);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // destroy clears the client's engine, so a null engine here stops setup before any remote
        // call.
        if (this.owner.engine == null) {
            TextTranslationClient.notifyError(this.owner, 1001, "service connected, but object dead");
            return;
        }
        try {
            TextTranslationClient client = this.owner;
            InitListener2 callback = client.callback;
            // The listener is built before translateText because that call passes it to the
            // service.
            client.listener = new TranslationListenerImpl(callback);
            client = this.owner;
            client.remoteService = Translation.TranslationStub.asInterface(service).getTextTranslation();
            this.owner.remoteService.translateText(this.owner.options, this.owner.listener);
        } catch (RemoteException e) {
            TextTranslationClient.notifyError(this.owner, 1003, "init remote error");
        } catch (IllegalStateException | NullPointerException e) {
            TextTranslationClient.notifyError(this.owner, 1003, "init error " + e.getMessage());
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Report first: destroy sets the client's callback to null, after which notifyError would
        // only log.
        TextTranslationClient.notifyError(this.owner, 1006, "service disconnected");
        this.owner.destroy();
    }
}
