/*
 * Opens one OkHttp WebSocket per connect call on a shared client that takes its TLS settings from
 * SecureContext, adds network metering and pings every 10 seconds. Binary chunks passed to send
 * before the socket opens go into a bounded queue. onOpen, after the caller's listener runs,
 * flushes that queue, sends any pending end marker and only then marks the socket connected. send,
 * stop and that flush block all lock this instance, so no chunk can slip in between the flush and
 * the switch to connected. Text sends and sendBytesOffline skip the queue.
 */
package com.hihonor.intelligent.websocket;

import com.hihonor.intelligent.context.SecureContext;
import com.hihonor.intellianalytics.unifiedaccess.http.NetworkMeterEventListener;
import com.hihonor.intelligent.util.HeaderUtil;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;


import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * Wraps one OkHttp WebSocket. Binary sends made before the socket opens are queued and flushed when
 * the socket opens.
 */
public class WebSocketClient {
    private static final int DEFAULT_SUCCESS = 1000;

    /**
     * Used both as the ping interval and as the connect timeout, in seconds.
     */
    private static final int WEB_SOCKET_PING_INTERVAL = 10;

    /**
     * Read and write timeout, in seconds.
     */
    private static final int WEB_SOCKET_TIMEOUT = 30;

    // 设置队列容量
    private static final int QUEUE_DEFAULT_CAPACITY = 10 * 1024;

    private OkHttpClient okHttpClient;

    private WebSocket webSocketClient;

    /**
     * Only onOpen sets this true, after the flush, and only connect sets it false; close and the
     * close or failure callbacks leave it as it is.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);

    // 设置队列容量
    private Queue<byte[]> requests = new LinkedBlockingQueue<>(QUEUE_DEFAULT_CAPACITY);

    // stop() called before open: the end marker follows the queued audio once the socket opens
    private boolean isStopPending = false;

    /**
     * Timeouts are 30 seconds for read and write and 10 seconds for connect; the socket factory,
     * trust manager and hostname verifier all come from the SecureContext singleton.
     */
    public WebSocketClient() {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.writeTimeout(WEB_SOCKET_TIMEOUT, TimeUnit.SECONDS);
        builder.readTimeout(WEB_SOCKET_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(WEB_SOCKET_PING_INTERVAL, TimeUnit.SECONDS);
        builder.pingInterval(WEB_SOCKET_PING_INTERVAL, TimeUnit.SECONDS);
        builder.sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(),
                SecureContext.getInstance().getTrustManager());
        builder.hostnameVerifier(SecureContext.getInstance().getHostnameVerifier());
        builder.eventListener(new NetworkMeterEventListener());
        okHttpClient = new OkHttpClient(builder);
    }

    /**
     * Starts a close handshake with 1000, the WebSocket normal-closure code; does nothing before
     * the first connect.
     */
    public void close() {
        if (webSocketClient == null) {
            return;
        }
        webSocketClient.close(DEFAULT_SUCCESS, "success");
    }

    /**
     * The caller's headers form the base set, and x-trace-id is then set on top, replacing any
     * value the caller gave for it.
     */
    public void connect(String url, Headers headers, WebSocketListener callback) {
        Request request = new Request.Builder()
                .url(url)
                .headers(headers)
                .header("x-trace-id", HeaderUtil.getTraceIdValue())
                .build();
        // Reset before opening so that reconnecting on this instance does not replay chunks or an
        // end marker left over from the previous socket.
        connected.set(false);
        requests.clear();
        isStopPending = false;
        // The wrapping listener runs the default handling and then forwards each event to the
        // caller's callback.
        webSocketClient = okHttpClient.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                callback.onMessage(webSocket, text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                callback.onMessage(webSocket, bytes);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                callback.onClosed(webSocket, code, reason);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                callback.onClosing(webSocket, code, reason);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
                callback.onFailure(webSocket, t, response);
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                callback.onOpen(webSocket, response);
                // Set only after callback.onOpen returns, so sends made inside that callback still
                // go to the queue, which is then flushed here.
                synchronized (WebSocketClient.this) {
                    flushRequests(webSocket);
                    if (isStopPending) {
                        isStopPending = false;
                        webSocket.send("--end--");
                    }
                    connected.set(true);
                }
            }
        });
    }

    /**
     * Sends only after the socket is open; before that the chunk is dropped rather than queued,
     * and no lock is taken.
     */
    public void sendBytesOffline(final byte[] bytes) {
        if (webSocketClient == null) {
            return;
        }
        if (!connected.get()) {
            return;
        }
        ByteString data = ByteString.of(bytes);
        webSocketClient.send(data);
    }

    /**
     * Runs with the instance lock held from onOpen, and send only adds to the queue under the same
     * lock, so the queue cannot change between isEmpty and poll.
     */
    private void flushRequests(WebSocket socket) {
        while (!requests.isEmpty()) {
            socket.send(ByteString.of(requests.poll()));
        }
    }

    public synchronized void send(final byte[] bytes) {
        if (webSocketClient == null) {
            return;
        }
        if (!connected.get()) {
            // The capacity counts chunks, not bytes: Queue.add throws IllegalStateException once
            // 10240 chunks are waiting.
            requests.add(bytes);
            return;
        }
        // send方法延迟的场景
        while (!requests.isEmpty()) {
            // Drains anything still queued first so that chunks go out in the order send was
            // called.
            ByteString data = ByteString.of(requests.poll());
            webSocketClient.send(data);
        }
        ByteString data = ByteString.of(bytes);
        webSocketClient.send(data);
    }

    /**
     * Text goes straight to OkHttp with no connected check and no queueing; null text is ignored.
     */
    public void send(final String text) {
        if (webSocketClient == null || text == null) {
            return;
        }
        webSocketClient.send(text);
    }

    public synchronized void stop() {
        if (webSocketClient == null) {
            return;
        }
        // Before open the end marker waits for onOpen, so it follows the queued audio.
        if (!connected.get()) {
            isStopPending = true;
            return;
        }
        // Once connected the queue has already been flushed, so the marker goes out right after
        // the binary chunks already handed to OkHttp.
        webSocketClient.send("--end--");
    }
}
