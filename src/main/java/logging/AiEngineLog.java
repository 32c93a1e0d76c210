package logging;

import android.util.Log;

/**
 * Log of the AI engine clients (dialog manager): lines without a tag of their own go under
 * "AiEngine"; debug lines only when that tag is loggable at debug level.
 */
public final class AiEngineLog {
    private static final String TAG = "AiEngine";

    private AiEngineLog() {
    }

    public static void debug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithException(String msg, Exception e) {
        Log.e(TAG, msg, e);
    }

    public static void logException(Exception e) {
        Log.e(TAG, "remote call failed", e);
    }
}
