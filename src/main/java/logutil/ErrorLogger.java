package logutil;

import android.util.Log;

/**
 * Error log of the HTTP helpers.
 */
public final class ErrorLogger {
    private static final String TAG = "HttpError";

    public static void logError(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
