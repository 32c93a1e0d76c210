/*
 * Defers a multimodal QA call until authentication finishes. It stores the wrapper, an untyped
 * request, the bundle, the listener and a request id along with a selector. onResult then passes
 * all of them, with the auth response, to one of three static dispatch methods on
 * MmqaAbilityWrapper.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

public final class MmqaResultCallback implements VoiceAccessAuthCallback {

    /**
     * 0 sends a common QA request, 1 an upload, and any other value a document upload. The stored
     * request must have the class that the chosen branch casts to.
     */
    public final int type;
    public final MmqaAbilityWrapper wrapper;
    public final Object request;
    public final Bundle bundle;
    public final EventListener listener;
    public final String requestId;

    public MmqaResultCallback(MmqaAbilityWrapper mmqaAbilityWrapper, Object obj, Bundle bundle, EventListener eventListener, String str, int i) {
        this.type = i;
        this.wrapper = mmqaAbilityWrapper;
        this.request = obj;
        this.bundle = bundle;
        this.listener = eventListener;
        // Passed unchanged to every dispatch branch alongside the auth response.
        this.requestId = str;
    }

    // 按 type 分派到 MmqaAbilityWrapper 的鉴权结果处理
    @Override // com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback
    public final void onResult(VoiceAccessAuthResp voiceAccessAuthResp) {
        int i = this.type;
        Object obj = this.request;
        switch (i) {
            case 0:
                MmqaAbilityWrapper.dispatchCommonQa(this.wrapper, (CommonQaRequest) obj, this.bundle, this.listener, this.requestId, voiceAccessAuthResp);
                return;
            case 1:
                MmqaAbilityWrapper.dispatchUpload(this.wrapper, (UploadRequest) obj, this.bundle, this.listener, this.requestId, voiceAccessAuthResp);
                return;
            default:
                MmqaAbilityWrapper.dispatchUploadDocument(this.wrapper, (UploadDocumentRequest) obj, this.bundle, this.listener, this.requestId, voiceAccessAuthResp);
                return;
        }
    }
}
