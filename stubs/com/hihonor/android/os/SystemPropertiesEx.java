package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Stand-in for the phone maker's system property reader (framework class, not served by any
 * registry): reads the platform's system properties, giving the default for a key that is unset.
 */
public final class SystemPropertiesEx {
    public SystemPropertiesEx() {
    }

    public static String get(String key, String def) {
        return SystemProperties.get(key, def);
    }

    public static int getInt(String key, int def) {
        return SystemProperties.getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return SystemProperties.getBoolean(key, def);
    }
}
