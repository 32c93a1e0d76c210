/*
 * Sends text translation and language detection requests to the cloud, and each call does its own
 * PKI auth. translate and detect check their arguments and pass a callback to the auth call.
 * translateAfterAuth and handleDetectAuth then either report a token error or build a fresh
 * TextTranslationImpl through newTranslation, forwarding its results and errors to the caller's
 * listener. detect skips auth and the cloud when the on-device engine is available. The only
 * shared state is the textTranslation field, replaced by each authenticated call and cleared by
 * destroy.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.impl.TextTranslationImpl;
import com.hihonor.intelligent.translate.request.DetectRequest;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.DetectResult;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.ConvertUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Text translation behind VoiceKit.createTextTranslation: each call authenticates, then sends the
 * request to the cloud's text translation. Language detection runs on the device when an engine
 * app is there (AiTextTranslationWrapper), else on the cloud.
 */
public class TextTranslationWrapper implements TextTranslation {
    private static final String TAG = "TextTranslationWrapper";

    private static final String X_TOKEN = "x-token";

    private static final String BEARER = "Bearer ";

    private static final String ERROR_CODE_FORMAT = "error code: %s , %s";

    /**
     * Option keys forwarded to the cloud as URL parameters when the options bundle holds them.
     */
    private static final String[] TIMEOUT_KEYS = {"dns_timeout", "connect_timeout"};

    private final VoiceKitConfig sdkConfig;

    /**
     * Holds the client of the latest authenticated call; each call builds its own, so no client is
     * reused between calls.
     */
    private TextTranslationImpl textTranslation;

    public TextTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    /**
     * Adds the access token as a Bearer x-token header to the headers the auth response gives, and
     * points a new client at the configured endpoint.
     */
    private TextTranslationImpl newTranslation(VoiceAccessAuthResp resp) {
        Map<String, String> headers = resp.getRequestHeaders();
        headers.put(X_TOKEN, BEARER + resp.getAccessToken());
        RequestParams requestParams = new RequestParams();
        requestParams.setEndpoint(sdkConfig.getEndpoint());
        requestParams.setHeaders(headers);
        textTranslation = new TextTranslationImpl(requestParams);
        return textTranslation;
    }

    /**
     * Token errors are logged, then reach the listener as code 3 with the auth description.
     */
    private static void onAuthError(VoiceAccessAuthResp resp, EventListener listener) {
        String msg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, msg);
        listener.onError(3, msg);
    }

    /**
     * Called when the auth for a translate call answers. The options' connect and DNS timeouts go
     * on as URL parameters.
     */
    static void translateAfterAuth(TextTranslationWrapper wrapper, Bundle options, TextTranslateRequest request,
        EventListener<TextTranslateResult> listener, VoiceAccessAuthResp resp) {
        // A non-zero auth code means there is no token, so no request is sent.
        if (resp.getCode() != 0) {
            onAuthError(resp, listener);
            return;
        }
        Map<String, String> urlParams = new HashMap<>();
        // Only keys with a value are forwarded. For example, options holding just connect_timeout
        // "3000" give URL parameters {connect_timeout=3000}.
        for (String key : TIMEOUT_KEYS) {
            String value = ConvertUtil.getStringFromBundle(options, key);
            if (value != null) {
                urlParams.put(key, value);
            }
        }
        wrapper.newTranslation(resp).translate(request, urlParams, new EventListener<TextTranslateResult>() {
            @Override
            public void onEvent(TextTranslateResult result) {
                listener.onEvent(result);
            }

            @Override
            public void onError(int code, String msg) {
                // Errors are logged with their code and message, then passed on unchanged.
                LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, code, msg));
                listener.onError(code, msg);
            }
        });
    }

    /**
     * Called when the auth for a cloud detect call answers.
     */
    static void handleDetectAuth(TextTranslationWrapper wrapper, DetectRequest request,
        EventListener<DetectResult> listener, VoiceAccessAuthResp resp) {
        if (resp.getCode() != 0) {
            onAuthError(resp, listener);
            return;
        }
        // Same flow as translate, but the request is sent without URL parameters.
        wrapper.newTranslation(resp).detect(request, new EventListener<DetectResult>() {
            @Override
            public void onEvent(DetectResult result) {
                listener.onEvent(result);
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.error(TAG, String.format(Locale.ROOT, ERROR_CODE_FORMAT, code, msg));
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void translate(TextTranslateRequest request, Bundle options, EventListener<TextTranslateResult> listener) {
        if (request == null || listener == null) {
            LogUtil.error(TAG, "translate error,parameter illegal");
            throw new NullPointerException();
        }
        Context context = VoiceKitContext.getInstance().getContext();
        // Auth runs asynchronously, so translate returns at once and the listener hears the
        // outcome later.
        AuthUtil.authAsyncByPki(context, resp -> translateAfterAuth(this, options, request, listener, resp));
    }

    @Override
    public void detect(DetectRequest request, EventListener<DetectResult> listener) {
        if (request == null || listener == null) {
            LogUtil.error(TAG, "detect error,parameter illegal");
            throw new NullPointerException();
        }
        Context context = VoiceKitContext.getInstance().getContext();
        if (SpeechRecognizerWrapper.isLocalEngineAvailable(sdkConfig, context)) {
            // On the device only the request's text goes to the detector, and no token is
            // requested.
            AiTextTranslationWrapper.getInstance(context).detect(request.getText(), listener);
            return;
        }
        AuthUtil.authAsyncByPki(context, resp -> handleDetectAuth(this, request, listener, resp));
    }

    @Override
    public void destroy() {
        // Only clears the reference to the latest client.
        textTranslation = null;
    }
}
