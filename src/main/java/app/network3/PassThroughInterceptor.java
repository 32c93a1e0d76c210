/*
 * Implements NetworkHook with identity defaults: requests and responses come back unchanged, and a
 * follow-up is made by sending the request on through the interceptor chain. Subclasses override
 * only the steps they need.
 */
package app.network3;

import app.plugin.NetworkHook;

import java.io.IOException;

import okhttp3.Interceptor;

import okhttp3.Response;
import okhttp3.Request;

public abstract class PassThroughInterceptor implements NetworkHook {
    @Override
    public Response transformResponse(Response response) {
        return response;
    }

    @Override
    public Request transformRequest(Request request) {
        return request;
    }

    @Override
    public Response createFollowUp(Interceptor.Chain interceptorChain, Request request) throws IOException {
        return interceptorChain.proceed(request);
    }
}
