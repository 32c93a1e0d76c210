package com.hihonor.intelligent.asr.impl;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.adapter.CallbackAdapter;
import com.hihonor.intelligent.asr.interfaces.SpeechOfflineRecognizer;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq;
import com.hihonor.intelligent.http.OkHttpUtils;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;
import com.hihonor.intelligent.util.AccessUrlUtil;
import com.hihonor.intelligent.util.ClearTokenUtil;
import com.hihonor.intelligent.websocket.WebSocketClient;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The cloud client of audio file transcription: the file's audio goes up a WebSocket after the JSON
 * start frame, the server answers with the task (its conversation id), and the text is later
 * queried over HTTP by that id.
 */
public class SpeechOfflineRecognizerImpl implements SpeechOfflineRecognizer {
    private static final int NORMAL_CLOSURE_CODE = 1000;

    private static final String OFFLINE_ASR_URL = "/aicloud/voice/asr/v1/offline";

    private static final String OFFLINE_RESULT_URL = "/aicloud/voice/asr/v1/offline/result";

    private static final String REGEX_HTTPS = "^https";

    private static final String WSS = "wss";

    private static final Logger LOG = LoggerFactoryImpl.getLogger(SpeechOfflineRecognizerImpl.class);

    private final WebSocketClient webSocketClient = new WebSocketClient();

    private final AtomicBoolean running = new AtomicBoolean(false);

    private final Headers headers;

    private final Endpoint endpoint;

    public SpeechOfflineRecognizerImpl(RequestParams requestParams) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : requestParams.getHeaders().entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        headers = builder.build();
        endpoint = requestParams.getEndpoint();
    }

    @Override
    public void start(SpeechOfflineRecognizerReq request, EventListener<SpeechOfflineRecognizerTaskResult> eventListener) {
        LOG.info("offline asr start");
        String url = (AccessUrlUtil.getAccessUrl() + OFFLINE_ASR_URL).replaceAll(REGEX_HTTPS, WSS);
        request.setEndpoint(endpoint);
        running.set(true);
        webSocketClient.connect(url, headers, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                webSocket.send(new Gson().toJson(request));
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                SpeechOfflineRecognizerTaskResult result;
                try {
                    result = new Gson().fromJson(text, SpeechOfflineRecognizerTaskResult.class);
                } catch (JsonSyntaxException e) {
                    eventListener.onError(2, "parse json error!");
                    return;
                }
                // "0" and "200" both mean success, as for every ExecuteResult.
                if (result == null
                        || !("0".equals(result.getCode()) || "200".equals(result.getCode()))) {
                    eventListener.onError(2, String.format(Locale.ROOT, "service error %s: %s",
                            result == null ? null : result.getCode(), result == null ? null : result.getMessage()));
                    return;
                }
                eventListener.onEvent(result);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                running.set(false);
                webSocket.close(NORMAL_CLOSURE_CODE, "close");
                ClearTokenUtil.clearToken(code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                running.set(false);
                eventListener.onError(1, String.format(Locale.ROOT, "error code: %s , %s", 1, t.getMessage()));
            }
        });
    }

    @Override
    public void write(byte[] bytes) {
        webSocketClient.sendBytesOffline(bytes);
    }

    @Override
    public void stop() {
        webSocketClient.stop();
    }

    @Override
    public boolean isRunning() {
        return running.get();
    }

    /**
     * Queries the text of the task the upload answered with.
     */
    public void getLongAftResult(String conversationId, EventListener<SpeechOfflineRecognizerResult> eventListener) {
        JsonObject body = new JsonObject();
        body.addProperty("conversationId", conversationId);
        body.add("endpoint", new Gson().toJsonTree(endpoint));
        OkHttpUtils.getInstance().postWithJson(AccessUrlUtil.getAccessUrl() + OFFLINE_RESULT_URL, body.toString(),
                headers, new CallbackAdapter<>(eventListener, SpeechOfflineRecognizerResult.class));
    }
}
