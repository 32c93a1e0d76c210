/*
 * Static logging helpers that write under the "NLU_SDK" tag, with levels fixed once when the class
 * loads. Info, warn and error are always on. Debug is on only when ro.logsystem.usertype equals
 * "3" in region CN, or "5" in any other region. Both properties are read through reflection, and
 * every line passes through sanitize before it is written.
 */
package app.nlu;

import android.text.TextUtils;
import android.util.Log;

import util.StringHelpers;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class NluLog {
    public static final boolean debugEnabled;
    public static final boolean errorEnabled;
    public static final boolean infoEnabled;
    public static final boolean warnEnabled;

    static {
        String value;
        // The default "0" matches neither expected value, so debug stays off when the property
        // cannot be read.
        String debugOnFlag = getSystemProperty("ro.logsystem.usertype", "0");
        Log.i("NLU_SDK", "debugOnFlag is:" + debugOnFlag);
        // When the region cannot be read it defaults to "CN", so the flag is compared against "3".
        if (TextUtils.equals(getSystemProperty("ro.product.locale.region", "CN"), "CN")) {
            value = "3";
        } else {
            value = "5";
        }
        boolean z = value.equals(debugOnFlag);
        infoEnabled = true;
        debugEnabled = z;
        warnEnabled = true;
        errorEnabled = true;
    }

    /**
     * Looks up the static-style getter by reflection and calls it on a fresh instance. An empty
     * result or any of the caught reflection failures returns defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            Method getMethod = clazz.getDeclaredMethod("get", String.class, String.class);
            String value = (String) getMethod.invoke(clazz.newInstance(), key, defaultValue);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            Log.e("NLU_SDK", "get debug level error:" + e);
        }
        return defaultValue;
    }

    public static void logDebugChunked(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        String logMessage = StringHelpers.concat(tag, ": ", message);
        // The message is logged in slices of 2000 characters: 4500 characters give 0–2000,
        // 2000–4000 and 4000–4500. Each slice is sanitized separately, so an escaped slice can be
        // longer than 2000.
        int begin = 0;
        while (begin < logMessage.length()) {
            int end = begin + 2000;
            // Each chunk is sanitized and written to the debug log.
            Log.d("NLU_SDK", sanitize(logMessage.length() <= end ? logMessage.substring(begin) : logMessage.substring(begin, end)));
            begin = end;
        }
    }

    public static void logInfo(String tag, String message) {
        if (infoEnabled) {
            Log.i("NLU_SDK", sanitize(tag + ": " + message));
        }
    }

    public static void logWarn(String tag, String message) {
        if (warnEnabled) {
            Log.w("NLU_SDK", sanitize(tag + ": " + message));
        }
    }

    public static void logError(String tag, String message) {
        if (errorEnabled) {
            Log.e("NLU_SDK", sanitize(tag + ": " + message));
        }
    }

    /**
     * '%' is escaped first so the %24, %0D and %0A codes added after it are not escaped again. For
     * example "a%$" becomes "a%25%24". Removing CR and LF keeps each message on one log line.
     */
    public static String sanitize(String logMessage) {
        if (logMessage.indexOf(37) >= 0) {
            logMessage = logMessage.replace("%", "%25");
        }
        if (logMessage.indexOf(36) >= 0) {
            logMessage = logMessage.replace("$", "%24");
        }
        if (logMessage.indexOf(13) >= 0) {
            logMessage = logMessage.replace("\r", "%0D");
        }
        if (logMessage.indexOf(10) >= 0) {
            logMessage = logMessage.replace("\n", "%0A");
        }
        // Everything from the exception name onward is dropped: "x: org.json.JSONException: bad"
        // becomes "x:  from JSONException!".
        int loc = logMessage.indexOf("org.json.JSONException");
        if (loc != -1) {
            return logMessage.substring(0, loc) + " from JSONException!";
        }
        return logMessage;
    }
}
