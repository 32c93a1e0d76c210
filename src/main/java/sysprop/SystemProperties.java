package sysprop;

/**
 * System property reads for the logger, through the platform's android.os.SystemProperties.
 */
public final class SystemProperties {
    private SystemProperties() {
    }

    public static int getInt(String key, int def) {
        return android.os.SystemProperties.getInt(key, def);
    }

    public static boolean isDebuggable() {
        return android.os.SystemProperties.getInt("ro.debuggable", 0) == 1;
    }
}
