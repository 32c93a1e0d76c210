/*
 * Binding callback that finishes setting up a SpeechRecognizerImpl once its recognizer service
 * binder arrives, and clears its remote handles when the binder is lost. On connect it builds a
 * listener stub around the owner's callback, wraps the binder in a SpeechRecognizerWrapper, stores
 * both on the owner and sends init with the owner's params. Bind errors, a missing engine, setup
 * failures and disconnects reach the owner's callback, when one is set, through onError with code
 * 1001, 1003 or 1006.
 */
package speech;

import android.content.ComponentName;
import android.os.IBinder;

import logging.VoiceSdkLog;

import java.util.Map;

import app.speech.ISpeechRecognizer;
import app.voice.listener.RecognizerCallback;
import asr.AsrEngineService;

public final class AsrServiceConnection implements AsrEngineService.BindCallback {
    public final SpeechRecognizerImpl owner;

    public AsrServiceConnection(SpeechRecognizerImpl engine) {
        this.owner = engine;
    }

    @Override
    public void onError(String message) {
        RecognizerCallback connectionCallback = this.owner.callback;

        if (connectionCallback != null) {
            connectionCallback.onError(1001, message);
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        VoiceSdkLog.info("SpeechRecognizerImpl", "aiengine service connected");
        SpeechRecognizerImpl aiEngineService = this.owner;
        // The owner's engine is null once destroy has run, so the connection is reported as
        // unusable instead of being set up.
        if (aiEngineService.engine == null) {
            RecognizerCallback callback = aiEngineService.callback;
            if (callback != null) {
                callback.onError(1001, "service connected, but aiengine dead");
            }
        } else {
            try {
                RecognizerCallback callback = aiEngineService.callback;
                SpeechRecognizerListenerStub speechInternalListenerStub = new SpeechRecognizerListenerStub();
                speechInternalListenerStub.attachInterface(speechInternalListenerStub, "com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizerListener");
                // A fresh stub starts neither ready nor closed; onInit from the remote side later
                // sets ready.
                speechInternalListenerStub.ready = false;
                speechInternalListenerStub.closed = false;
                // Throws NullPointerException when no callback is set, so setup stops before any
                // remote call; the catch then finds no callback and nothing is reported.
                callback.getClass();
                speechInternalListenerStub.callback = callback;
                aiEngineService.listener = speechInternalListenerStub;
                ISpeechRecognizer remote = ISpeechRecognizer.Stub.asInterface(service);
                SpeechRecognizerWrapper wrapper = new SpeechRecognizerWrapper();
                wrapper.remote = remote;
                aiEngineService.wrapper = wrapper;
                Map<String, String> params = aiEngineService.params;
                SpeechRecognizerListenerStub listener = aiEngineService.listener;
                // The stub is stored on the owner before init, because init hands that same stub
                // to the remote recognizer to receive its events.
                wrapper.init(params, listener);
            } catch (IllegalStateException | NullPointerException e) {
                String message = "init error " + e.getMessage();
                RecognizerCallback callback = aiEngineService.callback;
                if (callback != null) {
                    callback.onError(1003, message);
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        VoiceSdkLog.info("SpeechRecognizerImpl", "asr service disconnected");
        SpeechRecognizerImpl engine = this.owner;
        // Drop the proxy and listener tied to the lost binder, so a later destroy skips the remote
        // destroy call on them.
        engine.wrapper = null;
        engine.listener = null;
        RecognizerCallback callback = engine.callback;
        if (callback != null) {
            callback.onError(1006, "service disconnected");
        }
    }
}
