/*
 * Handles connection events for the engine: on connect it wraps the delivered plug-in binder as
 * the engine interface, builds the init callback adapter and the proxy, then starts initEngine
 * with the stored parameters. The init outcome reaches the engine's listener through
 * InitCallbackAdapter. Connect and init failures reach the listener as code 1001, and a disconnect
 * clears the live engine references and reports 1006.
 */
package elviro;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import speech.callback.SynthesisCallback2;
import ttsengine.ITtsEngine;

public final class EngineConnectionCallback implements AiEngineConnection.ServiceCallback {
    public final ElviRoEngine engine;

    public EngineConnectionCallback(ElviRoEngine elviRoEngine) {
        this.engine = elviRoEngine;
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
            // ttsInterface is assigned first because the proxy and the initEngine call below both
            // read it.
            elviRoEngine.ttsInterface = ITtsEngine.Stub.asInterface(iBinder);
            // The adapter's constructor throws NullPointerException when listener is null, which
            // lands in the first catch below.
            elviRoEngine.initCallback = new InitCallbackAdapter(elviRoEngine.listener);
            elviRoEngine.engineProxy = new EngineProxy(elviRoEngine.ttsInterface);
            // Called on the raw interface rather than the proxy, so a RemoteException reaches the
            // catch below instead of being swallowed and logged by the proxy.
            elviRoEngine.ttsInterface.initEngine(elviRoEngine.initParams, elviRoEngine.initCallback);
        } catch (IllegalStateException | NullPointerException unused) {
            VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personal tts service init error");
            SynthesisCallback2 synthesisCallback = elviRoEngine.listener;
            if (synthesisCallback != null) {
                synthesisCallback.onError(1001, "personal tts service init error");
            }
        } catch (RemoteException e) {
            VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
            SynthesisCallback2 synthesisCallback = elviRoEngine.listener;
            if (synthesisCallback != null) {
                synthesisCallback.onError(1001, "personal tts service init RemoteException: " + e.getMessage());
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ElviRoEngine elviRoEngine = this.engine;
        VoiceSdkLog.info("e", "PERSONAL_TTS_SDK personal tts service disconnected");
        // Dropping these stops later calls from reaching the disconnected engine; engineProxy is
        // left as it was.
        elviRoEngine.initCallback = null;
        elviRoEngine.ttsInterface = null;
        SynthesisCallback2 synthesisCallback = elviRoEngine.listener;
        if (synthesisCallback != null) {
            synthesisCallback.onError(1006, "personal tts service disconnected");
        }
    }
}
