package com.hihonor.intelligent.voicesdk.adapter.elviro;

/**
 * Hears one personal-voice synthesis: its start, each chunk of audio (base64), its end or its error.
 */
public interface SynthesisCallback {
    void onStart();

    void onAudioAvailable(String audioBase64);

    void onDone();

    void onError(int code, String errMsg);
}
