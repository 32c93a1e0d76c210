/*
 * Sends HTTP POST requests under a caller-side time limit and returns the response body as text.
 * The public postSync checks the base uri, appends path, submits the private postSync to a shared
 * thread pool and waits up to timeoutMillis for it. The pool task picks an HttpUtils post variant
 * by the request's runtime type, reads the whole body as a string and closes the response. Every
 * failure, timeout or unsupported request type ends as an empty Optional. Subclasses supply the
 * log tag, and genUnifiedHttpHeaders builds request headers from the instance's common header set.
 */
package com.hihonor.voiceaccess.base;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.base.AccessHeader;
import com.hihonor.voiceaccess.access.VoiceAccessByteRequest;
import com.hihonor.voiceaccess.access.VoiceAccessFileRequest;
import com.hihonor.voiceaccess.auth.data.AccessTokenInfoHolder;
import com.hihonor.voiceaccess.http.HttpUtils;
import com.hihonor.voiceaccess.url.AccessUrlManager;
import com.hihonor.voiceaccess.utils.StringUtil;
import com.hihonor.voiceaccess.utils.ThreadPoolExecutorUtil;
import com.hihonor.voiceaccess.utils.log.RunLog;
import com.hihonor.voiceaccess.utils.report.AuthReportHelper;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Abstract access method
 */
public abstract class AbstractAccessMethod {
    /**
     * Common access headers
     */
    protected final AccessHeader commonAccessHeaders;

    /**
     * Access token info holder
     */
    protected AccessTokenInfoHolder accessTokenInfoHolder;

    public AbstractAccessMethod() {
        commonAccessHeaders = new AccessHeader();
        accessTokenInfoHolder = AccessTokenInfoHolder.getInstance();
    }

    /**
     * Get log tag
     *
     * @return log tag
     */
    public abstract String getLogTag();

    /**
     * execute http request by post sync
     *
     * @param uri request uri
     * @param path request path
     * @param timeoutMillis timeout millis
     * @param headers headers
     * @param request request instance
     * @return response
     */
    public Optional<String> postSync(String uri, String path, long timeoutMillis,
        Map<String, String> headers, Object request) {
        // An empty or null uri returns empty at once, before any URL is logged or any work is
        // submitted; path is not checked here.
        if (TextUtils.isEmpty(uri)) {
            RunLog.e(getLogTag(), "postSync: postSync url should not be empty");
            return Optional.empty();
        }
        RunLog.i(getLogTag(), "accessUrl: " + StringUtil.getSecureString(uri));
        String url = uri + path;
        // run the request on the thread pool so that waiting for it can time out
        Future<Optional<String>> futureResponse = ThreadPoolExecutorUtil.getInstance()
            .getThreadPool()
            .submit(() -> postSync(url, headers, request));

        try {
            // A timeout only ends this wait; the submitted task is not cancelled here, so its post
            // can still run to completion on the pool thread.
            return futureResponse.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | ExecutionException | InterruptedException exception) {
            // Reports a fixed result code together with the exception's simple class name, such as
            // TimeoutException or ExecutionException.
            AuthReportHelper.getInstance()
                .reportAuthResult(690000004, exception.getClass().getSimpleName());
            RunLog.e(getLogTag(), "postSync " + exception.getClass().getSimpleName(), exception);
            // Catching InterruptedException clears the thread's interrupt flag, so it is set again
            // for callers further up.
            if (exception instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
        return Optional.empty();
    }

    /**
     * Runs on a pool thread and turns one post into body text; any RuntimeException thrown here
     * reaches the public caller as an ExecutionException.
     */
    private Optional<String> postSync(String url, Map<String, String> headers,
        Object request) {
        Response response = null;
        String resContent = null;
        try {
            // headers must not be null: a null map throws NullPointerException here, which is not
            // caught as IOException and so surfaces through the future.
            RunLog.i(getLogTag(), "trace id: " + headers.get("x-trace-id"));
            response = invokePost(url, headers, request).orElse(null);
            if (response != null) {
                RunLog.d(getLogTag(), "post complete, response: " + response);
                ResponseBody body = response.body();
                if (body != null) {
                    // string() reads the entire body into memory, and it must run before the
                    // finally block closes the response.
                    resContent = body.string();
                }
            }
        } catch (IOException e) {
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        } finally {
            // Runs on success and on IOException alike; close accepts the null left when no
            // response was produced.
            close(response);
        }
        // Empty when there was no response, no body, or reading failed.
        return Optional.ofNullable(resContent);
    }

    /**
     * Dispatch is by runtime type in the order String, file request, byte request; a null request
     * matches none and gets the warning.
     */
    private Optional<Response> invokePost(String url, Map<String, String> headers, Object request) {
        if (request instanceof String) {
            return Optional.ofNullable(HttpUtils.getInstance().post(url, headers, (String) request));
        } else if (request instanceof VoiceAccessFileRequest) {
            return Optional.ofNullable(
                HttpUtils.getInstance().postFiles(url, headers, (VoiceAccessFileRequest) request));
        } else if (request instanceof VoiceAccessByteRequest) {
            return Optional.ofNullable(
                HttpUtils.getInstance().postBytes(url, headers, (VoiceAccessByteRequest) request));
        } else {
            RunLog.w(getLogTag(), "unsupported request type when invokePost");
            return Optional.empty();
        }
    }

    /**
     * Close failures are logged and swallowed so they cannot replace the result already read.
     */
    private void close(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException exception) {
            RunLog.e(getLogTag(), "close: close IOException", exception);
        }
    }

    /**
     * generate unified http headers
     *
     * @param accessToken access token
     * @return headers
     */
    public Map<String, String> genUnifiedHttpHeaders(String accessToken) {
        // A null accessToken becomes the text "Bearer null", because Java string concatenation
        // turns null into "null".
        Map<String, String> headers = commonAccessHeaders.toMap();
        headers.put("x-token", "Bearer " + accessToken);
        return headers;
    }

    /**
     * get access url
     *
     * @param uri uri
     * @return url
     */
    public String getAccessUrl(String uri) {
        return AccessUrlManager.getInstance().getAccessUrl(uri);
    }

    /**
     * Static bridge for a pool task that runs one post of the given access method.
     */
    public static Optional<String> runPostSync(AbstractAccessMethod accessMethod, String url,
        Map<String, String> headers, Object request) {
        // Calls the private worker directly with a full url, so the uri check, the URL log line
        // and the timeout are all skipped.
        return accessMethod.postSync(url, headers, request);
    }
}
