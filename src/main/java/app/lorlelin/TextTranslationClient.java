/*
 * Holds the state of one remote text-translation session: the engine binding, the connection
 * callback, the request options, the Binder listener and the remote service object.
 * TranslationServiceConnection fills listener and remoteService once the service connects; destroy
 * tears everything down, and notifyError reports failures to the caller's callback.
 */
package app.lorlelin;

import android.os.RemoteException;

import app.voice.callback.InitListener2;
import engine.TranslationEngine;
import app.translation.remote.TextTranslation2;

import java.util.Map;

public final class TextTranslationClient {
    public InitListener2 callback;
    public TranslationEngine engine;
    public TranslationServiceConnection connection;
    public Map<String, String> options;
    public TranslationListenerImpl listener;
    public TextTranslation2 remoteService;

    /**
     * Logs, then reports to the callback only while one is set; after destroy it just logs.
     */
    public static void notifyError(TextTranslationClient tranClient, int code, String message) {
        logging.VoiceSdkLog.warn("AiTextTranslationImpl", "safeOnError called");
        InitListener2 callback = tranClient.callback;
        if (callback != null) {
            callback.onError(code, message);
        }
    }

    public final void destroy() {
        logging.VoiceSdkLog.info("AiTextTranslationImpl", "destroy called");
        TextTranslation2 remoteService = this.remoteService;
        if (remoteService != null) {
            try {
                remoteService.destroy();
            } catch (RemoteException e) {
                logging.VoiceSdkLog.error("AiTextTranslationImpl", "destroy error");
            } catch (IllegalStateException | NullPointerException e2) {
                logging.VoiceSdkLog.error("AiTextTranslationImpl", "destroy error " + e2.getMessage());
            }
            // Cleared even when the remote destroy call throws, so a second destroy does not call
            // the service again.
            this.remoteService = null;
        }
        TranslationEngine engine = this.engine;
        if (engine != null) {
            engine.unbind();
            this.engine = null;
        }
        this.connection = null;
        this.callback = null;
        this.listener = null;
    }
}
