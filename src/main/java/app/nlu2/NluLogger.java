/*
 * Gates and sanitises SDK log output under one fixed tag. A static initialiser reads the system
 * property ro.logsystem.usertype once, by reflection, when the class loads. Only the value "3"
 * turns on info and debug logging, while warn and error are always on. Every write passes through
 * sanitize, and long debug messages are split into chunks first.
 */
package app.nlu2;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;

public abstract class NluLogger {
    public static final boolean infoEnabled;
    public static final boolean debugEnabled;
    public static final boolean warnEnabled = true;
    public static final boolean errorEnabled = true;

    static {
        String userType = "0";
        // Any reflection failure is logged and leaves the default "0", so info and debug stay off.
        try {
            Class<?> propertiesClass = Class.forName("com.hihonor.android.os.SystemPropertiesEx");
            String value = (String) propertiesClass.getDeclaredMethod("get", String.class, String.class).invoke(propertiesClass.newInstance(), "ro.logsystem.usertype", "0");
            if (!TextUtils.isEmpty(value)) {
                userType = value;
            }
        } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | NoSuchMethodException | InvocationTargetException e) {
            Log.e("NLU_SDK", "get debug level error:" + e);
        }
        Log.i("NLU_SDK", "debugOnFlag is:" + userType);
        boolean debugOn = "3".equals(userType);
        debugEnabled = debugOn;
        infoEnabled = debugOn;
    }

    /**
     * str must be non-null. % is encoded first so that the % signs written for $, CR and LF are
     * not encoded again: "a$" becomes "a%24", not "a%2524".
     */
    public static String sanitize(String str) {
        if (str.indexOf('%') >= 0) {
            str = str.replace("%", "%25");
        }
        if (str.indexOf('$') >= 0) {
            str = str.replace("$", "%24");
        }
        if (str.indexOf('\r') >= 0) {
            str = str.replace("\r", "%0D");
        }
        if (str.indexOf('\n') >= 0) {
            str = str.replace("\n", "%0A");
        }
        // Cuts everything from the JSONException class name onward, so "bad
        // org.json.JSONException: x" becomes "bad  from JSONException!".
        int indexOf = str.indexOf("org.json.JSONException");
        return indexOf != -1 ? str.substring(0, indexOf).concat(" from JSONException!") : str;
    }

    public static void logError(String tag, String message) {
        if (errorEnabled) {
            Log.e("NLU_SDK", sanitize(tag + ": " + message));
        }
    }

    public static void logInfo(String tag, String message) {
        if (infoEnabled) {
            Log.i("NLU_SDK", sanitize(tag + ": " + message));
        }
    }

    public static void logDebugChunked(String tag, String message) {
        if (debugEnabled) {
            String full = tag + ": " + message;
            // walk the message in chunks of 2000 characters
            for (int start = 0; start < full.length(); start += 2000) {
                int length = full.length();
                int end = start + 2000;
                String substring = length <= end ? full.substring(start) : full.substring(start, end);
                Log.d("NLU_SDK", sanitize(substring));
            }
        }
    }

    public static void logWarn(String tag, String message) {
        if (warnEnabled) {
            Log.w("NLU_SDK", sanitize(tag + ": " + message));
        }
    }
}
