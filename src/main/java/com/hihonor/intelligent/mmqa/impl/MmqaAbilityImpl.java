/*
 * Sends multimodal question-answering requests to the cloud service: image and document upload,
 * document status checks, conversation open and close, and streamed answers for common QA,
 * inference and document QA. Each public method fills a request from its arguments, sets headers
 * on the header builder inherited from the base class, serializes the request with Gson and posts
 * it to the voice access URL plus a fixed path. One-shot calls go through OkHttpUtils with an
 * LlmCallbackAdapter that parses the reply into the result class. Streaming calls go through a
 * RetryRealEventAdapter whose listener wraps each raw event string in a typed result. Because
 * every call writes to the same builder, a header set by one call stays on it for later calls that
 * do not set that header themselves.
 */
package com.hihonor.intelligent.mmqa.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.hihonor.intelligent.adapter.LlmCallbackAdapter;
import com.hihonor.intelligent.adapter.RetryRealEventAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.impl.BaseLlmAbilityImpl;
import com.hihonor.intelligent.llm.impl.LlmRequestManager;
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
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.mmqa.interfaces.MmqaAbility;
import com.hihonor.intelligent.mmqa.request.CommonQaRequest;
import com.hihonor.intelligent.mmqa.request.CommonQaV2Request;
import com.hihonor.intelligent.mmqa.request.InferRequest;
import com.hihonor.intelligent.mmqa.request.UploadRequest;
import com.hihonor.intelligent.mmqa.result.CommonQaResult;
import com.hihonor.intelligent.mmqa.result.CommonQaV2Result;
import com.hihonor.intelligent.mmqa.result.InferResult;
import com.hihonor.intelligent.mmqa.result.UploadResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Headers;

public class MmqaAbilityImpl extends BaseLlmAbilityImpl implements MmqaAbility {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(MmqaAbilityImpl.class);

    /**
     * Paths below are appended to AccessUrlUtil.getVoiceAccessUrl(); the v1 and v2 common QA paths
     * differ only in the version segment.
     */
    private static final String MMQA_ABILITY_VQA_UPLOAD = "/aicloud/v1/mm-qa/file/upload";

    private static final String MMQA_ABILITY_VQA_INFER = "/aicloud/v1/mm-qa/model/infer";

    private static final String MMQA_ABILITY_COMMON_QA = "/aicloud/v1/mm-qa/common/qa";

    private static final String MMQA_ABILITY_COMMON_QA_V2 = "/aicloud/v2/mm-qa/common/qa";

    private static final String MMQA_ABILITY_DQA_DOC_UPLOAD = "/aicloud/v1/mm-qa/doc/upload";

    private static final String MMQA_ABILITY_DQA_DOC_STATUS = "/aicloud/v1/mm-qa/doc/status";

    private static final String MMQA_ABILITY_DQA_OPEN = "/aicloud/v1/mm-qa/conversation/open";

    private static final String MMQA_ABILITY_DQA_CLOSE = "/aicloud/v1/mm-qa/conversation/close";

    private static final String MMQA_ABILITY_DQA_START_QA = "/aicloud/v1/mm-qa/doc/sse/qa";

    private static final String MMQA_ABILITY_DQA_START_QA_AGAIN = "/aicloud/v1/mm-qa/doc/sse/qa-again";

