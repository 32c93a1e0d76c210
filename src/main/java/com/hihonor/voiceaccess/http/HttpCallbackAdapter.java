/*
 * Wraps an OkHttp Callback so that each outcome is logged through RunLog.devDebug and then passed
 * on unchanged to the wrapped callback. A null wrapped callback makes the adapter only log. The
 * request id appears only in the failure log.
 */
package com.hihonor.voiceaccess.http;

import com.hihonor.voiceaccess.utils.log.RunLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HttpCallbackAdapter
 */
public class HttpCallbackAdapter implements Callback {
    private static final String TAG = "HttpCallbackAdapter";

    private final Callback callback;

    private final String requestId;

    /**
     * Construct of HttpCallbackAdapter
     *
     * @param requestId requestId
     * @param callback callback
     */
    public HttpCallbackAdapter(String requestId, Callback callback) {
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        RunLog.devDebug(TAG, "onFailure:%s", this.requestId);
        if (this.callback != null) {
            this.callback.onFailure(call, e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        RunLog.devDebug(TAG, "onResponse");
        if (this.callback != null) {
            // The adapter neither reads nor closes the response; the wrapped callback receives it
            // as is and is responsible for it.
            this.callback.onResponse(call, response);
        }
    }
}
