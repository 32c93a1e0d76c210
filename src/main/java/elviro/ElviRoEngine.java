/*
 * Holds the state that the connection callbacks fill in and share: the remote engine interface and
 * its proxy, the init callback adapter, the listener that receives results and errors, and the
 * parameters passed to initEngine.
 */
package elviro;

import android.os.RemoteException;

import logging.VoiceSdkLog;

import java.util.Map;

import speech.callback.RecognitionCallback;
import speech.callback.SynthesisCallback2;
import ttsengine.ITtsEngine;

public final class ElviRoEngine {
    public static final int DEFAULT_CODE = 0;
    public EngineProxy engineProxy;
    public AiEngineConnection.ServiceCallback connectionCallback;
    public RecognitionCallback synthesisListener;
    public AiEngineConnection connection;
    public SynthesisCallback2 listener;
    public Map<String, String> initParams;
    public ITtsEngine ttsInterface;
    public InitCallbackAdapter initCallback;

    /**
     * Reports a bind failure as code 1006 with "bind error" through initCallback, so initCallback
     * must be non-null before this is called.
     */
    public static void onBindError(ElviRoEngine elviRoEngine) {
        elviRoEngine.getClass();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            elviRoEngine.initCallback.onError(1006, "bind error");
        } catch (RemoteException e) {
            VoiceSdkLog.warn("e", "PERSONAL_TTS_SDK personal tts service init RemoteException: " + e.getMessage());
        }
    }
}
