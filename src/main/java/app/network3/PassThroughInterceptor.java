package app.network3;

import app.plugin.NetworkHook;

import interceptor.InterceptorChain;

import okhttp3.b0_2;
import okhttp3.x_2;

/**
 * Default hook that changes nothing: requests and responses pass through unchanged, and
 * interception simply proceeds down the chain.
 */
public abstract class PassThroughInterceptor implements NetworkHook {
    @Override
    public b0_2 handleResponse(b0_2 response) {
        return response;
    }

    @Override
    public x_2 handleRequest(x_2 request) {
        return request;
    }

    @Override
    public b0_2 intercept(InterceptorChain interceptorChain, x_2 request) {
        return interceptorChain.proceed(request);
    }
}
