/*
 * Holds the state of one recognizer session: remote proxy, listener stub, app callback, init
 * params and engine binding, which AsrServiceConnection fills in on connect.
 */
package speech;

import logging.VoiceSdkLog;

import java.util.Map;

import app.voice.listener.RecognizerCallback;
import asr.AsrEngineService;

public final class SpeechRecognizerImpl {
    public SpeechRecognizerWrapper wrapper;
    public SpeechRecognizerListenerStub listener;
    public RecognizerCallback callback;
    public Map<String, String> params;
    public AsrEngineService engine;
    public AsrServiceConnection connection;
    /**
     * The voice engine sub-service to bind ("asr_binder", "keyword_binder", "command_binder").
     */
    public String binderName;

    public void destroy() {
        VoiceSdkLog.info("SpeechRecognizerImpl", "destroy called");
        // The remote destroy goes out before unbinding, while the binder is still held.
        if (wrapper != null) {
            wrapper.destroy();
            wrapper = null;
        }
        if (engine != null) {
            engine.unbind();
            engine = null;
        }
        connection = null;
        if (listener != null) {
            // Detach the callback from the stub so late remote events are no longer forwarded to
            // the app.
            if (listener.callback != null) {
                listener.callback = null;
            }
            listener = null;
        }

        callback = null;
    }
}
