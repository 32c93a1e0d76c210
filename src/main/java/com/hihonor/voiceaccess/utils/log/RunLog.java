/*
 * Static logging facade with level methods d, v, i, w and e, in forms with and without a
 * throwable. Each level method picks a LogMethod strategy and hands it to doLogWith, which splits
 * long messages into fixed-size chunks and calls the strategy once per chunk. The strategy then
 * calls back into a public print method, which writes to android.util.Log under a prefixed tag.
 * Verbose and debug calls, and the throwable form of e, depend on a debug switch. That switch and
 * a developer-debug switch are read once from system properties when the class is loaded, so later
 * property changes have no effect until the process restarts.
 */
package com.hihonor.voiceaccess.utils.log;

import android.util.Log;

import com.hihonor.voiceaccess.utils.properties.SystemPropertiesFwk;
import com.hihonor.voiceaccess.utils.properties.SystemPropertiesUtils;

import java.util.Locale;

/**
 * 线上环境日志打印工具类
 */
public class RunLog {
    /**
     * Maximum characters per log call. For example, a 5000-character message is written as 2048 +
     * 2048 + 904 characters.
     */
    private static final int LOG_MAX_LENGTH = 2048;
    /**
     * True only when the property read in the static block equals "3". When the property is unset,
     * the default "0" makes it false.
     */
    private static final boolean IS_DEBUG_ENABLE;
    private static final String TAG = RunLog.class.getSimpleName();
    private static final String DEBUG_ON = "3";
    private static final String DEBUG_OFF = "0";
    /**
     * True only when the integer property equals 1. Any other value, or an unset property (default
     * 0), leaves it false.
     */
    private static final boolean IS_DEV_DEBUGGED;
    private static final String PROPERTY_DEV_DEBUG_ON = "voicekit_dev_debugged";
    /**
     * Prepended to every caller tag, so the tag "NetworkUtil" is written as
     * "Voice_Access_NetworkUtil".
     */
    private static final String LOG_TAG_PREFIX = "Voice_Access_";
    private static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

    static {
        IS_DEBUG_ENABLE = DEBUG_ON.equals(
                SystemPropertiesUtils.getProp(PROPERTY_DEBUG_ON, DEBUG_OFF));
        IS_DEV_DEBUGGED = SystemPropertiesFwk.getInt(PROPERTY_DEV_DEBUG_ON, 0) == 1;
    }

    /**
     * Private constructor, because only static members are used.
     */
    private RunLog() {

    }

    /**
     * debug
     *
     * @param tag tag
     * @param msg msg
     */
    public static void d(String tag, String msg) {
        // Debug output goes through BasicLogMethod level 2 to printDebug and then logDebug.
        if (IS_DEBUG_ENABLE) {
            doLogWith(new BasicLogMethod(2), tag, msg);
        }
    }

    /**
     * verbose
     *
     * @param tag tag
     * @param msg msg
     */
    public static void v(String tag, String msg) {
        if (IS_DEBUG_ENABLE) {
            doLogWith(new BasicLogMethod(0), tag, msg);
        }
    }

    /**
     * info
     *
     * @param tag tag
     * @param msg msg
     */
    public static void i(String tag, String msg) {
        // The info, warn and error calls without a throwable are not gated by IS_DEBUG_ENABLE, so
        // they always reach Log.
        doLogWith(new SimpleLogMethod(0), tag, msg);
    }

    /**
     * warn
     *
     * @param tag tag
     * @param msg msg
     */
    public static void w(String tag, String msg) {
        doLogWith(new SimpleLogMethod(1), tag, msg);
    }

    /**
     * error
     *
     * @param tag tag
     * @param msg msg
     */
    public static void e(String tag, String msg) {
        doLogWith(new SimpleLogMethod(2), tag, msg);
    }

    /**
     * A null msg throws NullPointerException at the length check. Messages up to 2048 characters
     * are passed whole. Longer ones are cut at fixed offsets, so a chunk can end in the middle of
     * a word.
     */
    private static void doLogWith(LogMethod logMethod, String tag, String msg) {
        if (msg.length() <= LOG_MAX_LENGTH) {
            logMethod.doLog(tag, msg);
        } else {
            int offset = 0;
            while (offset < msg.length()) {
                int end = offset + LOG_MAX_LENGTH;
                // Math.min keeps the last chunk inside the string. For a 5000-character message
                // the third call gets substring(4096, 5000).
                logMethod.doLog(tag, msg.substring(offset, Math.min(end, msg.length())));
                // After the last chunk, offset can pass msg.length(), which ends the loop.
                offset = end;
            }
        }
    }

    /**
     * debug with throwable
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void d(String tag, String msg, Throwable tr) {
        if (IS_DEBUG_ENABLE) {
            doLogWith(new ThrowableLogMethod(1, tr), tag, msg);
        }
    }

    /**
     * verbose with throwable
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (IS_DEBUG_ENABLE) {
            doLogWith(new ThrowableLogMethod(0, tr), tag, msg);
        }
    }

    /**
     * info with throwable
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void i(String tag, String msg, Throwable tr) {
        // ThrowableWarnLogMethod level 1 maps to info with the throwable.
        doLogWith(new ThrowableWarnLogMethod(1, tr), tag, msg);
    }

    /**
     * warn with throwable
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void w(String tag, String msg, Throwable tr) {
        // ThrowableWarnLogMethod level 0 maps to warn with the throwable.
        doLogWith(new ThrowableWarnLogMethod(0, tr), tag, msg);
    }

    /**
     * error with throwable
     *
     * @param tag tag
     * @param msg msg
     * @param tr tr
     */
    public static void e(String tag, String msg, Throwable tr) {
        // With debug on, the message is logged at error level along with the throwable. With debug
        // off, it goes through BasicLogMethod level 1 to plain Log.e, so the throwable is not
        // written at all.
        if (IS_DEBUG_ENABLE) {
            doLogWith(new ThrowableLogMethod(2, tr), tag, msg);
        } else {
            doLogWith(new BasicLogMethod(1), tag, msg);
        }
    }

