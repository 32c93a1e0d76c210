/*
 * Sends RAG inference requests as JSON to the voice access URL plus a fixed agent path and passes
 * the streamed replies back through RetryRealEventAdapter. The constructor seeds the shared header
 * builder with the caller's headers and a device id, and stores the endpoint. Each infer then
 * overwrites the business tag and trace id headers, stamps the request with that endpoint and the
 * current time, and serializes it with Gson. Each streamed event is wrapped in a RagInferResult,
 * and failures go to the inherited failure handler.
 */
package com.hihonor.intelligent.rag.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.hihonor.intelligent.adapter.RetryRealEventAdapter;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.impl.BaseLlmAbilityImpl;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.rag.interfaces.RagAbility;
import com.hihonor.intelligent.rag.request.RagInferRequest;
import com.hihonor.intelligent.rag.result.RagInferResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;

/**
 * rag rest server网络请求的实现
 */
public class RagAbilityImpl extends BaseLlmAbilityImpl implements RagAbility {
    /**
     * Appended to AccessUrlUtil.getVoiceAccessUrl() on every infer call.
     */
    private static final String RAG_ABILITY_INFER = "/aicloud/magicvoice/v1/sse/phone/agent";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(RagAbilityImpl.class);

    /**
     * rag 功能构建方法
     *
     * @param requestParams requestParams
     */
    public RagAbilityImpl(RequestParams requestParams) {
        // A null requestParams leaves only the device id header and a null endpoint.
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headerBuild.add(entry.getKey(), entry.getValue());
            }
        }
        headerBuild.add("x-device-id", DeviceUtil.getUdid());
        endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    @Override
    public int cancelRequest(String requestId) {
        return cancelRequestById(requestId);
    }

    @Override
    public String infer(RagInferRequest request, Bundle bundle,
        final EventListener<RagInferResult> eventListener) {
        LOG.info("rag infer");
        checkBusinessTag(request.getBusinessTag());
        // set rather than add, because the builder persists across calls, and add would keep the
        // previous request's value alongside the new one.
        headerBuild.set("x-business-tag", request.getBusinessTag());
        headerBuild.set("x-trace-id", getRequestId(bundle));
        Headers headers = headerBuild.build();
        // rag推理参数设置
        request.setEndpoint(endpoint);
        request.setTs(System.currentTimeMillis());
        // body参数设置
        String params = new Gson().toJson(request);
        RequestBody body = RequestBody.create(JSON_TYPE, params);
        return new RetryRealEventAdapter(
            "rag_infer",
            AccessUrlUtil.getVoiceAccessUrl() + RAG_ABILITY_INFER,
            headers,
            body,
            new RetryRealEventAdapter.RealEventListener() {
                @Override
                public void onEvent(String result, String data) {
                    // Events are dropped when no listener was given. The adapter's first argument
                    // becomes the request id and the second becomes the payload.
                    if (eventListener != null) {
                        RagInferResult ragInferResult = new RagInferResult();
                        ragInferResult.setRequestId(result);
                        ragInferResult.setResult(data);
                        eventListener.onEvent(ragInferResult);
                    }
                }

                @Override
                public void onFailure(String result, Throwable e, Response response) {
                    // Failures reach the shared handler even when the listener is null, since
                    // there is no check here.
                    RagAbilityImpl.this.onRealEventSourceFailure(result, e, response, eventListener);
                }
            }).connect();
    }
}
