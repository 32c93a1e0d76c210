package voiceclient;

/**
 * Hears whether the voice engine's dialog manager is ready or failed, with its error code.
 */
public interface VoiceEngineInitCallback {
    void onInited();

    void onError(int errCode, String errInfo);
}
