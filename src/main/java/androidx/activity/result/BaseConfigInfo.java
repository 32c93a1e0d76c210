package androidx.activity.result;

import app.analytics.AnalyticsSdkUtils;
import app.analytics.DeviceIdConfig;

/**
 * The analytics SDK's lookup of the custom device ids configured for a tag and report type.
 */
public class BaseConfigInfo {
    public BaseConfigInfo(int unused) {
    }

    /** Null when the tag or its report type is not registered. */
    public static DeviceIdConfig getConfig(String tag, String type) {
        return AnalyticsSdkUtils.getDeviceIdConfig(tag, type);
    }
}
