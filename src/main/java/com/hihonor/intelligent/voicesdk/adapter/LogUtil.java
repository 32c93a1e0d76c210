/*
 * Static logging front end that prefixes each message with the caller's tag and a colon, escapes
 * it with encodeLog and, for the verbose, info, warning and error levels, writes it to
 * android.util.Log under the single tag VK_Wrapper. The active levels are fixed once in the static
 * initializer: info, warning and error are on, test is off, and debug and verbose follow
 * DEBUG_ENABLED, which is read from system properties. The error overloads also choose per
 * throwable class whether a stack trace, only the class, or a fixed suffix is logged. hideNumber
 * masks digits using the same property check.
 */
package com.hihonor.intelligent.voicesdk.adapter;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

import java.io.FileNotFoundException;
import java.net.BindException;
import java.util.ConcurrentModificationException;
import java.util.MissingResourceException;
import java.util.jar.JarException;

import org.json.JSONException;

/**
 * 日志打印工具
 *
 */

public abstract class LogUtil {
    /**
     * 输出日志TAG
     */
    public static final String TAG = "VK_Wrapper";

    // 长日志分段输出，每段最多2000字符
    private static final int MAX_LENGTH = 2000;

    /**
     * Appended by encodeLog in place of everything from the first occurrence of the JSONException
     * class name onward.
     */
    private static final String FROM_JSON_EXCEPTION = "_from JSONException!";

    /**
     * Regular expression for a single decimal digit; hideNumber replaces each match separately, so
     * a run of n digits becomes n asterisks.
     */
    private static final String LOG_NUMBER = "[0-9]";

    private static final String COLON = ": ";

    private static final int OUT_OF_JSON_ARRAY_INDEX = -1;

    /**
     * Level switches; init assigns all of them once when the class loads, and no method here
     * changes them afterwards.
     */
    private static boolean isLogT;

    private static boolean isLogE;

    private static boolean isLogD;

    private static boolean isLogV;

    private static boolean isLogI;

    private static boolean isLogW;

    /**
     * True when ro.debuggable is true, or when ro.logsystem.usertype is 3 or 5; an unset usertype
     * reads as 1 and does not enable it.
     */
    private static final boolean DEBUG_ENABLED =
            SystemPropertiesEx.getBoolean("ro.debuggable", false)
                    || SystemPropertiesEx.getInt("ro.logsystem.usertype", 1) == 3
                    || SystemPropertiesEx.getInt("ro.logsystem.usertype", 1) == 5;

    /**
     * 日志等级字段
     */
    private static final String PROP_DEBUGGABLE = "ro.debuggable";

    private static final String PROP_USERTYPE = "ro.logsystem.usertype";

    static {
        // Must stay below the DEBUG_ENABLED initializer: static initializers run in source order,
        // so an init placed earlier would copy the default false into isLogD and isLogV.
        init();
    }

    private static void init() {
        isLogD = DEBUG_ENABLED;
        isLogV = DEBUG_ENABLED;
        isLogI = true;
        isLogW = true;
        isLogE = true;
        isLogT = false;
    }

    /**
     * isDebugable
     *
     * @return boolean
     */
    public static boolean isDebugable() {
        return isLogD;
    }

    /**
     * debug
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     */
    public static void debug(String tag, String msg) {
        if (isLogD) {
            // Hands the prefixed message to printLongLog, which walks it in MAX_LENGTH pieces,
            // rather than to Log as the verbose, info, warning and error methods do.
            printLongLog(TAG, tag + LogUtil.COLON + msg);
        }
    }

    /**
     * verbose
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     */
    public static void verbose(String tag, String msg) {
        if (isLogV) {
            // The text is built as tag + ": " + msg before escaping, so a null msg shows up as the
            // word null.
            Log.v(TAG, encodeLog(tag + LogUtil.COLON + msg));
        }
    }

    /**
     * info
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     */

