/*
 * Sends intelligent-agent schedule requests after an asynchronous PKI auth. schedule normalizes
 * the extras with getExtraBundle, takes x-trace-id as the session id and returns it at once. The
 * auth callback then either builds an IntelligentAgentAbilityImpl from the configured endpoint and
 * the auth response headers and runs the schedule, or reports the auth failure to the listener
 * under that session id. cancelRequest works from the session id alone.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.ErrorInfo;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.ia.impl.IntelligentAgentAbilityImpl;
import com.hihonor.intelligent.ia.request.ScheduleRequest;
import com.hihonor.intelligent.ia.result.ScheduleResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.IntelligentAgentAbility;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Locale;
import java.util.Map;

public class IntelligentAgentAbilityWrapper extends RequestWrapper implements IntelligentAgentAbility {
    private static final String TAG = IntelligentAgentAbilityWrapper.class.getSimpleName();

    private VoiceKitConfig sdkConfig;

    public IntelligentAgentAbilityWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        // do nothing
    }

    @Override
    public void onAuthFailed(Exception e) {
        // do nothing
    }

    /**
     * Each call builds a new impl; a missing config falls back to a default Endpoint, and the
     * headers always come from authResp.
     */
    private IntelligentAgentAbilityImpl getIntelligentAgentAbility(VoiceAccessAuthResp authResp) {
        RequestParams requestParams = new RequestParams();
        if (sdkConfig != null) {
            requestParams.setEndpoint(sdkConfig.getEndpoint());
        } else {
            LogUtil.warning(TAG, "sdkConfig is null");
            requestParams.setEndpoint(new Endpoint());
        }
        Map<String, String> headerMap = authResp.getRequestHeaders();
        requestParams.setHeaders(headerMap);
        return new IntelligentAgentAbilityImpl(requestParams);
    }

    void onAuthResult(ScheduleRequest requestData, Bundle extraParameters,
        EventListener<ScheduleResult> eventListener, String sessionId, VoiceAccessAuthResp authResp) {
        // Code 0 is treated as success; any other code goes to onAuthError.
        if (authResp.getCode() == 0) {
            IntelligentAgentAbilityImpl impl = getIntelligentAgentAbility(authResp);
            impl.schedule(requestData, extraParameters, eventListener);
        } else {
            onAuthError(sessionId, authResp, eventListener);
        }
    }

    private <T extends ExecuteResult> void onAuthError(String sessionId, VoiceAccessAuthResp authResp, EventListener<T> eventListener) {
        LogUtil.error(TAG, "errorCode:" + authResp.getCode() + ", " + authResp.getDesc());
        LogUtil.error(TAG, String.format(Locale.ROOT, "request token error: %s", authResp.getDesc()));
        if (eventListener != null) {
            // The error carries the session id, the value 3, an empty string, and the auth code
            // and description.
            eventListener.onError(new ErrorInfo(sessionId, 3, "", String.valueOf(authResp.getCode()), authResp.getDesc()));
        }
    }

    @Override
    public int cancelRequest(String sessionId) {
        RequestParams requestParams = new RequestParams();
        // Cancelling goes by session id only, so a fresh impl without endpoint or headers is
        // enough.
        IntelligentAgentAbilityImpl impl = new IntelligentAgentAbilityImpl(requestParams);
        return impl.cancelRequest(sessionId);
    }

    @Override
    public String schedule(ScheduleRequest requestData, Bundle extraParameters, EventListener<ScheduleResult> eventListener) {
        LogUtil.info(TAG, "schedule");
        Bundle extraBundle = getExtraBundle(extraParameters);
        // The session id is returned before auth completes, so the caller has it before any result
        // or error arrives.
        String sessionId = extraBundle.getString("x-trace-id");
        // The request runs only inside the auth callback, and it gets the normalized extraBundle
        // rather than the raw extras.
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), "voiceGateway",
            authResp -> onAuthResult(requestData, extraBundle, eventListener, sessionId, authResp));
        return sessionId;
    }
}
