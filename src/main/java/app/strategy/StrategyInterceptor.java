package app.strategy;

import strategy.RequestStrategy;

import http.InterceptorChain;

import okhttp3.Response;
import okhttp3.Interceptor;

public final class StrategyInterceptor implements Interceptor {
    public final RequestStrategy strategy;

    public StrategyInterceptor(RequestStrategy strategy) {
        this.strategy = strategy;
    }

    @Override // okhttp3.Interceptor
    public final Response a(InterceptorChain chain) {
        RequestStrategy strategy = this.strategy;
        logging.Logger.info("StrategyInterceptor", "strategy name:" + strategy.getName());
        // The request is built from the chain's request, then executed, then converted, and each
        // step takes the previous step's result.
        return strategy.toResponse(strategy.execute(chain, strategy.buildRequest(chain.request)));
    }
}
