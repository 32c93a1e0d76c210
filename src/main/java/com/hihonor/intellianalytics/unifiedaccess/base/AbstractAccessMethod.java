/*
 * Sends a blocking HTTP POST with an outer timeout and gives back the response body as a string.
 * The public postSync checks the base URL, appends the path and submits a PostSyncTask of kind 0
 * to the shared thread pool. That task calls back into runPostSync, which reaches the private
 * postSync. The private postSync picks an HttpUtils post variant by request type, reads the body
 * and closes the response. Header maps come from genUnifiedHttpHeaders, which adds a bearer token
 * to the common device headers. Subclasses supply only the log tag.
 */
package com.hihonor.intellianalytics.unifiedaccess.base;

import android.text.TextUtils;

import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessByteRequest;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelliAccessFileRequest;
import com.hihonor.voiceaccess.auth.data.AccessTokenInfoHolder;
import com.hihonor.intellianalytics.unifiedaccess.http.HttpUtils;
import com.hihonor.intellianalytics.unifiedaccess.url.AccessUrlManager;
import com.hihonor.voiceaccess.utils.ThreadPoolExecutorUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;

import java.io.Closeable;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * AbstractAccessMethod
 *
 */
public abstract class AbstractAccessMethod {
    /**
     * One header builder per access-method instance: its device and app values are read on the
     * first toMap call and then reused, while each toMap call still makes a new trace id.
     */
    protected final AccessHeader commonAccessHeaders = new AccessHeader();
    protected AccessTokenInfoHolder accessTokenInfoHolder = AccessTokenInfoHolder.getInstance();

    /**
     * 通用的同步Post方法
     *
     * @param accessUrl 请求url
     * @param urlPath 拼接路径
     * @param timeOut 超时时长
     * @param unifiedHttpHeaders header
     * @param request body
     * @return response
     */
    public Optional<String> postSync(String accessUrl, String urlPath, long timeOut,
                                     Map<String, String> unifiedHttpHeaders, Object request) {
        // An empty or null base URL ends the call at once with an empty result, before any pool
        // thread is used.
        if(TextUtils.isEmpty(accessUrl)){
            RunLog.e(getLogTag(), "postSync: postSync url should not be empty");
            return Optional.empty();
        }
        RunLog.i(getLogTag(), "accessUrl: " + accessUrl);
        // The path is appended as is, with no separator added: a base of "a/api" and a path of
        // "/v1" give "a/api/v1".
        accessUrl = accessUrl + urlPath;
        //客户端进行外围超时控制
        Callable<Optional<String>> callable = new PostSyncTask(this,
                accessUrl,
                unifiedHttpHeaders,
                request,
                0);
        // Kind 0 makes PostSyncTask route back to runPostSync of this class, so the blocking
        // request runs on the shared pool while this thread only waits on the future.
        Future<Optional<String>> future = ThreadPoolExecutorUtil.getInstance().getThreadPool().submit(callable);

        try {
            // Waits at most timeOut milliseconds, so with 3000 the caller gets the body or, after
            // three seconds, the empty result below. A timeout, an exception thrown inside the
            // task or an interrupt is logged and also ends in empty, so the caller sees the same
            // result in all three cases.
            return future.get(timeOut, TimeUnit.MILLISECONDS);
        } catch (TimeoutException | ExecutionException | InterruptedException e) {
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        }
        return Optional.empty();
    }

