/*
 * Reads the "ro.logsystem.usertype" property once, at class load, through a SystemPropertiesEx
 * class loaded by reflection, to set debugUser. It also offers helpers that log long messages in
 * chunks of at most 2048 characters.
 */
package system.props;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SystemPropertiesUtils2 {
    public static final boolean debugUser;
    private static final int CHUNK_SIZE = 2048;

    static {
        // Defaults to "0", so a missing class, a reflection failure or an empty property all leave
        // debugUser false; only the exact value "3" sets it.
        String value = "0";

        try {

            @SuppressLint("PrivateApi")
            Class<?> cls = Class.forName("com.hihonor.android.os.SystemPropertiesEx");

            @SuppressLint("DiscouragedPrivateApi")
            Method method = cls.getDeclaredMethod("get", String.class, String.class);
            Object instance = cls.newInstance();
            Object result = method.invoke(instance, "ro.logsystem.usertype", "0");
            if (!TextUtils.isEmpty((String) result)) {
                value = (String) result;
            }
        } catch (
                ClassNotFoundException
                | InstantiationException
                | NoSuchMethodException
                | IllegalAccessException
                | InvocationTargetException e
        ) {
            String msg = "getProp exception: " + e.getClass().getSimpleName();
            // the flag is read qualified here because it is not assigned yet
            if (SystemPropertiesUtils2.debugUser) {
                logChunked((logTag, logMsg) -> Log.e(logTag, logMsg, e), "SystemPropertiesUtils", msg);
            } else {
                logChunked(Log::d, "SystemPropertiesUtils", msg);
            }
        }
        debugUser = "3".equals(value);
    }

    /**
     * Lets callers choose the log level or attach a throwable, as with Log::d, Log::i or the Log.e
     * lambda above.
     */
    public interface LogPrinter {
        void doLog(String tag, String msg);
    }

    /**
     * A message of up to 2048 characters goes out in one call; a longer one is split into
     * consecutive 2048-character pieces, so 5000 characters log as 2048, 2048 and 904.
     */
    public static void logChunked(LogPrinter printer, String tag, String msg) {
        if (msg.length() <= CHUNK_SIZE) {
            printer.doLog(tag, msg);
            return;
        }
        for (int idx = 0; idx < msg.length(); ) {
            int end = idx + CHUNK_SIZE;
            printer.doLog(tag, msg.substring(idx, Math.min(end, msg.length())));
            idx = end;
        }
    }

    /**
     * Info-level logging with the same chunking.
     */
    public static void logInfo(String tag, String msg) {
        logChunked(Log::i, tag, msg);
    }
}
