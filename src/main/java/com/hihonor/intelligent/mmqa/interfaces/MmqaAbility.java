/*
 * Declares the calls for question answering (commonQa, commonQaV2, infer), upload, document upload
 * and document QA, starting a conversation, clearing context, checking document status and
 * cancelling a request. Every call except cancelRequest takes three things: a typed request, a
 * Bundle of extra parameters, and an EventListener typed to that call's own result class. Seven
 * calls return a String and three return nothing. cancelRequest takes a String request id and
 * returns an int.
 */
package com.hihonor.intelligent.mmqa.interfaces;

import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.request.CheckDocumentStatusRequest;
import com.hihonor.intelligent.llm.request.ClearContextRequest;
import com.hihonor.intelligent.llm.request.StartConversationRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQAAgainRequest;
import com.hihonor.intelligent.llm.request.StartDocumentQARequest;
import com.hihonor.intelligent.llm.request.UploadDocumentRequest;
import com.hihonor.intelligent.llm.result.CheckDocumentStatusResult;
import com.hihonor.intelligent.llm.result.ClearContextResult;
import com.hihonor.intelligent.llm.result.StartConversationResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAAgainResult;
import com.hihonor.intelligent.llm.result.StartDocumentQAResult;
import com.hihonor.intelligent.llm.result.UploadDocumentResult;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.CommonQaV2Request;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.CommonQaV2Result;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;

/**
 * Only the signatures are fixed here; how requests are sent and when listeners fire depend on the
 * implementing class.
 */
public interface MmqaAbility {

    void checkDocumentStatus(
        CheckDocumentStatusRequest request,
        Bundle bundle,
        EventListener<CheckDocumentStatusResult> eventListener);

    void clearContext(ClearContextRequest request,
                      Bundle bundle,
                      EventListener<ClearContextResult> eventListener);

    String commonQa(CommonQaRequest request,
                    Bundle bundle,
                    EventListener<CommonQaResult> eventListener);

    /**
     * CommonQaV2Request extends InferRequest, so a V2 request carries every infer field plus input
     * type, AiBooth and Agent data.
     */
    String commonQaV2(CommonQaV2Request request,
                      Bundle bundle,
                      EventListener<CommonQaV2Result> eventListener);

    String infer(InferRequest request,
                 Bundle bundle,
                 EventListener<InferResult> eventListener);

    // 取消请求
    int cancelRequest(String requestId);

    void startConversation(StartConversationRequest request,
                           Bundle bundle,
                           EventListener<StartConversationResult> eventListener);

    String startDocumentQA(StartDocumentQARequest request,
                           Bundle bundle,
                           EventListener<StartDocumentQAResult> eventListener);

    String startDocumentQAAgain(StartDocumentQAAgainRequest request,
                                Bundle bundle,
                                EventListener<StartDocumentQAAgainResult> eventListener);

    /**
     * upload uses the mmqa UploadRequest and UploadResult types, while uploadDocument uses the llm
     * package's UploadDocumentRequest and UploadDocumentResult, so they are separate calls with
     * separate listeners.
     */
    String upload(UploadRequest request,
                  Bundle bundle,
                  EventListener<UploadResult> eventListener);

    String uploadDocument(UploadDocumentRequest request,
                               Bundle bundle,
                               EventListener<UploadDocumentResult> eventListener);
}
