/*
 * Runs RAG inference requests behind an asynchronous PKI authentication step. infer tags a copy of
 * the caller's options with a trace id, starts authentication and returns that id at once. On
 * success, onInferAuthResult adds token and fixed headers, builds a fresh RagAbilityImpl for the
 * configured endpoint and hands it the request; otherwise the listener gets an ErrorInfo.
 * cancelRequest reaches only the implementation stored by the latest successful authentication.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.RagAbility;
import com.hihonor.intelligent.rag.impl.RagAbilityImpl;
import com.hihonor.intelligent.rag.request.RagInferRequest;
import com.hihonor.intelligent.rag.result.RagInferResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Locale;
import java.util.Map;

public class RagAbilityWrapper extends RequestWrapper implements RagAbility {

    /**
     * CANCEL_REQUEST_RESULT_ERROR
     */
    protected static final int CANCEL_REQUEST_RESULT_ERROR = 1;

    private static final String TAG = RagAbilityWrapper.class.getSimpleName();

    private VoiceKitConfig sdkConfig;

    /**
     * Null until the first successful infer authentication, and replaced by each later one.
     */
    private RagAbilityImpl ragAbility;

    /**
     * 构造方法
     *
     * @param sdkConfig
     */
    public RagAbilityWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public String infer(RagInferRequest request, Bundle options, EventListener<RagInferResult> eventListener) {
        LogUtil.info(TAG, "infer");
        final Bundle extraBundle = getExtraBundle(options);
        final String traceId = extraBundle.getString("x-trace-id");

        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), "voiceGateway",
                authResult -> onInferAuthResult(this, request, extraBundle, eventListener, traceId, authResult));
        // Returned before authentication completes; results arrive later through eventListener,
        // and an authentication failure carries this same id.
        return traceId;
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {

    }

    @Override
    public void onAuthFailed(Exception exception) {

    }

    static void onInferAuthResult(RagAbilityWrapper ragAbilityWrapper, RagInferRequest request, Bundle extraBundle,
        EventListener<RagInferResult> eventListener, String traceId, VoiceAccessAuthResp authResult) {
        // Any non-zero code sends no request and goes to onAuthError instead.
        if (authResult.getCode() == 0) {
            Map<String, String> headers = authResult.getRequestHeaders();
            headers.put("x-token", "Bearer " + authResult.getAccessToken());
            headers.put("x-source", "voice-sdk");
            headers.put("x-target", "APA");

            RequestParams params = new RequestParams();
            params.setEndpoint(ragAbilityWrapper.sdkConfig.getEndpoint());
            params.setHeaders(headers);

            // Stored so that cancelRequest can reach the request just started.
            ragAbilityWrapper.ragAbility = ragAbilityWrapper.getRagAbility(params);
            ragAbilityWrapper.ragAbility.infer(request, extraBundle, eventListener);
        } else {
            ragAbilityWrapper.onAuthError(traceId, authResult, eventListener);
        }
    }

    private RagAbilityImpl getRagAbility(RequestParams params) {
        return new RagAbilityImpl(params);
    }

    @Override
    public int cancelRequest(String traceId) {
        if (ragAbility != null) {
            return ragAbility.cancelRequest(traceId);
        } else {
            LogUtil.warning(TAG, "ragAbility is null");
            return CANCEL_REQUEST_RESULT_ERROR;
        }
    }

    private <T extends ExecuteResult> void onAuthError(
            String traceId, VoiceAccessAuthResp authResult,
            EventListener<T> eventListener) {
        String errMsg = String.format(Locale.ROOT, "request token error: %s",
                authResult.getDesc());
        LogUtil.error(TAG, "errorCode:" + authResult.getCode() + ", "
                + authResult.getDesc());
        LogUtil.error(TAG, errMsg);
        // ErrorInfo gets the trace id, a fixed 3, an empty string, the auth code as text and its
        // description; with a null listener the failure is only logged.
        if (eventListener != null) {
            eventListener.onError(
                    new ErrorInfo(traceId, 3, "",
                            String.valueOf(authResult.getCode()), authResult.getDesc()));
        }
    }
}
