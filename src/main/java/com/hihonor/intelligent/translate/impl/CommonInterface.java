/*
 * Fetches the list of languages a translation type supports by posting a JSON request to the cloud
 * access URL. The picture, speech and text translators extend this class and delegate that lookup
 * to it. The constructor copies the caller's header map and endpoint into fields once, and every
 * later request reuses them. A null RequestParams gives empty headers and a null endpoint instead
 * of an exception.
 */
package com.hihonor.intelligent.translate.impl;

import com.google.gson.Gson;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.request.SupportLanguageRequest;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import okhttp3.Headers;

/**
 * CommonInterface
 *
 */
public class CommonInterface {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(
            CommonInterface.class);
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private Headers headers;
    private Endpoint endpoint;

    /**
     * CommonInterface
     *
     * @param requestParams requestParams
     */
    public CommonInterface(RequestParams requestParams) {
        Headers.Builder mCommonHeaderBuilder = new Headers.Builder();
        if (requestParams != null) {
            Map<String, String> paramsHeaders = requestParams.getHeaders();
            // Each entry is copied with add, keeping the map's iteration order. The built OkHttp
            // Headers is immutable, so later changes to the caller's map do not reach any request.
            for (Map.Entry<String, String> entry : paramsHeaders.entrySet()) {
                mCommonHeaderBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        headers = mCommonHeaderBuilder.build();
        endpoint = requestParams != null ? requestParams.getEndpoint() : null;
    }

    /**
     * getSupportLanguage
     *
     * @param translateType
     *            translateType
     * @param eventListener
     *            eventListener
     */
    public void getSupportLanguage(String translateType,
                                   EventListener<SupportLanguageResult> eventListener) {
        LOG.info("translate getSupportLanguage");
        // Without a listener there is nowhere to report, so the call only logs and returns. A null
        // translateType is reported to the listener with code 5, the same code the subclasses use
        // for a null request.
        if (eventListener == null) {
            LOG.error("EventListener<SupportLanguageResult> is null");
            return;
        }
        if (translateType == null) {
            LOG.error("translateType is null");
            eventListener.onError(5, "translateType is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl();
        String requestUrl = accessUrl + "/aicloud/voice/translate/v1/support";
        SupportLanguageRequest supportLanguageRequest = new SupportLanguageRequest();
        // The endpoint captured at construction goes into every lookup. When RequestParams was
        // null it is null, and Gson leaves null fields out of the JSON by default.
        supportLanguageRequest.setEndpoint(endpoint);
        supportLanguageRequest.setTranslateType(translateType);
        String support = new Gson().toJson(supportLanguageRequest);
        okHttpUtils.postWithJson(requestUrl, support, headers,
            new CallbackAdapter(eventListener, SupportLanguageResult.class));
    }
}
