/*
 * Performs a translation delete in two steps: asynchronous authentication, then the delete request
 * carrying the token. delete validates its inputs, copies the id into a fresh per-call wrapper,
 * and hands that wrapper and the listener to a WrapperResultCallback. handleAuthResult completes
 * the work: when the auth code is 0, it builds request parameters from the endpoint and headers
 * and runs DeleteTranslationImpl, forwarding its outcome to the listener. Any other code is
 * reported as error 3.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.DeleteTranslation;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.impl.DeleteTranslationImpl;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Locale;
import java.util.Map;

/**
 * 封装删除类
 *
 */
public class DeleteTranslationWrapper implements DeleteTranslation {
    private static final String TAG = "DeleteTranslationWrapper";
    private static final String X_TOKEN = "x-token";
    private static final String BEARER = "Bearer ";

    private VoiceKitConfig sdkConfig;
    private DeleteTranslationImpl deleteTranslation;
    private String id;

    public DeleteTranslationWrapper(VoiceKitConfig config) {
        this.sdkConfig = config;
    }

    public static void handleAuthResult(DeleteTranslationWrapper wrapper,
        final EventListener<ExecuteResult> listener, VoiceAccessAuthResp resp) {
        // Only code 0 counts as a successful authentication.
        if (resp.getCode() == 0) {
            Map<String, String> headers = resp.getRequestHeaders();
            // The token header is added to the map that getRequestHeaders returned, alongside
            // whatever headers it already holds.
            headers.put(X_TOKEN, BEARER + resp.getAccessToken());
            RequestParams requestParams = new RequestParams();
            requestParams.setEndpoint(wrapper.sdkConfig.getEndpoint());
            requestParams.setHeaders(headers);
            // A new implementation is created for each authentication result and stored on the
            // per-call wrapper.
            wrapper.deleteTranslation = new DeleteTranslationImpl(requestParams);
            // id is read from the per-call wrapper, so it holds the value from the delete call that
            // started this authentication.
            wrapper.deleteTranslation.delete(wrapper.id, new EventListener<ExecuteResult>() {
                @Override
                public void onError(int code, String msg) {
                    LogUtil.error(TAG, String.format(Locale.ROOT,
                        "error code: %s , %s", code, msg));
                    // Errors are logged, then passed to the caller's listener with the same code
                    // and message.
                    listener.onError(code, msg);
                }

                @Override
                public void onEvent(ExecuteResult executeResult) {
                    listener.onEvent(executeResult);
                }
            });
        } else {
            wrapper.onAuthError(resp, listener);
        }
    }

    private void onAuthError(VoiceAccessAuthResp resp,
        final EventListener<ExecuteResult> listener) {
        // The auth response's description goes into the message, and the error is always reported
        // with code 3.
        String msg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
        LogUtil.error(TAG, msg);
        listener.onError(3, msg);
    }

    @Override
    public void delete(Bundle extra, final EventListener<ExecuteResult> listener) {
        // Both arguments are required; the exception is thrown before any authentication starts.
        if (listener == null || extra == null) {
            LogUtil.error(TAG, "delete error,parameter illegal");
            throw new NullPointerException();
        }
        // id is null when the bundle lacks the key. This instance's field is overwritten on every
        // call, and only the per-call copy below is sent.
        id = extra.getString("id", null);
        DeleteTranslationWrapper request = new DeleteTranslationWrapper(sdkConfig);
        request.id = id;
        Context context = VoiceKitContext.getInstance().getContext();
        AuthUtil.authAsyncByPki(context, new WrapperResultCallback(request, 0, listener));
    }
}
