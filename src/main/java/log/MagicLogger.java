/*
 * Static logging helpers over android.util.Log that build every tag with a fixed prefix.
 * debugEnabled is worked out once from system properties. logInfo formats its message with
 * Locale.ENGLISH when arguments are given and still logs the raw message if formatting fails.
 */
package log;

import android.util.Log;

import util.StringHelpers;

import java.util.Locale;

import sysprop.SystemProperties;

/**
 * 打印日志类
 */
public final class MagicLogger {

    /**
     * Evaluated once at class load, so later property changes are not seen. An unset usertype
     * reads as 1, leaving isDebuggable alone to decide, while usertype 3 or 5 turns it on.
     */
    public static final boolean debugEnabled = SystemProperties.isDebuggable() || SystemProperties.getInt("ro.logsystem.usertype", 1) == 3 || SystemProperties.getInt("ro.logsystem.usertype", 1) == 5;

    static {
        SystemProperties.getInt("magicvoice_dev_debugged", 0);
    }

    public static String buildTag(String tag) {
        // Joins the fixed prefix with the caller's tag via StringHelpers.concat.
        return StringHelpers.concat("MagicTranslate ", tag);
    }

    /**
     * debug日志入口，仅在调试模式下格式化消息
     *
     * @param tag tag
     * @param msg 消息内容
     * @param args args
     */
    public static void logDebug(String tag, String msg, Object... args) {
        if (debugEnabled) {
            buildTag(tag);
            if (args.length != 0) {
                try {
                    String.format(Locale.ENGLISH, msg, args);
                } catch (Exception exception) {
                    Log.e("MagicTranslate ", "format msg error");
                }
            }
        }
    }

    /**
     * 打印error日志
     *
     * @param tag tag
     * @param msg 消息内容
     */
    public static void logError(String tag, String msg) {
        Log.e(buildTag(tag), msg);
    }

    /**
     * 打印info日志
     *
     * @param tag tag
     * @param msg 消息内容
     * @param args args
     */
    public static void logInfo(String tag, String msg, Object... args) {
        String builtTag = buildTag(tag);
        if (args.length != 0) {
            try {
                // ENGLISH locale keeps output the same on any device: %,d with 1234 gives "1,234".
                // With no args, msg is logged as is, so a literal % is not parsed.
                msg = String.format(Locale.ENGLISH, msg, args);
            } catch (Exception exception) {
                // A bad format is reported under the bare prefix tag, and the unformatted msg is
                // still logged below.
                Log.e("MagicTranslate ", "format msg error");
            }
        }
        Log.i(builtTag, msg);
    }

    /**
     * 打印warn日志
     *
     * @param tag tag
     * @param msg 消息内容
     */
    public static void logWarn(String tag, String msg) {
        Log.w(buildTag(tag), msg);
    }
}
