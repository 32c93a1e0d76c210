/*
 * Static facade over one shared AnalyticsLogger, mapping debug, info, warn and error to levels 3,
 * 4, 5 and 6. The logger is built once in the static initializer with level 4 and enabled false.
 * Most methods go through logIfEnabled, while printInfo and printWarn call log directly.
 */
package app.analytics;

public abstract class Logger2 {
    public static final AnalyticsLogger logger;

    static {
        AnalyticsLogger analyticsLogger = new AnalyticsLogger();
        analyticsLogger.level = 4;
        analyticsLogger.enabled = false;
        logger = analyticsLogger;
    }

    public static void debug(String tag, String message) {
        logger.logIfEnabled(3, tag, message);
    }

    /**
     * Formatting runs only when level 4 is enabled.
     */
    public static void infoFormat(String tag, String format, Object... args) {
        if (logger.isEnabled(4)) {
            info(tag, String.format(format, args));
        }
    }

    public static void error(String tag, String message) {
        logger.logIfEnabled(6, tag, message);
    }

    public static void info(String tag, String message) {
        logger.logIfEnabled(4, tag, message);
    }

    /**
     * Calls log instead of logIfEnabled, so any level or enabled filtering is up to log itself.
     */
    public static void printInfo(String tag, String message) {
        logger.log(4, tag, message);
    }

    public static void printWarn(String tag, String message) {
        logger.log(5, tag, message);
    }

    public static void warn(String tag, String message) {
        logger.logIfEnabled(5, tag, message);
    }

    /**
     * As with infoFormat, String.format runs only when level 5 is enabled, so a disabled warning
     * costs no formatting.
     */
    public static void warnFormat(String tag, String format, Object... args) {
        if (logger.isEnabled(5)) {
            warn(tag, String.format(format, args));
        }
    }
}
