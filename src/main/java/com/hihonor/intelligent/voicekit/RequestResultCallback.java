/*
 * Defers requests from several ability wrappers until authentication answers. The constructor
 * captures a RequestWrapper reference, an untyped request, the bundle, the listener and a request
 * id, together with a type. onResult casts the wrapper to the concrete class that the branch needs
 * and calls that class's continuation method with the response. Types 0 to 4 cover the agent
 * schedule call and four multimodal QA calls; any other value falls through to RAG inference.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.ia.request.ScheduleRequest;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.mmqa.request.CommonQaV2Request;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.rag.request.RagInferRequest;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

public final class RequestResultCallback implements VoiceAccessAuthCallback {
    /**
     * Fixes both casts. Type 0 needs IntelligentAgentAbilityWrapper with ScheduleRequest. Types 1
     * to 4 need MmqaAbilityWrapper with InferRequest, StartDocumentQAAgainRequest,
     * StartDocumentQARequest or CommonQaV2Request, in that order. Any other value needs
     * RagAbilityWrapper with RagInferRequest.
     */
    public final int type;
    public final RequestWrapper wrapper;
    public final Object request;
    public final Bundle bundle;
    public final EventListener listener;
    public final String requestId;

    public RequestResultCallback(RequestWrapper requestWrapper, Object obj, Bundle bundle, EventListener eventListener, String str, int i) {
        this.type = i;
        this.wrapper = requestWrapper;
        this.request = obj;
        this.bundle = bundle;
        this.listener = eventListener;
        this.requestId = str;
    }

    // 按 type 分派到对应 wrapper 的鉴权结果处理
    @Override // com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback
    public final void onResult(VoiceAccessAuthResp voiceAccessAuthResp) {
        int i = this.type;
        Object obj = this.request;
        RequestWrapper requestWrapper = this.wrapper;
        switch (i) {
            case 0:
                ((IntelligentAgentAbilityWrapper) requestWrapper).onAuthResult((ScheduleRequest) obj, bundle, listener, requestId, voiceAccessAuthResp);
                return;
            case 1:
                ((MmqaAbilityWrapper) requestWrapper).inferWithAuth((InferRequest) obj, bundle, listener, requestId, voiceAccessAuthResp);
                return;
            case 2:
                ((MmqaAbilityWrapper) requestWrapper).startDocumentQAAgainWithAuth((StartDocumentQAAgainRequest) obj, bundle, listener, requestId, voiceAccessAuthResp);
                return;
            case 3:
                ((MmqaAbilityWrapper) requestWrapper).startDocumentQAWithAuth((StartDocumentQARequest) obj, bundle, listener, requestId, voiceAccessAuthResp);
                return;
            case 4:
                ((MmqaAbilityWrapper) requestWrapper).commonQaV2WithAuth((CommonQaV2Request) obj, bundle, listener, requestId, voiceAccessAuthResp);
                return;
            default:
                RagAbilityWrapper.onInferAuthResult((RagAbilityWrapper) requestWrapper, (RagInferRequest) obj, bundle, listener, requestId, voiceAccessAuthResp);
                return;
        }
    }
}
