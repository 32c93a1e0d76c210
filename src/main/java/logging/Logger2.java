package logging;

import android.util.Log;

/**
 * The UI-kit widgets' logger. Debug output (debug, trace) is written only when the "HwUiKit" tag
 * is loggable at debug level; the other levels are always written, under the caller's tag.
 */
public final class Logger2 {
    /** Whether debug output is on; the widgets also read it under its other names. */
    public static final boolean debug = Log.isLoggable("HwUiKit", Log.DEBUG);
    public static final boolean debugEnabled = debug;
    public static final boolean isDebug = debug;
    public static final boolean enabled = debug;

    private Logger2() {
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    /** Writes the caller's stack at debug level. */
    public static void trace() {
        if (debug) {
            Log.d("HwUiKit", "trace", new Throwable());
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable error) {
        Log.w(tag, msg, error);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void b(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
