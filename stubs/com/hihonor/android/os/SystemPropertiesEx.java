package com.hihonor.android.os;

import android.os.SystemProperties;

/**
 * Stand-in for the phone maker's system-property reader (framework class, not served by any
 * registry): reads the device's system properties through the platform's own store, so a read
 * gives what was set there, or the default given.
 */
public class SystemPropertiesEx {
    /** Callers also reach the reads reflectively, on an instance made with newInstance(). */
    public SystemPropertiesEx() {
    }

    public static String get(String key) {
        return SystemProperties.get(key);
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
