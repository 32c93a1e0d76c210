/*
 * Gets the analytics instance tagged RemoteConfig, or creates and configures one when none exists,
 * and stores it in instance for StatConfig to refresh. The eventKey argument becomes the server
 * URL of a newly built config.
 */
package stats;

import android.app.Application;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

import analytics.helper.AnalyticsConfig;
import analytics.helper.HelpInstanceEntry;

public final class RemoteConfigReporter {
    public final HiAnalyticsInstance instance;
    public RemoteConfigReporter(Application application, String eventKey) {
        // When an instance already exists for the tag, it is reused and this constructor's
        // eventKey is ignored.
        HiAnalyticsInstance existing = HiAnalyticsManager.getInstanceByTag("RemoteConfig");
        if (existing == null) {
            AnalyticsConfig.Builder configBuilder = new AnalyticsConfig.Builder();
            configBuilder.setServerUrl(eventKey);
            AnalyticsConfig config = configBuilder.build();
            HiAnalyticsInstance.Builder builder = new HiAnalyticsInstance.Builder(application);
            builder.b = config;
            HelpInstanceEntry created = builder.a("RemoteConfig");
            existing = created;
            // A null result is kept as it is, and StatConfig.setServerUrl skips reporters whose
            // instance is null.
            if (created != null) {
                created.setAppid("YOUR_APP_ID");
            }
        }
        instance = existing;
    }

}
