/*
 * Runs streaming speech translation over a WebSocket. start opens a connection to the speech URL
 * with its scheme switched from https to wss. The listener built for that call sends the request
 * JSON once the socket opens. write pushes audio bytes, and stop and close end the stream through
 * the one WebSocketClient this instance holds. Server text frames are parsed into results or
 * mapped to numbered errors for the caller's listener. The supported-language lookup is forwarded
 * to the base class.
 */
package com.hihonor.intelligent.translate.impl;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.translate.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.request.SpeechTranslateRequest;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.websocket.WebSocketClient;

import java.util.Locale;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * SpeechTranslation
 *
 */
public class SpeechTranslationImpl extends CommonInterface
        implements SpeechTranslation {
    /**
     * Close code 1000 is the WebSocket normal-closure status. It is sent back when the peer starts
     * closing, and it is also compared against to pick listener error 6.
     */
    private static final int NORMAL_CLOSURE_CODE = 1000;
    private static final String SPEECH_TRANSLATE_URL =
            "/aicloud/voice/translate/v2/speech";
    private static final String WSS = "wss";
    /**
     * The pattern is anchored, so only a leading https is rewritten. For example, an access URL
     * starting with https becomes the same URL starting with wss, while one starting with http is
     * left unchanged.
     */
    private static final String REGEX_HTTPS = "^https";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(
            SpeechTranslationImpl.class);

    /**
     * There is one client per instance, so start, write, stop and close on the same object all act
     * on the connection this client holds.
     */
    private WebSocketClient webSocketClient = new WebSocketClient();

    private Headers headers;
    private Endpoint endpoint;

    /**
     * SpeechTranslationImpl
     *
     * @param requestParams requestParams
     */
    public SpeechTranslationImpl(RequestParams requestParams) {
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
     * Builds the callbacks for one start call. The request and listener are captured, and endpoint
     * is read when the socket opens, not when start is called.
     */
    private WebSocketListener getWebSocketListener(
            SpeechTranslateRequest speechTranslateRequest,
            EventListener<SpeechTranslateResult> eventListener) {
        return new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                LOG.info("connect success");
                // The request goes out as the first text frame only after the connection is up.
                // The listener then gets a result with code 0 and message Connect Success before
                // any server message arrives.
                speechTranslateRequest.setEndpoint(endpoint);
                webSocket.send(new Gson().toJson(speechTranslateRequest));
                SpeechTranslateResult executeResult = new SpeechTranslateResult();
                executeResult.setCode("0");
                executeResult.setMessage("Connect Success");
                eventListener.onEvent(executeResult);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                LOG.info(String.format(Locale.ROOT, "socket closing code : %d , reason: %s", code, reason));
                // The close is answered with 1000 before the listener is told. Codes other than
                // 1000 and 1011 produce no listener callback, and every code is passed to
                // ClearTokenUtil after the listener step.
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                // 正常关闭
                if (code == NORMAL_CLOSURE_CODE) {
                    eventListener.onError(6, reason);
                } else if (code == 1011) {
                    eventListener.onError(7, reason);
                }
                ClearTokenUtil.clearToken(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t,
                Response response) {
                LOG.error("onFailure");
                // Every transport failure maps to listener code 1, with the throwable's message in
                // the text. For example, a message of timeout yields "error code: 1 , timeout".
                int onFailureErrorCode = 1;
                String errorMsg = String.format(Locale.ROOT, "error code: %s , %s", onFailureErrorCode,
                    t.getMessage());
                LOG.error(errorMsg);
                eventListener.onError(onFailureErrorCode, errorMsg);
            }

            @Override
            public void onMessage(WebSocket webSocket, String msg) {
                LOG.info("onMessage");
                Gson gson = new Gson();
                try {
                    SpeechTranslateResult speechTranslateResult = gson
                            .fromJson(msg,
                                    SpeechTranslateResult.class);
                    // Any code other than the string 0, including a missing code, becomes listener
                    // error 2 and the result is not delivered. For example, code 3 with message
                    // busy gives the text "service error 3: busy".
                    if (!"0".equals(speechTranslateResult.getCode())) {
                        int serviceError = 2;
                        String errorMsg = String.format(Locale.ROOT, "service error %s: %s",
                            speechTranslateResult.getCode(),
                            speechTranslateResult.getMessage());
                        eventListener.onError(serviceError, errorMsg);
                        return;
                    }
                    eventListener.onEvent(speechTranslateResult);
                } catch (JsonSyntaxException e) {
                    int jsonErrorCode = 2;
                    eventListener.onError(jsonErrorCode, "parse json error!");
                }

            }

        };
    }

    @Override
    public void close() {
        LOG.info("close");
        webSocketClient.close();
    }

    @Override
    public void getSupportLanguage(String translateType,
                                   EventListener<SupportLanguageResult> eventListener) {
        super.getSupportLanguage(translateType, eventListener);
    }

    @Override
    public void start(SpeechTranslateRequest speechTranslateRequest,
                      EventListener<SpeechTranslateResult> eventListener) {
        LOG.info("speech translate start");
        if (eventListener == null) {
            LOG.error("EventListener<SpeechTranslateResult> is null");
            return;
        }
        if (speechTranslateRequest == null) {
            LOG.error("speechTranslateRequest is null");
            eventListener.onError(5, "speechTranslateRequest is null");
            return;
        }
        String accessUrl = AccessUrlUtil.getAccessUrl();
        String requestUrl = accessUrl + SPEECH_TRANSLATE_URL;
        String url = requestUrl.replaceAll(REGEX_HTTPS, WSS);
        LOG.info(String.format(Locale.ROOT, "url: %s", url));
        // The headers are the ones built in this class's constructor. A fresh listener is made for
        // each start, so each connection reports to the listener passed along with it.
        webSocketClient.connect(url, headers, this
                .getWebSocketListener(speechTranslateRequest, eventListener));
    }

    @Override
    public void stop() {
        LOG.info("stop");
        webSocketClient.stop();
    }

    @Override
    public void write(byte[] bytes) {
        LOG.info("send audio");
        // A null buffer is logged and dropped, while an empty array is still handed to the client.
        if (bytes == null) {
            LOG.error("writePcm bytes is null");
            return;
        }
        webSocketClient.send(bytes);
    }
}
