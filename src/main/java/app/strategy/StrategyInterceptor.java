/*
 * OkHttp interceptor that hands each call to its NetworkHook. It logs the hook's name, then passes
 * the request through transformRequest, createFollowUp and transformResponse.
 */
package app.strategy;

import app.network.NetworkLog;
import app.plugin.NetworkHook;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Interceptor;

public final class StrategyInterceptor implements Interceptor {
    public final NetworkHook strategy;

    public StrategyInterceptor(NetworkHook strategy) {
        this.strategy = strategy;
    }

    @Override // okhttp3.Interceptor
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        NetworkHook strategy = this.strategy;
        NetworkLog.info("StrategyInterceptor", "strategy name:" + strategy.getName());
        // The request is transformed first and the result goes with the chain to createFollowUp.
        // Only that response reaches transformResponse.
        return strategy.transformResponse(strategy.createFollowUp(chain, strategy.transformRequest(chain.request())));
    }
}
