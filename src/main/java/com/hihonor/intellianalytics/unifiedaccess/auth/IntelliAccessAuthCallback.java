package com.hihonor.intellianalytics.unifiedaccess.auth;

import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

/**
 * Receives the result of an asynchronous intelligent access auth on a pool thread.
 */
public interface IntelliAccessAuthCallback {
    void onResult(VoiceAccessAuthResp authResp);
}
