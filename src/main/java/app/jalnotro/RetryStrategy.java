package app.jalnotro;

import android.content.Context;

import app.network.NetworkLog;
import app.network3.PassThroughInterceptor;
import app.plugin.Plugin;
import app.stats.DeviceStatsCollector;
import net.torranor.DispatchConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Retries a call that fails with an IOException, at most maxRetries times. Retries draw on a token
 * bucket shared by every call of this strategy: it starts full with initialCapacity tokens and gains
 * one token each refillInterval ms, so a burst of failures cannot become a burst of retries.
 */
public final class RetryStrategy extends PassThroughInterceptor {
    public final DispatchConfig config;

    /**
     * Retries made so far, reported as retry_times.
     */
    public volatile int retryTimes;

    private long tokens;
    private long lastRefillMillis;

    public RetryStrategy(Context context, DispatchConfig config) {
        this.config = config;
        this.tokens = config.initialCapacity;
        this.lastRefillMillis = System.currentTimeMillis();
        DeviceStatsCollector.getInstance().register(new StrategyVersions(this, 3));
    }

    @Override
    public String getName() {
        return "retry";
    }

    @Override
    public Response createFollowUp(Interceptor.Chain chain, Request request) throws IOException {
        int attempts = 0;
        while (true) {
            try {
                return chain.proceed(request);
            } catch (IOException e) {
                if (attempts >= config.maxRetries || !takeToken()) {
                    throw e;
                }
                attempts++;
                synchronized (this) {
                    retryTimes++;
                }
                NetworkLog.info("RetryStrategy", "retry " + attempts + " after: " + e.getMessage());
            }
        }
    }

    private synchronized boolean takeToken() {
        long now = System.currentTimeMillis();
        if (config.refillInterval > 0) {
            long refilled = (now - lastRefillMillis) / config.refillInterval;
            if (refilled > 0) {
                tokens = Math.min(config.initialCapacity, tokens + refilled);
                lastRefillMillis += refilled * config.refillInterval;
            }
        }
        if (tokens <= 0) {
            return false;
        }
        tokens--;
        return true;
    }

    @Override
    public Plugin create(Context context, JSONObject config) {
        DispatchConfig dispatchConfig = new DispatchConfig();
        dispatchConfig.maxRetries = config.optInt("maxRetries", dispatchConfig.maxRetries);
        dispatchConfig.initialCapacity = config.optLong("initialCapacity", dispatchConfig.initialCapacity);
        dispatchConfig.refillInterval = config.optLong("refillInterval", dispatchConfig.refillInterval);
        return new RetryStrategy(context, dispatchConfig);
    }
}
