package com.hihonor.intelligent.translate.impl;

import com.google.gson.Gson;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.CommonRequest;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.DeleteTranslation;
import com.hihonor.intelligent.translate.request.DeleteRequest;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import okhttp3.Headers;

/**
 * DeleteTranslation
 *
 */
public class DeleteTranslationImpl implements DeleteTranslation {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(
            DeleteTranslationImpl.class);
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private Headers headers;
    private Endpoint endpoint;

    /**
     * DeleteTranslation
     *
     * @param requestParams requestParams
     */
    public DeleteTranslationImpl(RequestParams requestParams) {
        Headers.Builder mCommonHeaderBuilder = new Headers.Builder();
        if (requestParams != null) {
            Map<String, String> paramsHeaders = requestParams.getHeaders();
            for (Map.Entry<String, String> entry : paramsHeaders.entrySet()) {
                mCommonHeaderBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        headers = mCommonHeaderBuilder.build();
        endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    @Override
    public void delete(String deviceId, EventListener<ExecuteResult> eventListener) {
        LOG.info("translate delete");
        // Without a listener nothing is sent, because the result would have nowhere to go.
        if (eventListener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl();
        String requestUrl = accessUrl + "/aicloud/voice/translate/v1/delete";
        // The body carries only the endpoint, so the device id inside it is what the delete acts
        // on.
        CommonRequest detectRequest = new DeleteRequest();
        // A null deviceId keeps whatever device id the endpoint already holds.
        if (deviceId != null) {
            // This writes into the endpoint object from requestParams, so the new id stays for
            // later calls on this instance and for anything else that holds the same Endpoint.
            // With null request params there is no endpoint to carry it, so the delete is
            // reported as failed instead of being sent for no device.
            if (endpoint == null) {
                eventListener.onError(2, "error code: 2 , endpoint is null");
                return;
            }
            endpoint.getDevice().getBase().setDeviceId(deviceId);
        }
        detectRequest.setEndpoint(endpoint);
        String delete = new Gson().toJson(detectRequest);
        okHttpUtils.postWithJson(requestUrl, delete, headers,
            new CallbackAdapter(eventListener, ExecuteResult.class));
    }
}
