/*
 * Handles connection events like EngineConnectionCallback, but calls initEngine only when
 * loadResources is set and reports success itself right after setup. Success and load failures go
 * to the init callback adapter, with failures sent through ElviRoEngine.onBindError as code 1006.
 * A connect error still goes straight to the listener as 1001.
 */
package elviro;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import speech.callback.SynthesisCallback2;
import ttsengine.ITtsEngine;

public final class EngineLoadConnectionCallback implements AiEngineConnection.ServiceCallback {
    /**
     * When true, the engine is asked to load its resources with initParams on connect; when false,
     * the binder is only wrapped.
     */
    public final boolean loadResources;
    public final ElviRoEngine engine;

    public EngineLoadConnectionCallback(ElviRoEngine elviRoEngine, boolean z) {
        this.engine = elviRoEngine;
        this.loadResources = z;
    }

    @Override
    public final void onConnectError(String message) {
        VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK service error, code:1001");
        SynthesisCallback2 synthesisCallback = this.engine.listener;
        if (synthesisCallback != null) {
            synthesisCallback.onError(1001, message);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ElviRoEngine elviRoEngine = this.engine;
        VoiceSdkLog.info("e", "PERSONAL_TTS_SDK personal tts engine service connected");
        try {
            elviRoEngine.ttsInterface = ITtsEngine.Stub.asInterface(iBinder);
            elviRoEngine.initCallback = new InitCallbackAdapter(elviRoEngine.listener);
            elviRoEngine.engineProxy = new EngineProxy(elviRoEngine.ttsInterface);
            // initEngine runs only when loadResources is true, and onSuccess below fires in both
            // cases right after setup.
            if (this.loadResources) {
                VoiceSdkLog.info("e", "PERSONAL_TTS_SDK load personal tts engine resources");
                elviRoEngine.ttsInterface.initEngine(elviRoEngine.initParams, elviRoEngine.initCallback);
            }
            // Reported as soon as the calls above return, without waiting on the engine's own init
            // callback.
            elviRoEngine.initCallback.onSuccess();
        } catch (IllegalStateException | NullPointerException unused) {
            VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personal tts service init error");
            if (elviRoEngine.initCallback != null) {
                ElviRoEngine.onBindError(elviRoEngine);
            }
        } catch (RemoteException e) {
            VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
            // Only initEngine can throw RemoteException here, and it runs after initCallback is
            // set, so onBindError has a callback to use.
            ElviRoEngine.onBindError(elviRoEngine);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ElviRoEngine elviRoEngine = this.engine;
        VoiceSdkLog.info("e", "PERSONAL_TTS_SDK personal tts service disconnected");
        // Same teardown as the plain connection callback: the engine references are cleared and
        // the listener gets 1006.
        elviRoEngine.initCallback = null;
        elviRoEngine.ttsInterface = null;
        SynthesisCallback2 synthesisCallback = elviRoEngine.listener;
        if (synthesisCallback != null) {
            synthesisCallback.onError(1006, "personal tts service disconnected");
        }
    }
}
