/*
 * Wraps one shared Logger2 tagged "NetworkKit" with one helper per severity. Each helper passes a
 * fixed level number and no throwable, and log uses the same level as info.
 */
package app.network;

import app.logging.Logger2;

public final class NetworkLog {

    public static final Logger2 logger = new Logger2("NetworkKit");

    public static void debug(String tag, String msg) {
        logger.log(3, tag, msg, null);
    }

    public static void error(String tag, String msg) {
        logger.log(6, tag, msg, null);
    }

    public static void info(String tag, String msg) {
        logger.log(4, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        logger.log(5, tag, msg, null);
    }

    public static void log(String tag, String msg) {
        logger.log(4, tag, msg, null);
    }
}
