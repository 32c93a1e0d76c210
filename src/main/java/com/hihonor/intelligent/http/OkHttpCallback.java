package com.hihonor.intelligent.http;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Result of an OkHttpUtils JSON post: a 2xx response, any other response, or no response.
 */
public interface OkHttpCallback {
    void onSuccess(Response response);

    void onError(Response response);

    void onFailure(Request request, IOException e);
}
