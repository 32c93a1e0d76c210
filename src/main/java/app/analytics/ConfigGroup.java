/*
 * Holds one instance's identifiers and four DeviceIdentity configs, one of which is picked by a
 * type string.
 */
package app.analytics;

public final class ConfigGroup {
    public String userId;

    public String appId;

    public String channel;

    public String packageName;

    public String region;

    public DeviceIdentity operConfig;

    public DeviceIdentity maintConfig;

    public DeviceIdentity diffPrivacyConfig;

    public DeviceIdentity preinsConfig;

    /**
     * The match is exact and case-sensitive, so "Oper" and null match no branch.
     */
    public final DeviceIdentity getConfig(String configType) {
        if ("oper".equals(configType)) {
            return this.operConfig;
        }
        if ("maint".equals(configType)) {
            return this.maintConfig;
        }
        if ("diffprivacy".equals(configType)) {
            return this.diffPrivacyConfig;
        }
        if ("preins".equals(configType)) {
            return this.preinsConfig;
        }
        // For any unmatched type a warning is logged and null is returned, so callers must handle
        // null.
        Logger2.printWarn("HiAnalyticsInstData", "getConfig wrong type=" + configType);
        return null;
    }
}
