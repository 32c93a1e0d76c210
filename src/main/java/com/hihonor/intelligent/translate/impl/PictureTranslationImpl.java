/*
 * Sends a picture translation request as JSON to the picture endpoint and reports the reply
 * through the listener. The supported-language lookup is reused from the base class. The
 * constructor passes RequestParams to the base class, then builds its own copies of the headers
 * and endpoint the same way. translate uses these copies, while getSupportLanguage runs on the
 * base class's fields, which come from the same RequestParams.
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
import com.hihonor.intelligent.translate.interfaces.PictureTranslation;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;

import java.util.Map;

import okhttp3.Headers;

/**
 * PictureTranslationImpl
 *
 */
public class PictureTranslationImpl extends CommonInterface implements PictureTranslation {
    private static final String PICTURE_TRANSLATE_URL =
            "/aicloud/voice/translate/v1/picture";
    private static final Logger LOG = LoggerFactoryImpl.getLogger(
            PictureTranslationImpl.class);

    /**
     * These private fields hide the base class fields of the same names. Both sets are filled from
     * one RequestParams, so they hold the same header entries and the same Endpoint reference.
     */
    private OkHttpUtils okHttpUtils = OkHttpUtils.getInstance();
    private Headers headers;
    private Endpoint endpoint;

    /**
     * PictureTranslationImpl
     *
     * @param requestParams requestParams
     */

    public PictureTranslationImpl(RequestParams requestParams) {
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

    /**
     * This only forwards to the base implementation, so the language lookup uses the base class's
     * headers and endpoint, not the fields declared here.
     */
    @Override
    public void getSupportLanguage(String translateType,
                                   EventListener<SupportLanguageResult> eventListener) {
        super.getSupportLanguage(translateType, eventListener);
    }

    @Override
    public void translate(PictureTranslateRequest pictureTranslateRequest,
                          EventListener<PictureTranslateResult> eventListener) {
        LOG.info("picture translate");
        if (eventListener == null) {
            LOG.error("EventListener<PictureTranslateResult> is null");
            return;
        }
        // A null request is reported with code 5 only after the listener check, since the error
        // can be delivered only once a listener is known to exist.
        if (pictureTranslateRequest == null) {
            LOG.error("pictureTranslateRequest is null");
            eventListener.onError(5, "pictureTranslateRequest is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl();
        String requestUrl = accessUrl + PICTURE_TRANSLATE_URL;
        // The caller's request object is changed in place. Any endpoint it carried is replaced by
        // the one captured at construction before the object is serialised.
        pictureTranslateRequest.setEndpoint(endpoint);
        String support = new Gson().toJson(pictureTranslateRequest);
        okHttpUtils.postWithJson(requestUrl, support, headers,
            new CallbackAdapter(eventListener, PictureTranslateResult.class));
    }
}
