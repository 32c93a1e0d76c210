package com.hihonor.intelligent.util;

import com.hihonor.voiceaccess.utils.properties.SystemPropertiesFwk;
import android.util.Log;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * Log tool
 *
 */
public abstract class LogUtil {
    /**
     * logd switch
     */
    private static boolean isLogD;

    /**
     * logi switch
     */
    private static boolean isLogI;

    /**
     * logw switch
     */
    private static boolean isLogW;

    /**
     * loge switch
     */
    private static boolean isLogE;

    /**
     * logv switch
     */
    private static boolean isLogV;

    /**
     * filter connector
     */
    private static final String COLON = ": ";

    /**
     * The maximum number of logs you can print in a single column
     */
    private static final int MAX_LENGTH = 2000;

    /**
     * JsonException string
     */
    private static final String FROM_JSON_EXCEPTION = " from JSONException!";

    /**
     * os system property ro.logsystem.usertype
     */
    private static final String PROP_USERTYPE = "ro.logsystem.usertype";

    // User types 3 and 5 enable debug logging.
    private static final boolean DEBUG_ENABLED = SystemPropertiesFwk
            .getInt(PROP_USERTYPE, 1) == 3
            || SystemPropertiesFwk
                    .getInt(PROP_USERTYPE, 1) == 5;

    /**
     * Read once when the class loads: only the value 1 turns it on, and an absent property falls
     * back to 0. A change takes effect only after the process restarts.
     */
    private static final boolean DEV_DEBUGGED = SystemPropertiesFwk
            .getInt("voicekit_dev_debugged", 0) == 1;

    /**
     * system property ro.debuggable
     */
    private static final String PROP_DEBUGGABLE = "ro.debuggable";

    public static final String TAG = "VoiceKit";

    // Invalid index for JsonArray.
    private static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    static {
        // Static initializers run in text order, so this block must stay below DEBUG_ENABLED. If
        // it ran earlier, init would read that field while it is still false.
        init();
    }

    /**
     * logd print
     *
     * @param filter log filter
     * @param str    log data
     */
    public static void debug(String filter, String str) {
        if (isLogD) {
            printLongLog(TAG, filter + COLON + str);
        }
    }

    /**
     * logi print
     *
     * @param filter log filter
     * @param str    log data
     */
    public static void info(String filter, String str) {
        if (isLogI) {
            Log.i(TAG, encodeLog(filter + COLON + str));
        }
    }

    /**
     * logw print
     *
     * @param filter log filter
     * @param str    log data
     */
    public static void warning(String filter, String str) {
        if (isLogW) {
            Log.w(TAG, encodeLog(filter + COLON + str));
        }
    }


    /**
     * loge print
     *
     * @param filter log filter
     * @param str    log data
     */
    public static void error(String filter, String str) {
        if (isLogE) {
            Log.e(TAG, encodeLog(filter + COLON + str));
        }
    }

    /**
     * logv print
     *
     * @param filter log filter
     * @param str    log data
     */
    public static void verbose(String filter, String str) {
        if (isLogV) {
            Log.v(TAG, encodeLog(filter + COLON + str));
        }
    }

    public static void debug(String filter, String str, Throwable throwable) {
        if (isLogD) {
            encodeLog(filter + COLON + str);
        }
    }

    /**
     * loge print
     *
     * @param filter    log filter
     * @param str       log data
     * @param throwable throwable
     */
    public static void error(String filter, String str, Throwable throwable) {
        if (isLogE) {
            String info = filter + COLON + str;
            // A JSONException logs only the fixed suffix, never its message. Listed sensitive
            // types log only their class name. Other throwables get the full stack trace, and a
            // null throwable appends the literal "null".
            if (throwable != null && JSONException.class.isAssignableFrom(throwable.getClass())) {
                Log.e(TAG, encodeLog(info) + FROM_JSON_EXCEPTION);
            } else if (throwable != null && isSensitiveException(throwable)) {
                Log.e(TAG, encodeLog(info) + throwable.getClass());
            } else if (throwable != null) {
                Log.e(TAG, encodeLog(info), throwable);
            } else {
                Log.e(TAG, encodeLog(info) + "null");
            }
        }
    }

    /**
     * logi print
     *
     * @param filter    log filter
     * @param str       log data
     * @param throwable throwable
     */
    public static void info(String filter, String str, Throwable throwable) {
        if (isLogI) {
            Log.i(TAG, encodeLog(filter + COLON + str), throwable);
        }
    }

    /**
     * logw print
     *
     * @param filter    log filter
     * @param str       log data
     * @param throwable throwable
     */
    public static void warning(String filter, String str, Throwable throwable) {
        if (isLogW) {
            Log.w(TAG, encodeLog(filter + COLON + str), throwable);
        }
    }

    public static void debug(String filter, Throwable throwable) {
        if (isLogD) {
            encodeLog(filter + COLON);
        }
    }

