package com.hihonor.voiceaccess.auth;

/**
 * Receives the result of VoiceAccessService.authAsync on a pool thread.
 */
public interface VoiceAccessAuthCallback {
    void onResult(VoiceAccessAuthResp authResp);
}
