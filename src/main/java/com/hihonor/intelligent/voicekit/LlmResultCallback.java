/*
 * Holds one pending step for a language-model or text-translation call until authentication
 * answers. A constructor records a wrapper, the request, the bundle and the listener, together
 * with an integer selector. When the voice access auth service reports back, onResult passes the
 * stored values and the auth response to the matching wrapper method. The type decides which casts
 * happen later, so each constructor must pair a type with the wrapper and request classes that its
 * branch expects.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.BaseLlmHeaderRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

public final class LlmResultCallback implements VoiceAccessAuthCallback {
    /**
     * Selects the branch in onResult: 0 starts a conversation, 1 clears context, and any other
     * value runs text translation. Casts happen only there, so a mismatch with the stored objects
     * surfaces as ClassCastException when the auth result arrives, not at construction.
     */
    public final int type;
    public final Object wrapper;
    public final Object request;
    public final Bundle bundle;
    public final EventListener listener;

    /**
     * The caller picks type 0 or 1 and must pass a StartConversationRequest or a
     * ClearContextRequest to match, because the parameter is only typed as the base header
     * request.
     */
    public LlmResultCallback(MmqaAbilityWrapper mmqaAbilityWrapper, BaseLlmHeaderRequest baseLlmHeaderRequest, Bundle bundle, EventListener eventListener, int i) {
        this.type = i;
        this.wrapper = mmqaAbilityWrapper;
        this.request = baseLlmHeaderRequest;
        this.bundle = bundle;
        this.listener = eventListener;
    }

    public LlmResultCallback(TextTranslationWrapper textTranslationWrapper, Bundle bundle, TextTranslateRequest textTranslateRequest, EventListener eventListener) {
        // Fixed at 2 so the default branch runs. Any value other than 0 or 1 would select that
        // same branch.
        this.type = 2;
        this.wrapper = textTranslationWrapper;
        this.bundle = bundle;
        this.request = textTranslateRequest;
        this.listener = eventListener;
    }

    // 按 type 分派到对应 wrapper 的鉴权结果处理
    @Override // com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback
    public final void onResult(VoiceAccessAuthResp voiceAccessAuthResp) {
        int i = this.type;
        Bundle bundle = this.bundle;
        EventListener eventListener = this.listener;
        Object obj = this.request;
        Object obj2 = this.wrapper;
        switch (i) {
            case 0:
                ((MmqaAbilityWrapper) obj2).startConversationWithAuth((StartConversationRequest) obj, bundle, eventListener, voiceAccessAuthResp);
                return;
            case 1:
                ((MmqaAbilityWrapper) obj2).clearContextWithAuth((ClearContextRequest) obj, bundle, eventListener, voiceAccessAuthResp);
                return;
            default:
                TextTranslationWrapper.translateAfterAuth((TextTranslationWrapper) obj2, bundle, (TextTranslateRequest) obj, eventListener, voiceAccessAuthResp);
                return;
        }
    }
}
