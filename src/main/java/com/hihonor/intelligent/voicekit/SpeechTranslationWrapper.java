/*
 * Runs one simultaneous speech translation session over the cloud and answers supported-language
 * queries. start checks its arguments, stores the request and listener and asks for a PKI token.
 * The auth response goes to the inherited onResult; onAuthSuccessed stores the headers and queues
 * runTask on the shared recognizer executor. runTask builds and starts the SpeechTranslationImpl,
 * and write and stop reach that session only once it exists. close and runTask share the closed
 * flag and the session field and guard them with the wrapper's monitor.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.impl.SpeechTranslationImpl;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.intelligent.util.LogUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import java.util.Locale;
import java.util.Map;

/**
 * Simultaneous speech translation behind VoiceKit.createSpeechTranslation: start authenticates,
 * then opens the cloud's speech socket on the wrapper's executor; written audio goes to it.
 */
public class SpeechTranslationWrapper extends RequestWrapper implements SpeechTranslation {
    private static final String TAG = "SpeechTranslationWrapper";

    private final VoiceKitConfig sdkConfig;

    private SpeechTranslateRequest request;

    private EventListener<SpeechTranslateResult> listener;

    private Map<String, String> headers;

    /**
     * Published only by runTask and cleared by close. It is volatile so write and stop on other
     * threads see it without taking the lock.
     */
    private volatile SpeechTranslationImpl speechTranslation;

    /**
     * Set by close and reset by start. runTask reads it both before creating the session and after
     * starting it.
     */
    private volatile boolean closed;

    public SpeechTranslationWrapper(VoiceKitConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    private RequestParams requestParams(Map<String, String> requestHeaders) {
        RequestParams params = new RequestParams();
        params.setEndpoint(sdkConfig.getEndpoint());
        params.setHeaders(requestHeaders);
        return params;
    }

    /**
     * Callback target of the auth request made in start: it reassigns the listener and hands the
     * response to the inherited onResult.
     */
    static void onAuthResult(SpeechTranslationWrapper wrapper, EventListener listener, VoiceAccessAuthResp resp) {
        wrapper.listener = listener;
        wrapper.onResult(resp);
    }

    static void runTask(SpeechTranslationWrapper wrapper) {
        SpeechTranslationImpl translation;
        // The closed check and the publishing of the new session share the monitor with close.
        // Either close runs first and runTask gives up, or close runs after and finds the session
        // to close.
        synchronized (wrapper) {
            if (wrapper.closed) {
                return;
            }
            translation = new SpeechTranslationImpl(wrapper.requestParams(wrapper.headers));
            wrapper.speechTranslation = translation;
        }
        // Started outside the lock so close is not held up. If close ran meanwhile, the flag check
        // below closes the session that was just started.
        translation.start(wrapper.request, wrapper.listener);
        if (wrapper.closed) {
            translation.close();
        }
    }

    @Override
    public void start(SpeechTranslateRequest request, Bundle options, EventListener<SpeechTranslateResult> listener) {
        if (request == null || listener == null) {
            LogUtil.error(TAG, "start error,parameter illegal");
            throw new NullPointerException();
        }
        this.request = request;
        this.listener = listener;
        // Cleared here so a wrapper that was closed earlier can run a new session.
        closed = false;
        Context context = VoiceKitContext.getInstance().getContext();
        AuthUtil.authAsyncByPki(context, resp -> onAuthResult(this, listener, resp));
    }

    @Override
    public void stop() {
        // Read once into a local because close may null the field in between. Before auth has
        // finished there is no session, so stop does nothing.
        SpeechTranslationImpl translation = speechTranslation;
        if (translation != null) {
            translation.stop();
        }
    }

    @Override
    public void write(byte[] byteBuf) {
        // Audio written before runTask has published the session is dropped, not buffered.
        SpeechTranslationImpl translation = speechTranslation;
        if (translation != null) {
            translation.write(byteBuf);
        }
    }

    @Override
    public void close() {
        SpeechTranslationImpl translation;
        synchronized (this) {
            closed = true;
            translation = speechTranslation;
            speechTranslation = null;
        }
        // The session is closed outside the monitor so a runTask blocked on it is not kept waiting
        // while the session closes.
        if (translation != null) {
            translation.close();
        }
    }

    @Override
    public void getSupportLanguage(EventListener<SupportLanguageResult> listener) {
        if (listener == null) {
            LogUtil.error(TAG, "getSupportLanguage error,listener is null");
            throw new NullPointerException();
        }
        Context context = VoiceKitContext.getInstance().getContext();
        // Each query does its own PKI auth and uses a fresh SpeechTranslationImpl, apart from any
        // running session. A non-zero auth code is reported as error 3 with the auth description.
        AuthUtil.authAsyncByPki(context, resp -> {
            if (resp.getCode() != 0) {
                String msg = String.format(Locale.ROOT, "request token error: %s", resp.getDesc());
                LogUtil.error(TAG, msg);
                listener.onError(3, msg);
                return;
            }
            Map<String, String> requestHeaders = resp.getRequestHeaders();
            // The token goes on as a Bearer x-token header next to the headers the auth response
            // gives.
            requestHeaders.put("x-token", "Bearer " + resp.getAccessToken());
            new SpeechTranslationImpl(requestParams(requestHeaders)).getSupportLanguage("SPEECH", listener);
        });
    }

    @Override
    public void onAuthSuccessed(Map<String, String> headers) {
        this.headers = headers;
        // Headers are stored before the task is queued because runTask reads them on the executor
        // thread.
        SpeechRecognizerWrapper.EXECUTOR.execute(() -> runTask(this));
    }

    @Override
    public void onAuthFailed(Exception exception) {
        // Reports auth failure with the same code 3 used for token errors; without a listener
        // nothing is reported.
        if (listener != null) {
            listener.onError(3, exception.getMessage());
        }
    }
}
