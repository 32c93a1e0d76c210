/*
 * Turns epoch milliseconds into local-time text from year to milliseconds, with English formatting
 * and a new formatter for each call.
 */
package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for the analytics SDK's logs.
 */
public final class StatUtils {
    private StatUtils() {
    }

    public static String getFormatTime(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH).format(new Date(timeMillis));
    }
}
