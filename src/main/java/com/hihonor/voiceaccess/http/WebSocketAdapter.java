/*
 * Wraps one OkHttp WebSocket. newInstance stores the URL, headers and caller listener, and
 * newWebSocket opens the socket on a given OkHttpClient and keeps its handle. Events reach the
 * caller through a wrapping listener, which logs open, closing, closed and failure events first
 * and skips forwarding when the caller's listener is null. send and close act only after
 * newWebSocket has run; before that they do nothing and return false.
 */
package com.hihonor.voiceaccess.http;

import com.hihonor.voiceaccess.utils.log.RunLog;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

/**
 * WebSocket adapter
 *
 */
public class WebSocketAdapter {
    private static final String TAG = WebSocketAdapter.class.getSimpleName();

    /**
     * May be null; the wrapping listener checks for this before each forward.
     */
    private final WebSocketListener webSocketListener;

    private final String url;

    private Headers headers;

    /**
     * Null until newWebSocket runs. Each later call replaces it, and this code does not close the
     * earlier socket.
     */
    private WebSocket webSocketClient;

    /**
     * send message
     *
     * @param message String
     * @return boolean true or false
     */
    public boolean send(String message) {
        // False means either no socket has been opened yet, or OkHttp refused the message because
        // the socket is closing, closed or failed.
        if (webSocketClient != null) {
            return webSocketClient.send(message);
        }
        return false;
    }

    /**
     * byteString
     *
     * @param byteString ByteString
     * @return boolean true or false
     */
    public boolean send(ByteString byteString) {
        if (webSocketClient != null) {
            return webSocketClient.send(byteString);
        }
        return false;
    }

    /**
     * Private, so newInstance is the only way to build an adapter. No socket is opened until
     * newWebSocket runs.
     */
    private WebSocketAdapter(String socketUrl, Headers header,
                             WebSocketListener socketListener) {
        this.url = socketUrl;
        this.headers = header;
        this.webSocketListener = socketListener;
    }

    /**
     * newInstance
     *
     * @param url    String
     * @param header Headers
     * @param socketListener WebSocketListener
     * @return {@link WebSocketAdapter}
     */
    public static WebSocketAdapter newInstance(String url, Headers header,
                                               WebSocketListener socketListener) {
        return new WebSocketAdapter(url, header, socketListener);
    }

    /**
     * closed socket
     *
     * @param code   closed code
     * @param reason closed reason
     * @return boolean true or false
     */
    public boolean close(int code, String reason) {
        // OkHttp returns false when the socket is already closing or closed, and rejects an
        // invalid close code with IllegalArgumentException.
        if (webSocketClient != null) {
            return webSocketClient.close(code, reason);
        }
        return false;
    }

    /**
     * newWebSocket
     *
     * @param client OkHttpClient
     * @return {@link WebSocketAdapter}
     */
    public WebSocketAdapter newWebSocket(OkHttpClient client) {
        // The request uses the URL and headers stored at construction. A malformed URL string
        // makes OkHttp throw IllegalArgumentException here.
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(headers);
        // Text and binary messages are forwarded without logging. Lifecycle events are logged
        // first, then forwarded.
        WebSocketListener wrappedListener = new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String message) {
                if (webSocketListener != null) {
                    webSocketListener.onMessage(webSocket, message);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                if (webSocketListener != null) {
                    webSocketListener.onMessage(webSocket, bytes);
                }
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                RunLog.devDebug(TAG, "onClosed, code:%d, reason:%s", code, reason);
                if (webSocketListener != null) {
                    webSocketListener.onClosed(webSocket, code, reason);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                RunLog.devDebug(TAG, "onClosing, code:%d, reason:%s", code, reason);
                if (webSocketListener != null) {
                    webSocketListener.onClosing(webSocket, code, reason);
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable tx, Response response) {
                RunLog.devDebug(TAG, "onFailure");
                if (webSocketListener != null) {
                    webSocketListener.onFailure(webSocket, tx, response);
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                RunLog.devDebug(TAG, "onOpen");
                if (webSocketListener != null) {
                    webSocketListener.onOpen(webSocket, response);
                }
            }
        };

        // OkHttp connects in the background and returns at once, so the handle is stored before
        // onOpen fires. Returning this lets the call be chained after newInstance.
        this.webSocketClient = client.newWebSocket(builder.build(), wrappedListener);
        return this;
    }
}
