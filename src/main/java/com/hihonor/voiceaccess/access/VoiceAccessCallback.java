package com.hihonor.voiceaccess.access;

/**
 * Receives the result of VoiceAccessService.requestAsync on a pool thread.
 */
public interface VoiceAccessCallback {
    void onResult(VoiceAccessResponse response);
}