    /**
     * Copies every header from requestParams into the shared builder with add, then adds the
     * device id, so all later requests carry them. A null requestParams is accepted: no caller
     * headers are copied and endpoint stays null, which commonQaV2 logs as an error and the other
     * methods send as a null endpoint.
     */
    public MmqaAbilityImpl(RequestParams requestParams) {
        if (requestParams != null) {
            for (Map.Entry<String, String> header : requestParams.getHeaders().entrySet()) {
                headerBuild.add(header.getKey(), header.getValue());
            }
        }
        headerBuild.add("x-device-id", DeviceUtil.getUdid());
        this.endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    /**
     * Validates a document upload in a fixed order and stops at the first failure: document, then
     * device type and id, then context id and a non-empty alive context list. For example, a
     * request with a context id but an empty alive context list logs "contextId error" and returns
     * false. Only when every check passes is an empty resType filled with "DOCUMENT", so this
     * method mutates the request before it is sent.
     */
    private boolean checkUploadDocumentRequest(UploadDocumentRequest uploadDocumentRequest) {
        if (uploadDocumentRequest.getDocument() == null) {
            LOG.warn("document info error");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getDeviceType())
                || TextUtils.isEmpty(uploadDocumentRequest.getDeviceId())) {
            LOG.warn("device info error");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getContextId())
                || uploadDocumentRequest.getAliveContextList() == null
                || uploadDocumentRequest.getAliveContextList().isEmpty()) {
            LOG.warn("contextId error");
            return false;
        }
        if (TextUtils.isEmpty(uploadDocumentRequest.getResType())) {
            uploadDocumentRequest.setResType("DOCUMENT");
        }
        return true;
    }

    /**
     * Same pattern as checkUploadDocumentRequest for image uploads: a null uri or a missing device
     * type or id fails. An empty resType defaults to "IMAGE", and no context id is required here.
     */
    private boolean checkUploadRequest(UploadRequest uploadRequest) {
        if (uploadRequest.getUri() == null) {
            LOG.warn("file info error");
            return false;
        }
        if (TextUtils.isEmpty(uploadRequest.getDeviceType())
                || TextUtils.isEmpty(uploadRequest.getDeviceId())) {
            LOG.warn("device info error");
            return false;
        }
        if (TextUtils.isEmpty(uploadRequest.getResType())) {
            uploadRequest.setResType("IMAGE");
        }
        return true;
    }

    /**
     * Delegates to the inherited cancelRequestById and returns its result unchanged.
     */
    @Override
    public int cancelRequest(String traceId) {
        return cancelRequestById(traceId);
    }

    /**
     * One-shot JSON post to the document status path; unlike clearContext it does not attach the
     * stored endpoint to the request.
     */
    @Override
    public void checkDocumentStatus(CheckDocumentStatusRequest req, Bundle extra,
            EventListener<CheckDocumentStatusResult> listener) {
        LOG.info("checkDocumentStatus");
        checkBusinessTag(req.getBusinessTag());
        // The body is serialized before headers are built, so both are derived from the same
        // request state.
        String postString = new Gson().toJson(req);

        // Private status is sent as "1" or "0" and overwrites whatever an earlier call left on the
        // shared builder.
        headerBuild.set("x-private-status", req.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag", req.getBusinessTag());
        Headers headers = headerBuild.build();
        // requestId comes from extra and is passed both to the HTTP call and to the callback
        // adapter, so the parsed result can be tied back to this request.
        String requestId = getRequestId(extra);
        OkHttpUtils.getInstance()
                .postWithJson(
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_DQA_DOC_STATUS,
                        postString,
                        headers,
                        requestId,
                        new LlmCallbackAdapter<>(
                                listener, CheckDocumentStatusResult.class, requestId));
    }

    /**
     * Closes a conversation. The stored endpoint is written onto the request before serialization
     * so it is part of the JSON body.
     */
    @Override
    public void clearContext(
            ClearContextRequest req, Bundle extra, EventListener<ClearContextResult> listener) {
        LOG.info("clearContext");
        checkBusinessTag(req.getBusinessTag());
        req.setEndpoint(endpoint);
        String postString = new Gson().toJson(req);

        headerBuild.set("x-private-status", req.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag", req.getBusinessTag());
        Headers headers = headerBuild.build();
        String requestId = getRequestId(extra);
        OkHttpUtils.getInstance()
                .postWithJson(
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_DQA_CLOSE,
                        postString,
                        headers,
                        requestId,
                        new LlmCallbackAdapter<>(listener, ClearContextResult.class, requestId));
    }

    /**
     * Streams an answer from the v1 common QA path and returns whatever
     * RetryRealEventAdapter.connect() returns. Unlike the other streaming methods it skips
     * checkBusinessTag and sets no x-private-status.
     */
    @Override
    public String commonQa(
            CommonQaRequest request, Bundle extra, EventListener<CommonQaResult> eventListener) {
        LOG.info("commonQa");

        // The business tag header is only replaced when the request carries one; with an empty tag
        // the value left by a previous call is sent.
        if (!TextUtils.isEmpty(request.getBusinessTag())) {
            headerBuild.set("x-business-tag", request.getBusinessTag());
        }
        // This Content-Type is set on the shared builder and is not cleared afterwards, so later
        // calls built from the same builder also carry it.
        headerBuild.set("Content-Type", "text/event-stream");
        headerBuild.set("x-trace-id", getRequestId(extra));
        Headers header = headerBuild.build();

        String postString = new Gson().toJson(request);
        // The body uses TEXT_TYPE, while every other streaming method here uses JSON_TYPE.
        RequestBody rbody = RequestBody.create(TEXT_TYPE, postString);

        // The adapter receives the operation name, full URL, prebuilt headers and body, and
        // reports events and failures through the anonymous listener below.
        RetryRealEventAdapter retryRealEventListener =
                new RetryRealEventAdapter(
                        "commonQa",
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_COMMON_QA,
                        header,
                        rbody,
                        new RetryRealEventAdapter.RealEventListener() {
                            // Each raw event string is wrapped with its request id in a new
                            // CommonQaResult; with a null listener events are dropped.
                            @Override
                            public void onEvent(String requestId, String resultString) {
                                if (eventListener != null) {
                                    CommonQaResult commonQaResult = new CommonQaResult();
                                    commonQaResult.setResult(resultString);
                                    commonQaResult.setRequestId(requestId);
                                    eventListener.onEvent(commonQaResult);
                                }
                            }

                            // Failures are handed to the inherited onRealEventSourceFailure
                            // together with the caller's listener.
                            @Override
                            public void onFailure(String requestId, Throwable t, Response r) {
                                onRealEventSourceFailure(
                                        requestId, t, r, eventListener);
                            }
                        });
        return retryRealEventListener.connect();
    }

    /**
     * Streams an answer from the v2 common QA path with a JSON body and a timestamp.
     */
    @Override
    public String commonQaV2(
            CommonQaV2Request request, Bundle extra, EventListener<CommonQaV2Result> eventListener) {
        LOG.info("commonQaV2");
        checkBusinessTag(request.getBusinessTag());

        headerBuild.set("x-business-tag", request.getBusinessTag());
        headerBuild.set("x-trace-id", getRequestId(extra));
        Headers header = headerBuild.build();

        // The endpoint is cloned before setting service version "1", so the stored endpoint used
        // by the other methods keeps its own version. With no endpoint the request is still sent,
        // only without one.
        if (endpoint != null) {
            Endpoint endpointClone = endpoint.clone();
            endpointClone.getDevice().getBase().setServiceVersion("1");
            request.setEndpoint(endpointClone);
        } else {
            LOG.error("endpoint is null");
        }

        // Timestamp is taken at send time in milliseconds since the epoch.
        request.setTs(System.currentTimeMillis());

        String postString = new Gson().toJson(request);
        RequestBody rbody = RequestBody.create(JSON_TYPE, postString);

        RetryRealEventAdapter retryRealEventListener =
                new RetryRealEventAdapter(
                        "commonQaV2",
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_COMMON_QA_V2,
                        header,
                        rbody,
                        new RetryRealEventAdapter.RealEventListener() {
                            // Same wrapping as commonQa, producing a CommonQaV2Result per event.
                            @Override
                            public void onEvent(String requestId, String resultString) {
                                if (eventListener != null) {
                                    CommonQaV2Result commonQaV2Result = new CommonQaV2Result();
                                    commonQaV2Result.setResult(resultString);
                                    commonQaV2Result.setRequestId(requestId);
                                    eventListener.onEvent(commonQaV2Result);
                                }
                            }

                            @Override
                            public void onFailure(String requestId, Throwable t, Response r) {
                                onRealEventSourceFailure(requestId, t, r, eventListener);
                            }
                        });
        return retryRealEventListener.connect();
    }

    /**
     * Streams a model inference result from the infer path, attaching the stored endpoint as-is
     * (not cloned) and a send-time timestamp.
     */
    @Override
    public String infer(
            InferRequest request, Bundle extra, EventListener<InferResult> eventListener) {
        LOG.info("infer");
        checkBusinessTag(request.getBusinessTag());

        headerBuild.set("x-business-tag", request.getBusinessTag());
        headerBuild.set("x-trace-id", getRequestId(extra));
        Headers header = headerBuild.build();

        // The shared endpoint object itself is placed on the request, so nothing is modified on it
        // here, in contrast to commonQaV2.
        request.setEndpoint(endpoint);

        request.setTs(System.currentTimeMillis());
        String postString = new Gson().toJson(request);
        RequestBody rbody = RequestBody.create(JSON_TYPE, postString);

        RetryRealEventAdapter retryRealEventListener =
                new RetryRealEventAdapter(
                        "infer",
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_VQA_INFER,
                        header,
                        rbody,
                        new RetryRealEventAdapter.RealEventListener() {
                            // Each event string becomes an InferResult carrying the request id.
                            @Override
                            public void onEvent(String requestId, String resultString) {
                                if (eventListener != null) {
                                    InferResult inferResult = new InferResult();
                                    inferResult.setResult(resultString);
                                    inferResult.setRequestId(requestId);
                                    eventListener.onEvent(inferResult);
                                }
                            }

                            @Override
                            public void onFailure(String requestId, Throwable t, Response r) {
                                onRealEventSourceFailure(requestId, t, r, eventListener);
                            }
                        });
        return retryRealEventListener.connect();
    }

    /**
     * Opens a document QA conversation with a one-shot JSON post; the stored endpoint is not
     * attached, matching checkDocumentStatus.
     */
    @Override
    public void startConversation(
            StartConversationRequest req,
            Bundle extra,
            EventListener<StartConversationResult> listener) {
        LOG.info("startConversation");
        checkBusinessTag(req.getBusinessTag());
        String postString = new Gson().toJson(req);

        // Like the other private-aware calls, the private flag is encoded as "1" or "0" in a
        // header rather than only in the body.
        headerBuild.set("x-private-status", req.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag", req.getBusinessTag());
        Headers headers = headerBuild.build();
        String requestId = getRequestId(extra);
        OkHttpUtils.getInstance()
                .postWithJson(
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_DQA_OPEN,
                        postString,
                        headers,
                        requestId,
                        new LlmCallbackAdapter<>(
                                listener, StartConversationResult.class, requestId));
    }

    /**
     * Streams a document QA answer. Headers carry private status, business tag and the trace id
     * from extra; the stored endpoint is written onto the request before it is serialized.
     */
    @Override
    public String startDocumentQA(
            StartDocumentQARequest request,
            Bundle extra,
            EventListener<StartDocumentQAResult> eventListener) {
        LOG.info("startDocumentQA");
        checkBusinessTag(request.getBusinessTag());

        headerBuild.set("x-private-status", request.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag", request.getBusinessTag());
        headerBuild.set("x-trace-id", getRequestId(extra));
        Headers header = headerBuild.build();

        request.setEndpoint(endpoint);
        String postString = new Gson().toJson(request);
        RequestBody rbody = RequestBody.create(JSON_TYPE, postString);

        RetryRealEventAdapter retryRealEventListener =
                new RetryRealEventAdapter(
                        "startDocumentQA",
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_DQA_START_QA,
                        header,
                        rbody,
                        new RetryRealEventAdapter.RealEventListener() {
                            // Each event string becomes a StartDocumentQAResult with the request
                            // id.
                            @Override
                            public void onEvent(String requestId, String resultString) {
                                if (eventListener != null) {
                                    StartDocumentQAResult startDocumentQAResult =
                                            new StartDocumentQAResult();
                                    startDocumentQAResult.setResult(resultString);
                                    startDocumentQAResult.setRequestId(requestId);
                                    eventListener.onEvent(startDocumentQAResult);
                                }
                            }

                            @Override
                            public void onFailure(String requestId, Throwable t, Response r) {
                                onRealEventSourceFailure(requestId, t, r, eventListener);
                            }
                        });
        return retryRealEventListener.connect();
    }

    /**
     * Same flow as startDocumentQA but against the qa-again path, producing
     * StartDocumentQAAgainResult events.
     */
    @Override
    public String startDocumentQAAgain(
            StartDocumentQAAgainRequest request,
            Bundle extra,
            EventListener<StartDocumentQAAgainResult> eventListener) {
        LOG.info("startDocumentQAAgain");
        checkBusinessTag(request.getBusinessTag());

        headerBuild.set("x-private-status", request.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag", request.getBusinessTag());
        headerBuild.set("x-trace-id", getRequestId(extra));
        Headers header = headerBuild.build();

        request.setEndpoint(endpoint);
        String postString = new Gson().toJson(request);
        RequestBody rbody = RequestBody.create(JSON_TYPE, postString);
        // Built identically to startDocumentQA's adapter apart from the operation name and path.
        RetryRealEventAdapter retryRealEventListener =
                new RetryRealEventAdapter(
                        "startDocumentQAAgain",
                        AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_DQA_START_QA_AGAIN,
                        header,
                        rbody,
                        new RetryRealEventAdapter.RealEventListener() {
                            // Wraps each event string with its request id before forwarding it to
                            // the listener.
                            @Override
                            public void onEvent(String requestId, String resultString) {
                                if (eventListener != null) {
                                    StartDocumentQAAgainResult startDocumentQAAgainResult =
                                            new StartDocumentQAAgainResult();
                                    startDocumentQAAgainResult.setResult(resultString);
                                    startDocumentQAAgainResult.setRequestId(requestId);
                                    eventListener.onEvent(startDocumentQAAgainResult);
                                }
                            }

                            @Override
                            public void onFailure(String requestId, Throwable t, Response r) {
                                onRealEventSourceFailure(requestId, t, r, eventListener);
                            }
                        });
        return retryRealEventListener.connect();
    }

    /**
     * Uploads an image file and returns the request id immediately; the reply arrives later
     * through the listener.
     */
    @Override
    public String upload(
            UploadRequest request, Bundle extra, EventListener<UploadResult> listener) {
        LOG.info("upload");
        checkBusinessTag(request.getBusinessTag());

        // The trace id is set before validation, so even a rejected request has already changed
        // the shared builder.
        String requestId = getRequestId(extra);
        headerBuild.set("x-trace-id", requestId);
        // On invalid input the listener gets an ErrorInfo with code 5 and message "param error",
        // and no HTTP call is made; the same request id is still returned so the caller can match
        // the error.
        if (!checkUploadRequest(request)) {
            listener.onError(new ErrorInfo(requestId, 5, "", "", "param error"));
            return requestId;
        }

        // The business tag header is set only after validation passes.
        headerBuild.set("x-business-tag", request.getBusinessTag());
        Headers headers = headerBuild.build();

        // postWithFile returns the OkHttp Call, which is kept so the request can be looked up by
        // its id later.
        Call call =
                OkHttpUtils.getInstance()
                        .postWithFile(
                                requestId,
                                AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_VQA_UPLOAD,
                                request,
                                headers,
                                new LlmCallbackAdapter<>(listener, UploadResult.class, requestId));

        // Records the call in LlmRequestManager under the request id that is also returned to the
        // caller.
        LlmRequestManager.getInstance().put(requestId, call);
        return requestId;
    }

    /**
     * Uploads a document in a conversation context; same shape as upload but also sends the
     * private status header and uses the document validation, which defaults resType to
     * "DOCUMENT".
     */
    @Override
    public String uploadDocument(
            UploadDocumentRequest request,
            Bundle extra,
            EventListener<UploadDocumentResult> listener) {
        LOG.info("uploadDocument");
        checkBusinessTag(request.getBusinessTag());

        String requestId = getRequestId(extra);
        headerBuild.set("x-trace-id", requestId);
        // Validation failure reports code 5 "param error" through the listener and returns the
        // request id without sending anything.
        if (!checkUploadDocumentRequest(request)) {
            listener.onError(new ErrorInfo(requestId, 5, "", "", "param error"));
            return requestId;
        }
        headerBuild.set("x-private-status", request.isPrivateStatus() ? "1" : "0");
        headerBuild.set("x-business-tag", request.getBusinessTag());
        Headers headers = headerBuild.build();

        // Unlike upload, postWithFile is called here with an extra true argument.
        Call call =
                OkHttpUtils.getInstance()
                        .postWithFile(
                                requestId,
                                AccessUrlUtil.getVoiceAccessUrl() + MMQA_ABILITY_DQA_DOC_UPLOAD,
                                request,
                                headers,
                                new LlmCallbackAdapter<>(listener, UploadDocumentResult.class, requestId), true);
        // Records the document upload call under its request id.
        LlmRequestManager.getInstance().put(requestId, call);
        return requestId;
    }
}