    /**
     * logi print
     *
     * @param filter    log filter
     * @param throwable throwable
     */
    public static void info(String filter, Throwable throwable) {
        if (isLogI) {
            Log.i(TAG, encodeLog(filter + COLON), throwable);
        }
    }

    /**
     * logw print
     *
     * @param filter    log filter
     * @param throwable throwable
     */
    public static void warning(String filter, Throwable throwable) {
        if (isLogW) {
            Log.w(TAG, encodeLog(filter + COLON), throwable);
        }
    }


    /**
     * loge print
     *
     * @param filter    log filter
     * @param throwable throwable
     */
    public static void error(String filter, Throwable throwable) {
        if (isLogE) {
            String info = filter + COLON;
            if (throwable != null && JSONException.class.isAssignableFrom(throwable.getClass())) {
                Log.e(TAG, encodeLog(info) + FROM_JSON_EXCEPTION);
            } else if (throwable != null && isSensitiveException(throwable)) {
                Log.e(TAG, encodeLog(info) + throwable.getClass());
            } else if (throwable != null) {
                Log.e(TAG, encodeLog(info), throwable);
            } else {
                Log.e(TAG, encodeLog(info) + "null");
            }
        }
    }

    /**
     * Arguments are formatted only when the dev flag is on. Otherwise the raw pattern is logged,
     * so devDebug(t, "id=%s", x) writes "id=%s" and the value of x never appears.
     */
    public static void devDebug(String tag, String formatStr, Object... args) {
        if (DEV_DEBUGGED) {
            debug(tag, formatMsg(formatStr, args));
        } else {
            debug(tag, formatStr);
        }
    }

    /**
     * '%' must be escaped before '$'. Reversed, the "%24" written for '$' would become "%2524".
     * Example: "5%$" becomes "5%25%24". Callers pass concatenated strings, which are never null.
     */
    private static String encodeLog(String content) {
        if (content.indexOf('%') >= 0) {
            content = content.replace("%", "%25");
        }

        if (content.indexOf('$') >= 0) {
            content = content.replace("$", "%24");
        }

        // Everything from the first JSON exception name onward is dropped. Example: "x:
        // org.json.JSONException: bad" becomes "x:  from JSONException!".
        int jsonStart = content.indexOf("org.json.JSONException");
        // The constant equals -1, which is the not-found result of indexOf.
        if (jsonStart != OUT_OF_JSON_ARRAY_INDEX) {
            content = content.substring(0, jsonStart) + FROM_JSON_EXCEPTION;
            return content;
        }
        return content;
    }

    /**
     * Format the log information of the print code.
     */
    public static String formatMsg(String formatStr, Object... args) {
        // With no arguments the pattern is returned untouched, so a literal '%' in it is never
        // parsed.
        if (args == null || args.length == 0) {
            return formatStr;
        }

        try {
            // Locale.ENGLISH keeps numbers in ASCII digits whatever the device locale is.
            return String.format(Locale.ENGLISH, formatStr, args);
        } catch (Exception e) {
            // Any formatting failure falls back to the raw pattern. This line logs through Log.e
            // directly, so it ignores isLogE.
            Log.e(TAG, "format msg error");
            return formatStr;
        }
    }

    /**
     * Debug and verbose follow DEBUG_ENABLED. Info, warning and error are always on.
     */
    private static void init() {
        isLogD = DEBUG_ENABLED;
        isLogV = DEBUG_ENABLED;
        isLogI = true;
        isLogW = true;
        isLogE = true;
    }

    public static boolean isDebugable() {
        return DEBUG_ENABLED;
    }

    public static boolean isDevDebugged() {
        return DEV_DEBUGGED;
    }

    /**
     * isAssignableFrom also matches subclasses of each listed type.
     */
    private static boolean isSensitiveException(Throwable e) {
        // The information contains file addresses or SIM Cards, longer exception information need to
        // be printed only.
        return FileNotFoundException.class.isAssignableFrom(e.getClass()) ||
            JarException.class.isAssignableFrom(e.getClass()) ||
            MissingResourceException.class.isAssignableFrom(e.getClass()) ||
            "java.security.acl.NotOwnerException".equals(e.getClass().getName()) ||
            ConcurrentModificationException.class.isAssignableFrom(e.getClass()) ||
            BindException.class.isAssignableFrom(e.getClass()) ||
            OutOfMemoryError.class.isAssignableFrom(e.getClass()) ||
            StackOverflowError.class.isAssignableFrom(e.getClass());
    }

    /**
     * Splits into MAX_LENGTH pieces: 4500 chars gives [0,2000), [2000,4000) and [4000,4500). An
     * empty string gives no pieces.
     */
    private static void printLongLog(String filter, String log) {
        int index = 0;

        while (index < log.length()) {
            if (log.length() <= index + MAX_LENGTH) {
                encodeLog(log.substring(index));
            } else {
                encodeLog(log.substring(index, index + MAX_LENGTH));
            }

            index += MAX_LENGTH;
        }
    }
}
