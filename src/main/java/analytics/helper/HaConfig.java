package analytics.helper;

import app.analytics.DeviceIdentity;

/**
 * The config of one report type of an analytics instance: its identity (collector address, ids,
 * report threshold).
 */
public class HaConfig {
    public DeviceIdentity deviceIdentity = new DeviceIdentity();

    public HaConfig() {
        // A report is due once a tag's stored events pass 10 KB, as for an instance without config.
        deviceIdentity.priority = 10;
    }
}
