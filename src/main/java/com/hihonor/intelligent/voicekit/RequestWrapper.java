/*
 * Base for wrappers that authenticate before sending requests. authAsync registers the wrapper
 * itself as the auth callback, and onResult turns the response into headers for onAuthSuccessed or
 * an Exception for onAuthFailed, both left to subclasses.
 */
package com.hihonor.intelligent.voicekit;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.HeaderUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthCallback;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Locale;
import java.util.Map;

abstract class RequestWrapper implements VoiceAccessAuthCallback {

    private static final String TAG = "RequestWrapper";

    /**
     * A non-empty "sessionId" seeds the trace id; a null bundle, a missing key or an empty string
     * falls back to the argument-less generator.
     */
    private String getTraceId(Bundle bundle) {
        String sessionId;
        if (bundle != null) {
            sessionId = bundle.getString("sessionId");
        } else {
            sessionId = null;
        }
        String traceId;
        if (TextUtils.isEmpty(sessionId)) {
            traceId = HeaderUtil.getTraceIdValue();
        } else {
            traceId = HeaderUtil.getTraceIdValue(sessionId, null);
        }
        return traceId;
    }

    @Override
    public void onResult(VoiceAccessAuthResp authResult) {
        // Any non-zero code is a failure, e.g. code 5 with description "denied" becomes "request
        // token error 5: denied".
        if (authResult.getCode() != 0) {
            String error = String.format(Locale.ROOT, "request token error %s: %s",
                authResult.getCode(), authResult.getDesc());
            LogUtil.error(TAG, error);
            onAuthFailed(new Exception(error));
        } else {
            Map<String, String> headers = authResult.getRequestHeaders();
            headers.put("x-token", "Bearer " + authResult.getAccessToken());
            headers.put("x-source", "voice-sdk");
            headers.put("x-target", "APA");
            onAuthSuccessed(headers);
        }
    }

    public void authAsync() {
        AuthUtil.authAsyncByPki(VoiceKitContext.getInstance().getContext(), this);
    }

    /**
     * Works on a new Bundle, so the caller's options are not modified, and any "x-trace-id"
     * already in them is overwritten.
     */
    public Bundle getExtraBundle(Bundle bundle) {
        Bundle extraBundle = new Bundle();
        if (bundle != null) {
            extraBundle.putAll(bundle);
        }
        String traceId = getTraceId(bundle);
        extraBundle.putString("x-trace-id", traceId);
        return extraBundle;
    }

    public abstract void onAuthSuccessed(Map<String, String> headers);

    public abstract void onAuthFailed(Exception exception);
}
