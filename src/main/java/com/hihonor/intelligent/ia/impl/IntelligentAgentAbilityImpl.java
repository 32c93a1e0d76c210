/*
 * Sends a schedule request as a streamed server-sent-events call and turns each event into a
 * ScheduleResult for the caller's listener. The constructor fills the inherited header builder and
 * endpoint once. Each schedule call then overwrites its per-request headers on that shared
 * builder, snapshots it, and stamps the request with endpoint and timestamp. It then serializes
 * the request to JSON and hands everything to a RetryRealEventAdapter, which reports events and
 * failures back through a callback, while cancellation is delegated to the base class by request
 * id.
 */
package com.hihonor.intelligent.ia.impl;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hihonor.intelligent.adapter.RetryRealEventAdapter;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.ia.interfaces.IntelligentAgentAbility;
import com.hihonor.intelligent.ia.request.ScheduleRequest;
import com.hihonor.intelligent.ia.result.ScheduleResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.llm.impl.BaseLlmAbilityImpl;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intellianalytics.utils.terminal.DeviceUtil;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Headers;

/**
 * 意图智能体实现类
 */
public class IntelligentAgentAbilityImpl extends BaseLlmAbilityImpl implements IntelligentAgentAbility {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(IntelligentAgentAbilityImpl.class);

    /**
     * Path appended to the voice access URL from AccessUrlUtil to form the schedule address.
     */
    private static final String IA_ABILITY_SCHEDULE = "/aicloud/magicvoice/v1/sse/agent/schedule";

    /**
     * 构造方法
     *
     * @param requestParams 配置参数
     */
    public IntelligentAgentAbilityImpl(RequestParams requestParams) {
        // With null params no custom headers or endpoint are set, but the device id header below
        // is still added.
        if (requestParams != null) {
            for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
                headerBuild.add(entry.getKey(), entry.getValue());
            }
            this.endpoint = requestParams.getEndpoint();
        }
        headerBuild.add("x-device-id", DeviceUtil.getUdid());
    }

    @Override
    public int cancelRequest(String requestId) {
        return cancelRequestById(requestId);
    }

    @Override
    public String schedule(
            ScheduleRequest request, Bundle requestOptions, EventListener<ScheduleResult> listener) {
        LOG.info("schedule");
        checkBusinessTag(request.getBusinessTag());
        // set replaces any value left by an earlier call on this shared builder, so each schedule
        // call sends exactly one business tag and one trace id.
        headerBuild.set("x-business-tag", request.getBusinessTag());
        headerBuild.set("x-trace-id", getRequestId(requestOptions));
        // The snapshot is taken after the per-call headers are set, so the adapter gets this
        // call's values.
        Headers httpRequest = headerBuild.build();
        // Endpoint and timestamp are written into the caller's request object before
        // serialization, so they become part of the JSON body.
        request.setEndpoint(endpoint);
        request.setTs(System.currentTimeMillis());
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String requestStr = gson.toJson(request);
        RequestBody requestBody = RequestBody.create(JSON_TYPE, requestStr);
        RetryRealEventAdapter realEventSource =
                new RetryRealEventAdapter(
                        "schedule",
                        AccessUrlUtil.getVoiceAccessUrl() + IA_ABILITY_SCHEDULE,
                        httpRequest,
                        requestBody,
                        new RetryRealEventAdapter.RealEventListener() {
                            @Override
                            public void onEvent(String id, String data) {
                                // With a null listener events are dropped; otherwise each event's
                                // raw data string becomes one ScheduleResult tagged with the event
                                // id.
                                if (listener != null) {
                                    ScheduleResult scheduleResult = new ScheduleResult();
                                    scheduleResult.setResult(data);
                                    scheduleResult.setRequestId(id);
                                    listener.onEvent(scheduleResult);
                                }
                            }

                            @Override
                            public void onFailure(String id, Throwable t, Response response) {
                                // How the failure reaches the listener is decided by the base
                                // class.
                                IntelligentAgentAbilityImpl.this.onRealEventSourceFailure(id, t, response, listener);
                            }
                        });
        // The value from connect is returned as the request id, the same id cancelRequest accepts.
        return realEventSource.connect();
    }
}