    /**
     * Runs on a pool thread: sends the request, turns the body into a string and closes the
     * response in every path. Returns empty when there is no response, no body, or reading fails.
     */
    private Optional<String> postSync(String accessUrl,
                                      Map<String, String> unifiedHttpHeaders, Object request) {
        Optional<Response> response = Optional.empty();
        String responseString = null;
        try {
            // The headers map must not be null. The NullPointerException this would raise is not
            // an IOException, so it leaves this method and reaches the public postSync as an
            // ExecutionException, which yields empty.
            RunLog.i(getLogTag(), "trace id: " + unifiedHttpHeaders.get(AccessHeader.KEY_TRACE_ID));
            response = invokePost(accessUrl,
                    unifiedHttpHeaders,
                    request);
            if (response.isPresent()) {
                RunLog.d(getLogTag(), "post complete, response: " + response.get());
                ResponseBody responseBody = response.get().body();
                if (responseBody != null) {
                    // string() reads the whole body into memory at once; an IOException here is
                    // caught below and leaves responseString null.
                    responseString = responseBody.string();
                }
            }
        } catch (IOException e) {
            RunLog.e(getLogTag(), "postSync " + e.getClass().getSimpleName(), e);
        } finally {
            // Runs on success and on IOException alike; close ignores null, which covers the case
            // where invokePost produced no response.
            close(response.orElse(null));
        }
        // An empty body still gives a present empty string, while a missing body or failed read
        // gives empty.
        return Optional.ofNullable(responseString);
    }

    /**
     * Run postSync for the given access method
     *
     * @param abstractAccessMethod AbstractAccessMethod
     * @param accessUrl accessUrl
     * @param unifiedHttpHeaders unifiedHttpHeaders
     * @param request request
     * @return response
     */
    public static Optional runPostSync(AbstractAccessMethod abstractAccessMethod, String accessUrl,
                                       Map unifiedHttpHeaders, Object request) {
        // Public static entry used by PostSyncTask for kind 0; it reaches the private postSync
        // through postSyncOptional, whose raw types match the task's untyped fields.
        return abstractAccessMethod.postSyncOptional(accessUrl, unifiedHttpHeaders, request);
    }

    /**
     * An IOException while closing is logged, not thrown, so it does not replace the result
     * already read from the response.
     */
    private void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            RunLog.e(getLogTag(), "close: close IOException", e);
        }
    }

    /**
     * Picks the HttpUtils call by the runtime type of request: a String goes through post, a file
     * request through postFiles and a byte request through postBytes. A null result from HttpUtils
     * becomes empty.
     */
    private Optional<Response> invokePost(String accessUrl, Map<String, String> unifiedHttpHeaders,
                                              Object request) {
        Optional<Response> response;
        if (request instanceof String) {
            response = Optional.ofNullable(
                    HttpUtils.getInstance().post(accessUrl, unifiedHttpHeaders, (String) request));
        } else if (request instanceof IntelliAccessFileRequest) {
            response = Optional.ofNullable(
                    HttpUtils.getInstance().postFiles(accessUrl, unifiedHttpHeaders,
                            (IntelliAccessFileRequest) request));
        } else if (request instanceof IntelliAccessByteRequest) {
            response = Optional.ofNullable(
                    HttpUtils.getInstance().postBytes(accessUrl, unifiedHttpHeaders,
                            (IntelliAccessByteRequest) request));
        } else {
            // Any other type, null included since instanceof is false for null, is not sent and
            // yields empty.
            RunLog.w(getLogTag(), "unsupported request type when invokePost");
            response = Optional.empty();
        }
        return response;
    }

    private Optional postSyncOptional(String accessUrl, Map unifiedHttpHeaders, Object request) {
        return postSync(accessUrl, unifiedHttpHeaders, request);
    }

    /**
     * Get Access Url
     *
     * @param key url key
     * @return Access Url
     */
    public String getAccessUrl(String key) {
        // The returned value is meant as the accessUrl argument of postSync, where an empty or
        // null value makes postSync return empty without sending anything.
        return AccessUrlManager.getInstance().getAccessUrl(key);
    }

    /**
     * Generate Unified Http Headers
     *
     * @param accessToken accessToken
     * @return Unified Http Headers
     */
    public Map<String, String> genUnifiedHttpHeaders(String accessToken) {
        // toMap builds a new map on each call, so adding the token does not change the shared
        // header builder, and each header set carries its own trace id.
        Map<String, String> headers = commonAccessHeaders.toMap();
        // The token is prefixed with "Bearer ": a token "abc" gives the value "Bearer abc".
        headers.put("x-token", "Bearer " + accessToken);
        return headers;
    }

    /**
     * getLogTag
     *
     * @return LogTag
     */
    public abstract String getLogTag();
}
