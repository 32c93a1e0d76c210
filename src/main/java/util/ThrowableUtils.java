package util;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.analytics.AppContextHolder;

/**
 * The analytics SDK's text helpers for logs: throwables, times, and identifiers masked so that a
 * log line never carries a whole one.
 */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /** For example "IOException:disk full"; "null" for no throwable. */
    public static String describe(Throwable throwable) {
        return throwable == null ? "null" : throwable.getClass().getSimpleName() + ":" + throwable.getMessage();
    }

    public static String getMessage(Throwable throwable) {
        return describe(throwable);
    }

    /**
     * Keeps at most the first and last 2 characters, for example "ab****yz" for "abcdefyz"; a value
     * of 4 characters or fewer becomes "****" and an empty one stays empty.
     */
    public static String mask(String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        if (value.length() <= 4) {
            return "****";
        }
        return value.substring(0, 2) + "****" + value.substring(value.length() - 2);
    }

    public static String anonymize(String value) {
        return mask(value);
    }

    public static String formatValue(Object value) {
        return String.valueOf(value);
    }

    /** Milliseconds since the epoch as local time, for example "2024-05-01 12:30:00.000". */
    public static String formatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).format(new Date(timeMillis));
    }

    /** The analytics SDK's application context, set when it is initialised. */
    public static Context getContext() {
        return AppContextHolder.appContext;
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }
}
