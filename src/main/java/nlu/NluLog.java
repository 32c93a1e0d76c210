/*
 * Writes log lines under one fixed tag and passes every message through `sanitize` first. Info and
 * debug output depend on the `ro.debuggable` system property, read once at class load with false
 * as the default. Warn and error output are always on. The error, info and warn methods prefix the
 * message with the given name and ": ".
 */
package nlu;

import android.util.Log;

import com.hihonor.android.os.SystemPropertiesEx;

public abstract class NluLog {
  public static final boolean debuggable = SystemPropertiesEx.getBoolean("ro.debuggable", false);
  /**
   * Info logging is on only on debuggable builds.
   */
  public static final boolean infoEnabled = debuggable;
  public static final boolean warnEnabled = true;
  public static final boolean errorEnabled = true;

  public static void debug(String logMsg) {
    if (debuggable) {
      // Debug lines always carry the fixed prefix "b: " in place of a caller name.
      Log.d("NLU_ANALYZER_SDK", sanitize("b: " + logMsg));
    }
  }

  // Escapes characters that could forge log lines and cuts JSON exception details.
  public static String sanitize(String logMsg) {
    // The percent sign is escaped first, so the percent signs added by the later replacements are
    // not escaped twice. For example, "a\nb" becomes "a%0Ab", not "a%250Ab". The message must not
    // be null.
    if (logMsg.indexOf(37) >= 0) {
      logMsg = logMsg.replace("%", "%25");
    }
    if (logMsg.indexOf(36) >= 0) {
      logMsg = logMsg.replace("$", "%24");
    }
    if (logMsg.indexOf(13) >= 0) {
      logMsg = logMsg.replace("\r", "%0D");
    }
    if (logMsg.indexOf(10) >= 0) {
      logMsg = logMsg.replace("\n", "%0A");
    }
    // Everything from the first occurrence of the exception class name onward is dropped. For
    // example, "parse failed: org.json.JSONException: ..." becomes "parse failed:  from
    // JSONException!".
    if (logMsg.indexOf("org.json.JSONException") != -1) {
      StringBuilder sb = new StringBuilder();
      sb.append(logMsg.substring(0, logMsg.indexOf("org.json.JSONException")));
      sb.append(" from JSONException!");
      return sb.toString();
    }
    return logMsg;
  }

  public static void error(String cName, String errorMsg) {
    if (errorEnabled) {
      Log.e("NLU_ANALYZER_SDK", sanitize(cName + ": " + errorMsg));
    }
  }

  public static void info(String cName, String logMsg) {
    if (infoEnabled) {
      Log.i("NLU_ANALYZER_SDK", sanitize(cName + ": " + logMsg));
    }
  }

  public static void warn(String cName, String logMsg) {
    if (warnEnabled) {
      Log.w("NLU_ANALYZER_SDK", sanitize(cName + ": " + logMsg));
    }
  }
}