    /**
     * debug带参数
     *
     * @param tag tag
     * @param format format
     * @param args args
     */
    public static void devDebug(String tag, String format, Object... args) {
        // Only the developer switch decides whether args are formatted. Otherwise the raw format
        // string is logged and args are ignored. Both branches still pass through d and its debug
        // gate.
        if (IS_DEV_DEBUGGED) {
            d(tag, formatMsg(format, args));
        } else {
            d(tag, format);
        }
    }

    /**
     * Public print methods let the LogMethod implementations reach the private writers. Each print
     * method forwards its arguments unchanged.
     */
    public static void printDebug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void printVerbose(String tag, String msg) {
        logVerbose(tag, msg);
    }

    public static void printInfo(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void printWarn(String tag, String msg) {
        logWarn(tag, msg);
    }

    /**
     * Writes at error level, the same as printErrorDirect. BasicLogMethod uses this one and
     * SimpleLogMethod uses printErrorDirect.
     */
    public static void printErrorLevel(String tag, String msg) {
        logErrorLevel(tag, msg);
    }

    public static void printErrorDirect(String tag, String msg) {
        logErrorDirect(tag, msg);
    }

    public static void printDebugWithThrowable(String tag, String msg, Throwable throwable) {
        logDebugWithThrowable(throwable, tag, msg);
    }

    public static void printVerboseWithThrowable(String tag, String msg, Throwable throwable) {
        logVerboseWithThrowable(throwable, tag, msg);
    }

    public static void printInfoWithThrowable(String tag, String msg, Throwable throwable) {
        logInfoWithThrowable(throwable, tag, msg);
    }

    public static void printWarnWithThrowable(String tag, String msg, Throwable throwable) {
        logWarnWithThrowable(throwable, tag, msg);
    }

    public static void printErrorWithThrowable(String tag, String msg, Throwable throwable) {
        logErrorWithThrowable(throwable, tag, msg);
    }

    private static void logDebug(String tag, String msg) {
        // debug output is not written
    }

    private static void logVerbose(String tag, String msg) {
        Log.v(LOG_TAG_PREFIX + tag, msg);
    }

    private static void logInfo(String tag, String msg) {
        Log.i(LOG_TAG_PREFIX + tag, msg);
    }

    private static void logWarn(String tag, String msg) {
        Log.w(LOG_TAG_PREFIX + tag, msg);
    }

    private static void logErrorLevel(String tag, String msg) {
        Log.e(LOG_TAG_PREFIX + tag, msg);
    }

    private static void logErrorDirect(String tag, String msg) {
        Log.e(LOG_TAG_PREFIX + tag, msg);
    }

    private static void logDebugWithThrowable(Throwable throwable, String tag, String msg) {
        // debug output is not written
    }

    private static void logVerboseWithThrowable(Throwable throwable, String tag, String msg) {
        Log.v(LOG_TAG_PREFIX + tag, msg, throwable);
    }

    private static void logInfoWithThrowable(Throwable throwable, String tag, String msg) {
        Log.i(LOG_TAG_PREFIX + tag, msg, throwable);
    }

    private static void logWarnWithThrowable(Throwable throwable, String tag, String msg) {
        Log.w(LOG_TAG_PREFIX + tag, msg, throwable);
    }

    private static void logErrorWithThrowable(Throwable throwable, String tag, String msg) {
        Log.e(LOG_TAG_PREFIX + tag, msg, throwable);
    }

    /**
     * 格式化日志
     *
     * @param format 英文format
     * @param args arg
     * @return msg
     */
    public static String formatMsg(String format, Object... args) {
        String result = format;
        try {
            // With null or empty args, the format is returned untouched, so a literal "%" in it is
            // never parsed.
            if (args != null && args.length != 0) {
                // Locale.ENGLISH fixes digit and separator style whatever the device locale is.
                // For example, ("id=%d", 7) gives "id=7".
                result = String.format(Locale.ENGLISH, format, args);
            }
        } catch (Exception e) {
            // RunLog.e without a throwable goes through SimpleLogMethod and never back into
            // formatMsg, so this cannot recurse.
            RunLog.e(TAG, "format msg error");
        }
        return result;
    }

    /**
     * 获取调试开关状态
     *
     * @return  true on; false off
     */
    public static boolean isDebugEnable() {
        return IS_DEBUG_ENABLE;
    }

    /**
     * 获取开发调试开关状态
     *
     * @return true on; false off
     */
    public static boolean isDevDebugged() {
        return IS_DEV_DEBUGGED;
    }

    /**
     * Strategy called by doLogWith once per chunk. Implementations keep their level and any
     * throwable as fields.
     */
    public interface LogMethod {
        void doLog(String tag, String msg);
    }
}
