/*
 * Sends text translation and language detection requests as JSON posts to their cloud endpoints
 * and reports replies through the caller's listener. The supported-language lookup is forwarded to
 * the base class. Like the other translators, it builds its own header and endpoint fields from
 * the same RequestParams it passes to the base class. Both detect and translate overwrite the
 * endpoint on the caller's request object before serialising it. Only translate can pass per-call
 * URL parameters on to the HTTP helper.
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
import com.hihonor.intelligent.translate.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import okhttp3.Headers;

/**
 * TextTranslationImpl
 *
 */
public class TextTranslationImpl extends CommonInterface implements TextTranslation {
    private static final String TEXT_TRANSLATE_URL = "/aicloud/voice/translate/v1/text";
    private static final String DETECT_URL = "/aicloud/voice/translate/v1/detect";
    private static final Logger LOG = LoggerFactoryImpl.getLogger(
            TextTranslationImpl.class);
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    /**
     * These fields hide the base class fields of the same names. Both sets are filled from one
     * RequestParams, so detect and translate here and getSupportLanguage in the base send the same
     * headers.
     */
    private Headers headers;
    private Endpoint endpoint;

    /**
     * TextTranslationImpl
     *
     * @param requestParams requestParams
     */
    public TextTranslationImpl(RequestParams requestParams) {
        super(requestParams);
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
    public void detect(DetectRequest detectRequest,
                       EventListener<DetectResult> eventListener) {
        LOG.info("delete");
        if (eventListener == null) {
            LOG.error("EventListener<DetectResult> is null");
            return;
        }
        // A null detection request is reported to the listener with code 5, matching the other
        // null-argument checks in these translators.
        if (detectRequest == null) {
            LOG.error("detectRequest is null");
            eventListener.onError(5, "detectRequest is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl();
        String requestUrl = accessUrl + DETECT_URL;
        // This replaces whatever endpoint the caller put on the request, so the endpoint chosen at
        // construction is the one sent.
        detectRequest.setEndpoint(endpoint);
        String detect = new Gson().toJson(detectRequest);
        okHttpUtils.postWithJson(requestUrl, detect, headers,
                new CallbackAdapter(eventListener, DetectResult.class));
    }

    @Override
    public void getSupportLanguage(String translateType,
                                   EventListener<SupportLanguageResult> eventListener) {
        super.getSupportLanguage(translateType, eventListener);
    }

    @Override
    public void translate(TextTranslateRequest translateRequest, Map<String, String> urlParams,
                          EventListener<TextTranslateResult> eventListener) {
        LOG.info("text translate");
        // The listener is checked before the request, and a null request is reported to the
        // listener.
        if (eventListener == null) {
            LOG.error("EventListener<TextTranslateResult> is null");
            return;
        }
        if (translateRequest == null) {
            LOG.error("translateRequest is null");
            eventListener.onError(5, "translateRequest is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl();
        String requestUrl = accessUrl + TEXT_TRANSLATE_URL;
        translateRequest.setEndpoint(endpoint);
        String translate = new Gson().toJson(translateRequest);
        // The overload taking urlParams is used only when the map has a dns_timeout or
        // connect_timeout key. For example, a map holding only a trace key takes the else branch
        // and is not passed on at all, and a null map does the same.
        if (urlParams != null && (urlParams.containsKey("dns_timeout")
                || urlParams.containsKey("connect_timeout"))) {
            okHttpUtils.postWithJson(requestUrl, translate, headers,
                    new CallbackAdapter(eventListener, TextTranslateResult.class), urlParams);
        } else {
            okHttpUtils.postWithJson(requestUrl, translate, headers,
                    new CallbackAdapter(eventListener, TextTranslateResult.class));
        }

    }
}
