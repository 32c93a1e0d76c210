/*
 * Stores the latest server URL and a map of RemoteConfigReporter objects. setServerUrl builds a
 * config from the URL and pushes it to the instance of each reporter in the map.
 */
package stats;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.concurrent.ConcurrentHashMap;

import analytics.helper.AnalyticsConfig;

public final class StatConfig {
    public static String serverUrl;
    public static final ConcurrentHashMap<String, RemoteConfigReporter> instances
            = new ConcurrentHashMap<>(10);

    public static void setServerUrl(String url) {
        serverUrl = url;

        // Iterating a ConcurrentHashMap is weakly consistent, so a reporter added during the loop
        // may or may not be refreshed.
        for (RemoteConfigReporter value : instances.values()) {
            RemoteConfigReporter inst = value;
            AnalyticsConfig.Builder builder = new AnalyticsConfig.Builder();
            builder.setServerUrl(url);
            AnalyticsConfig config = builder.build();
            HiAnalyticsInstance instance = inst.instance;
            if (instance != null) {
                instance.refresh(0, config);
            }
        }
    }
}
