/*
 * Supplies the device stats with a version entry for one network strategy, choosing the keys by
 * the type code given at construction. Type 2 also reports whether the GrsStrategy's most recent
 * request was rewritten, and the default branch also reports the RetryStrategy's retry count.
 * Types 0 and 1 ignore the strategy reference.
 */
package app.jalnotro;

import java.util.HashMap;

import app.network3.PassThroughInterceptor;
import app.stats.StatsProvider;

public final class StrategyVersions implements StatsProvider {
    // 0 = brotli, 1 = dns, 2 = grs, anything else = retry
    public final int type;
    public final PassThroughInterceptor strategy;
    @Override
    public final HashMap collect() {
        HashMap result = new HashMap();
        switch (type) {
            case 0:
                result.put("brotli_strategy_version", "1.0.3");
                break;
            case 1:
                result.put("dns_strategy_version", "1.7.0.1");
                break;
            case 2:
                // Type 2 requires the strategy to be a GrsStrategy, or this cast throws
                // ClassCastException.
                GrsStrategy grsStrategy = (GrsStrategy) strategy;
                result.put("grs_strategy_version", "1.5.5");
                // Boxed flag from the most recent transformRequest call, not a url.
                result.put("grs_new_url", grsStrategy.rewritten);
                break;
            default:
                // Any code other than 0, 1 or 2 requires a RetryStrategy, or this cast throws
                // ClassCastException.
                RetryStrategy retryStrategy = (RetryStrategy) strategy;
                result.put("retry_strategy_version", "1.7.0.1");
                result.put("retry_times", retryStrategy.retryTimes);
                break;
        }
        return result;
    }
    public StrategyVersions(PassThroughInterceptor strategy, int type) {
        this.type = type;
        this.strategy = strategy;
    }
}
