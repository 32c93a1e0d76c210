/*
 * Receives the result of a voice-access authorization check and continues the request that started
 * it. Kind 0 resumes a speech-synthesizer delete, and any other kind resumes a text-language
 * detection on a translation wrapper. The two stored arguments are untyped, so whoever constructs
 * this must pass the pair that matches the kind.
 */
package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

public final class AuthResultCallback implements VoiceAccessAuthCallback {
    public final Object firstArg;
    public final EventListener listener;
    public final int kind;
    public final Object secondArg;

    public AuthResultCallback(Object firstArg, Object secondArg, EventListener eventListener, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.listener = eventListener;
    }

    @Override
    public final void onResult(VoiceAccessAuthResp voiceAccessAuthResp) {
        int kind = this.kind;
        EventListener eventListener = this.listener;
        Object second = this.secondArg;
        Object first = this.firstArg;
        switch (kind) {
            // Kind 0 expects firstArg to be the synthesizer and secondArg a String, and it passes
            // the listener and the auth response through unchanged.
            case 0:
                ((SpeechSynthesizerWrapper) first).performDelete((String) second, eventListener, voiceAccessAuthResp);
                return;
            default:
                TextTranslationWrapper.handleDetectAuth((TextTranslationWrapper) first, (DetectRequest) second, eventListener, voiceAccessAuthResp);
                return;
        }
    }
}
