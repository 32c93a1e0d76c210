package app.analytics;

/**
 * The analytics SDK's process-wide settings (ConfigManager.config): what the app set through
 * HiAnalyticsManager and what the SDK learned (ids, upload addresses).
 */
public final class ConfigSettings {
    public int threadCount;
    public String[] excludedPackages = new String[0];
    public boolean enabled;
    public int maintIntervalSeconds;
    public int operIntervalSeconds;
    public int diffPrivacyIntervalSeconds;
    public String appId;
    public String channel;
    public String magicVersion;
    public String udid;
    public String uuid;
    /** Upload addresses found by the preins address lookup; empty until then. */
    public String[] uploadUrls = new String[0];
    public boolean enableUploadRetrieve = true;
    /** The cache limit in megabytes. */
    public int cacheLimitSize = 5;
    public int cacheSize = 5;
    public String customPkgName;
    public int minReportHaStatInterval;
    public int minReportInterval;
    public int minReportOldInterval;
    public boolean openAegisRandom;
    public boolean unusualDataIgnored;
    public String androidId;
    public String mcc;
    public String mnc;
}
