/*
 * Collects report switches and identity settings through a builder that writes straight into one
 * HAConfig.
 */
package analytics;

import analytics.helper.HaConfig;

/**
 * An analytics instance config with its report switches and device id.
 */
public final class HAConfig extends HaConfig {
    public boolean eventReport;
    public boolean operationReport;
    public boolean autoReport;

    public static final class Builder {
        /**
         * Each builder holds a single config, and build returns that same object, so setters
         * called after build still change it and repeated builds return one instance.
         */
        private final HAConfig config = new HAConfig();

        public Builder enableEventReport() {
            config.eventReport = true;
            return this;
        }

        public Builder enableOperationReport() {
            config.operationReport = true;
            return this;
        }

        public Builder enableAutoReport() {
            config.autoReport = true;
            return this;
        }

        public Builder setUdid(String udid) {
            // The device id goes into deviceInfo of the identity that HaConfig's constructor
            // creates.
            config.deviceIdentity.deviceInfo.udidCustom = udid;
            return this;
        }

        public Builder setServerUrl(String url) {
            // The address is kept as the identity's accountId, the field HttpSender reads as the
            // collector address for batches other than preins.
            config.deviceIdentity.accountId = url;
            return this;
        }

        public HAConfig build() {
            return config;
        }
    }
}