    public static void info(String tag, String msg) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + LogUtil.COLON + msg));
        }
    }

    /**
     * warning
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     */
    public static void warning(String tag, String msg) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + LogUtil.COLON + msg));
        }
    }

    /**
     * error
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     */
    public static void error(String tag, String msg) {
        if (isLogE) {
            Log.e(TAG, encodeLog(tag + LogUtil.COLON + msg));
        }
    }

    /**
     * test
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     */
    public static void test(String tag, String msg) {
        if (isLogT) {
            printLongLog(TAG, tag + LogUtil.COLON + msg);
        }
    }

    /**
     * debug
     *
     * @param tag    日志TAG
     * @param msg    调试日志内容
     * @param tr     Throwable
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (isLogD) {
            encodeLog(tag + LogUtil.COLON + msg);
        }
    }

    /**
     * error
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     * @param tr  Throwable
     */
    public static void error(String tag, String msg, Throwable tr) {
        if (isLogE) {
            String originMsg = tag + COLON + msg;
            // A JSONException or subclass is reduced to a fixed suffix, with neither its message
            // nor its stack trace.
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(originMsg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                // For classes accepted by isSensitiveException only Class.toString is appended,
                // e.g. "tag: msg" followed directly by "class java.io.FileNotFoundException" with
                // no space between.
                Log.e(TAG, encodeLog(originMsg) + tr.getClass());
            } else if (tr != null) {
                // Any other throwable goes to Log.e, which appends its stack trace.
                Log.e(TAG, encodeLog(originMsg), tr);
            } else {
                // A null throwable is logged as the literal suffix null.
                Log.e(TAG, encodeLog(originMsg) + "null");
            }
        }
    }

    /**
     * info
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     * @param tr  Throwable
     */
    public static void info(String tag, String msg, Throwable tr) {
        if (isLogI) {
            // Unlike error, the info and warning overloads pass any throwable straight to Log
            // without class filtering.
            Log.i(TAG, encodeLog(tag + LogUtil.COLON + msg), tr);
        }
    }

    /**
     * warning
     *
     * @param tag 日志TAG
     * @param msg 调试日志内容
     * @param tr  Throwable
     */
    public static void warning(String tag, String msg, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + LogUtil.COLON + msg), tr);
        }
    }

    /**
     * test
     *
     * @param tag    日志TAG
     * @param msg    调试日志内容
     * @param tr     Throwable
     */
    public static void test(String tag, String msg, Throwable tr) {
        if (isLogT) {
            encodeLog(tag + LogUtil.COLON + msg);
        }
    }

    /**
     * debug
     *
     * @param tag 日志TAG
     * @param tr  Throwable
     */
    public static void debug(String tag, Throwable tr) {
        if (isLogD) {
            encodeLog(tag + LogUtil.COLON);
        }
    }

    /**
     * warning
     *
     * @param tag 日志TAG
     * @param tr  Throwable
     */
    public static void warning(String tag, Throwable tr) {
        if (isLogW) {
            Log.w(TAG, encodeLog(tag + LogUtil.COLON), tr);
        }
    }

    /**
     * info
     *
     * @param tag 日志TAG
     * @param tr  Throwable
     */
    public static void info(String tag, Throwable tr) {
        if (isLogI) {
            Log.i(TAG, encodeLog(tag + LogUtil.COLON), tr);
        }
    }

    /**
     * test
     *
     * @param tag 日志TAG
     * @param tr  Throwable
     */
    public static void test(String tag, Throwable tr) {
        if (isLogT) {
            encodeLog(tag + LogUtil.COLON);
        }
    }

    /**
     * error
     *
     * @param tag 日志TAG
     * @param tr  Throwable
     */
    public static void error(String tag, Throwable tr) {
        if (isLogE) {
            String originMsg = tag + COLON;
            if (tr != null && JSONException.class.isAssignableFrom(tr.getClass())) {
                Log.e(TAG, encodeLog(originMsg) + " from JSONException!");
            } else if (tr != null && isSensitiveException(tr)) {
                Log.e(TAG, encodeLog(originMsg) + tr.getClass());
            } else if (tr != null) {
                Log.e(TAG, encodeLog(originMsg), tr);
            } else {
                Log.e(TAG, encodeLog(originMsg) + "null");
            }
        }
    }

    /**
     * Escapes each % as %25 before any $ becomes %24; this order matters because replacing $ first
     * would turn its %24 into %2524. For example a%b$c becomes a%25b%24c.
     */
    private static String encodeLog(String msg) {
        String encodedMsg = msg;
        if (msg.indexOf('%') >= 0) {
            encodedMsg = encodedMsg.replace("%", "%25");
        }
        if (msg.indexOf('$') >= 0) {
            encodedMsg = encodedMsg.replace("$", "%24");
        }
        // Drops everything from the first org.json.JSONException onward, e.g. "x:
        // org.json.JSONException: bad key" becomes "x: _from JSONException!".
        int fromJSONExcepAt = encodedMsg.indexOf("org.json.JSONException");
        if (fromJSONExcepAt != -1) {
            encodedMsg =
                    encodedMsg.substring(0, fromJSONExcepAt) + LogUtil.FROM_JSON_EXCEPTION;
        }
        return encodedMsg;
    }

    private static boolean isSensitiveException(Throwable tr) {
        // Each check uses isAssignableFrom, so subclasses match too, except NotOwnerException,
        // which is matched by exact class name only.
        return FileNotFoundException.class.isAssignableFrom(tr.getClass())
                || JarException.class.isAssignableFrom(tr.getClass())
                || MissingResourceException.class.isAssignableFrom(tr.getClass())
                || "java.security.acl.NotOwnerException".equals(tr.getClass().getName())
                || ConcurrentModificationException.class.isAssignableFrom(tr.getClass())
                || BindException.class.isAssignableFrom(tr.getClass())
                || OutOfMemoryError.class.isAssignableFrom(tr.getClass())
                || StackOverflowError.class.isAssignableFrom(tr.getClass());
    }

    private static void printLongLog(String tag, String msg) {
        // Steps through in MAX_LENGTH chunks: a 4500-character message gives [0,2000), [2000,4000)
        // and then [4000,4500) via the first branch, since 4500 <= 4000 + 2000. An empty message
        // runs no iteration.
        int i = 0;
        while (i < msg.length()) {
            if (msg.length() <= i + LogUtil.MAX_LENGTH) {
                encodeLog(msg.substring(i));
            } else {
                encodeLog(msg.substring(i, i + LogUtil.MAX_LENGTH));
            }
            i += LogUtil.MAX_LENGTH;
        }
    }

    /**
     * 隐私日志处理
     * 调试模式下将日志中的数字替换为*
     *
     * @param logStr 日志String
     * @return 处理后的String，null或空时返回空串
     */
    public static String hideNumber(String logStr) {
        // Null and empty input both yield an empty string, not null.
        if (logStr == null || logStr.isEmpty()) {
            return "";
        }
        // Masks only when DEBUG_ENABLED is true, e.g. id=123 becomes id=***; otherwise the input
        // comes back unchanged.
        if (LogUtil.DEBUG_ENABLED) {
            return logStr.replaceAll(LogUtil.LOG_NUMBER, "*");
        }
        return logStr;
    }
}
