package logging;

import android.util.Log;

/**
 * Log of the AI engine clients (engine connection, dialog manager), to android.util.Log under the
 * caller's tag or the client's own.
 */
public final class AiEngineLog {
    private static final String TAG = "AiEngine";

    private AiEngineLog() {
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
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

    public static void errorWithException(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, "exception: " + e.getClass().getSimpleName(), e);
    }
}
