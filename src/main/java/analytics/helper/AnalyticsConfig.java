package analytics.helper;

/**
 * The config an analytics instance reports with; built with the collector address.
 */
public final class AnalyticsConfig extends HaConfig {
    public static final class Builder {
        private final AnalyticsConfig config = new AnalyticsConfig();

        public Builder setServerUrl(String url) {
            config.deviceIdentity.accountId = url;
            return this;
        }

        public AnalyticsConfig build() {
            return config;
        }
    }
}
