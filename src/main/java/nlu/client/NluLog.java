/*
 * Writes SDK messages to logcat under one tag, escaping each message first. Error and warning
 * output is always on. Info and debug output only appear when the ro.debuggable system property is
 * true, read once at class load.
 */
package nlu.client;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

public abstract class NluLog {
    public static final boolean errorEnabled = true;
    public static final boolean debuggable = SystemPropertiesEx.getBoolean("ro.debuggable", false);
    public static final boolean infoEnabled = debuggable;
    public static final boolean warnEnabled = true;

    public static void traceDebug(final String s) {
        if (NluLog.debuggable) {
            Log.d("CC_NLU_SDK", escapeLog("a: " + s));
        }
    }

    public static String escapeLog(String s) {
        if (s.indexOf('%') >= 0) {
            // Percent signs are encoded first so the %24, %0D and %0A inserted afterwards are not
            // re-encoded; for example "5$\n" becomes "5%24%0A".
            s = s.replace("%", "%25");
        }
        if (s.indexOf('$') >= 0) {
            s = s.replace("$", "%24");
        }
        if (s.indexOf('\r') >= 0) {
            s = s.replace("\r", "%0D");
        }
        if (s.indexOf('\n') >= 0) {
            s = s.replace("\n", "%0A");
        }
        // Everything from the first JSONException name onward is replaced, so "bad:
        // org.json.JSONException: x" becomes "bad:  from JSONException!".
        final int index = s.indexOf("org.json.JSONException");
        if (index != -1) {
            s = s.substring(0, index) + " from JSONException!";
        }
        return s;
    }

    public static void logError(final String s, final String s2) {
        if (NluLog.errorEnabled) {
            Log.e("CC_NLU_SDK", escapeLog(s + ": " + s2));
        }
    }

    public static void logInfo(final String s, final String s2) {
        if (NluLog.infoEnabled) {
            Log.i("CC_NLU_SDK", escapeLog(s + ": " + s2));
        }
    }

    public static void logWarning(final String s, final String s2) {
        if (NluLog.warnEnabled) {
            Log.w("CC_NLU_SDK", escapeLog(s + ": " + s2));
        }
    }
}
