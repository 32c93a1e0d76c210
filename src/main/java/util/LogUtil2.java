/*
 * Writes warning-level log lines under one fixed tag, only when ro.logsystem.usertype is "3" or
 * "5", with the characters matched by controlCharPattern removed. logLong sends messages of up to
 * 3072 characters straight to logWarning and splits longer ones into labelled chunks.
 */
package util;

import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Pattern;

import app.cache.AppLogger;

public final class LogUtil2 {
    public static final boolean splitLongLogs = true;

    public static final boolean isLogEnabled;

    public static final Pattern controlCharPattern;

    public static final String prefix;
    private static final int subLogLength = 3072;

    static {
        // Read once at class load; with the default "1", logging stays off.
        String str = AppLogger.getSystemProperty("ro.logsystem.usertype", "1");
        isLogEnabled = "3".equals(str) || "5".equals(str);
        controlCharPattern = Pattern.compile("[\r\n\\e\f\t\\v]");
        prefix = "";
    }

    public static void logWarning(String str) {
        if (!isLogEnabled) {
            return;
        }

        Log.w("voice_control_NetworkUtil", prefix + controlCharPattern.matcher(str).replaceAll(""));
    }

    // Splits messages longer than subLogLength into begin/continuation/end chunks.
    public static void logLong(String str) {
        if (TextUtils.isEmpty(str) || !isLogEnabled) {
            return;
        }
        int length = str.length();
        if (length <= subLogLength) {
            logWarning(str);
            return;
        }

        StringBuilder sb = new StringBuilder(subLogLength + prefix.length() + 20);
        if (splitLongLogs) {
            // For 7000 characters, chunks start at 0, 3072 and 6144 and are labelled multi_begin,
            // multi_con and multi_end, the last taking the 856 remaining characters.
            for (int i = 0; i < length; i += subLogLength) {
                int chunkEnd = subLogLength + i;
                sb.setLength(0);
                sb.append(prefix);
                // Length exceeds 3072 here, so there are at least two chunks, and each split
                // message gets exactly one multi_begin and one multi_end.
                if (i == 0) {
                    sb.append("multi_begin:");
                    sb.append(str.substring(i, chunkEnd));
                } else if (chunkEnd < length) {
                    sb.append("multi_con:");
                    sb.append(str.substring(i, chunkEnd));
                } else {
                    sb.append("multi_end:");
                    sb.append(str.substring(i));
                }
                Log.w("voice_control_NetworkUtil", controlCharPattern.matcher(sb).replaceAll(""));
            }
        }
    }
}
