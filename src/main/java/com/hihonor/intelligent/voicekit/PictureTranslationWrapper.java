/*
 * Runs picture translation and supported-language queries against the configured endpoint, each
 * after an asynchronous PKI authentication. The public methods check their arguments, then
 * AuthUtil.authAsyncByPki calls doGetSupportLanguage or doTranslate with the auth response. A code
 * of 0 leads to headers with an x-token bearer entry and a fresh PictureTranslationImpl for that
 * call, whose results and errors go to the caller's listener. Any other code becomes error 3
 * carrying the auth description.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.PictureTranslation;
import com.hihonor.intelligent.translate.impl.PictureTranslationImpl;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Locale;
import java.util.Map;

/**
 * PictureTranslationWrapper <br>
 * <p>
 *
 * <i>SDK内部使用，接入方请不要直接使用</i>
 */
public class PictureTranslationWrapper implements PictureTranslation {
    private static final String TAG = "PictureTranslationWrapper";

    /**
     * Header name whose value is BEARER followed by the access token.
     */
    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    /**
     * Supplies the endpoint for every request.
     */
    private VoiceKitConfig sdkConfig;

    /**
     * Replaced on each successful auth, so it holds only the latest client.
     */
    private PictureTranslationImpl pictureTranslation;


    /**
     * constructor of PictureTranslation
     *
     * @param sdkConfig VoiceKitConfig sdk的配置信息
     */
    public PictureTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        // A null listener throws NullPointerException before auth starts, because no result or
        // error could be delivered to it.
        if (listener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,listener is null");
            throw new NullPointerException();
        }

        Context context = VoiceKitContext.getInstance().getContext();

        // Returns before auth finishes; the result comes back through the callback.
        AuthUtil.authAsyncByPki(context, response -> doGetSupportLanguage(listener, response));
    }

    /**
     * Called as the auth callback. On code 0 the auth response's request headers get x-token
     * added; for example, token "abc" gives "Bearer abc". The query type is "PICTURE". Errors are
     * logged and forwarded with their original code and message.
     */
    void doGetSupportLanguage(EventListener listener, VoiceAccessAuthResp accessTokenResponse) {
        if (accessTokenResponse.getCode() == 0) {
            Map<String, String> headers = accessTokenResponse.getRequestHeaders();
            headers.put(X_TOKEN, BEARER + accessTokenResponse.getAccessToken());

            RequestParams requestParams = new RequestParams();
            requestParams.setEndpoint(sdkConfig.getEndpoint());
            requestParams.setHeaders(headers);
            pictureTranslation = new PictureTranslationImpl(requestParams);
            pictureTranslation.getSupportLanguage("PICTURE", new EventListener<SupportLanguageResult>() {
                @Override
                public void onEvent(SupportLanguageResult supportLanguageResult) {
                    listener.onEvent(supportLanguageResult);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorMessage));
                    listener.onError(errorCode, errorMessage);
                }
            });
        } else {
            onAuthError(accessTokenResponse, listener);
        }
    }

    /**
     * Same auth handling as doGetSupportLanguage; the request is passed to the client as it is,
     * and its result or error goes to the listener.
     */
    void doTranslate(PictureTranslateRequest request,
                             EventListener listener,
                             VoiceAccessAuthResp accessTokenResponse) {
        if (accessTokenResponse.getCode() == 0) {
            Map<String, String> headers = accessTokenResponse.getRequestHeaders();
            headers.put(X_TOKEN, BEARER + accessTokenResponse.getAccessToken());

            RequestParams requestParams = new RequestParams();
            requestParams.setEndpoint(sdkConfig.getEndpoint());
            requestParams.setHeaders(headers);
            pictureTranslation = new PictureTranslationImpl(requestParams);
            pictureTranslation.translate(request, new EventListener<PictureTranslateResult>() {
                @Override
                public void onEvent(PictureTranslateResult result) {
                    listener.onEvent(result);
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, errorCode, errorMessage));
                    listener.onError(errorCode, errorMessage);
                }
            });
        } else {
            onAuthError(accessTokenResponse, listener);
        }
    }

    /**
     * Always uses code 3; for example, description "d" gives "request token error: d", which is
     * logged and then sent.
     */
    private void onAuthError(VoiceAccessAuthResp accessTokenResponse, EventListener listener) {
        String errMessage = String.format(Locale.ROOT, "request token error: %s", accessTokenResponse.getDesc());
        LogUtil.error(TAG, errMessage);
        listener.onError(3, errMessage);

    }

    /**
     * 翻译图片
     *
     * @param request           图片翻译请求
     * @param extraParams       扩展参数
     * @param eventListener event监听器 监听翻译结果和结束状态
     */
    @Override
    public void translate(PictureTranslateRequest request, Bundle extraParams,
                          EventListener<PictureTranslateResult> eventListener) {
        // Any null argument throws NullPointerException at once, before authentication starts.
        if (request == null || extraParams == null || eventListener == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException();
        }

        Context context = VoiceKitContext.getInstance().getContext();

        // The translation result reaches eventListener only after auth completes, through
        // doTranslate.
        AuthUtil.authAsyncByPki(context, response -> doTranslate(request, eventListener, response));
    }
}
