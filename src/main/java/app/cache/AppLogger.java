package app.cache;

import log.MagicLogger;

/**
 * The app's shared helper: process-wide app fields and logging.
 */
public final class AppLogger {
    /** The analytics app id, set by the application's onCreate. */
    public static int appId;
    /** The service region, set by the application's onCreate. */
    public static String region;
    /** The current report session id. */
    public static String sessionId;

    private AppLogger() {
    }

    public static void logDebug(String tag, String msg, Object... args) {
        MagicLogger.logDebug(tag, msg, args);
    }
}
