/*
 * Continues picture translation or offline long-result recognition after authentication, with the
 * wrapper and request held untyped and interpreted by type. Type 0 calls doTranslate on a
 * PictureTranslationWrapper with a PictureTranslateRequest. Every other type treats the wrapper as
 * a SpeechOfflineRecognizerWrapper and the request as a String.
 */
package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

public final class TranslationResultCallback implements VoiceAccessAuthCallback {
    public final int type;
    public final Object wrapper;
    public final Object request;
    public final EventListener listener;

    /**
     * No bundle is kept, so neither branch receives one. The caller must pass objects whose
     * classes match the chosen type.
     */
    public TranslationResultCallback(Object obj, Object obj2, EventListener eventListener, int i) {
        this.type = i;
        this.wrapper = obj;
        this.request = obj2;
        this.listener = eventListener;
    }

    // 按 type 分派到对应 wrapper 的鉴权结果处理
    @Override // com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback
    public final void onResult(VoiceAccessAuthResp voiceAccessAuthResp) {
        int i = this.type;
        EventListener eventListener = this.listener;
        Object obj = this.request;
        Object obj2 = this.wrapper;
        switch (i) {
            case 0:
                ((PictureTranslationWrapper) obj2).doTranslate((PictureTranslateRequest) obj, eventListener, voiceAccessAuthResp);
                return;
            default:
                SpeechOfflineRecognizerWrapper.onLongResultAuthResult((SpeechOfflineRecognizerWrapper) obj2, (String) obj, eventListener, voiceAccessAuthResp);
                return;
        }
    }
}
