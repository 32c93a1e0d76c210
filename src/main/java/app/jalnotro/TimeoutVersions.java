/*
 * Reports the timeout strategy version under a fixed key, returning a new map on each collect
 * call.
 */
package app.jalnotro;

import java.util.HashMap;

import app.stats.StatsProvider;

public final class TimeoutVersions implements StatsProvider {
    @Override
    public HashMap collect() {
        HashMap result = new HashMap();
        result.put("timeout_strategy_version", "1.7.0.1");
        return result;
    }
}
