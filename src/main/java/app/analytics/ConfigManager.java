/*
 * Provides one shared ConfigManager, built lazily with default settings, alongside a static
 * registry that maps string keys to ConfigGroup objects.
 */
package app.analytics;

import java.util.concurrent.ConcurrentHashMap;

public final class ConfigManager {
    public static final ConcurrentHashMap<String, ConfigGroup> GROUP_REGISTRY = new ConcurrentHashMap<>();
    public ConfigSettings config;
    public static volatile ConfigManager instance = null;

    /**
     * Returns null when no group is registered under key; a null key throws, as ConcurrentHashMap
     * rejects null keys.
     */
    public static ConfigGroup lookup(String key) {
        return GROUP_REGISTRY.get(key);
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                // Second check inside the lock stops two threads that both saw null from building
                // separate instances.
                if (instance == null) {
                    ConfigManager configManager = new ConfigManager();
                    ConfigSettings configSettings = new ConfigSettings();
                    configSettings.threadCount = 5;
                    configSettings.excludedPackages = new String[0];
                    configSettings.enabled = true;
                    // Intervals are in seconds: 14400 is 4 hours, 21600 is 6 hours, 43200 is 12
                    // hours.
                    configSettings.maintIntervalSeconds = 14400;
                    configSettings.operIntervalSeconds = 21600;
                    configSettings.diffPrivacyIntervalSeconds = 43200;
                    configManager.config = configSettings;
                    // Settings are filled in before this volatile write, so a reader that sees a
                    // non-null instance also sees its config.
                    instance = configManager;
                }
            }
        }
        return instance;
    }
}
