/*
 * Wraps android.util.Log with d, e, i, v and w methods. Each method builds a LogMethod and hands
 * it to doLogWith, which splits long messages and calls doLog once per chunk. The LogMethod
 * classes call back into the public log* bridges, which lead to private sinks that write through
 * Log. A flag read once at class load gates d, v and the throwable form of e. The other forms of
 * e, i and w always log.
 */
package com.hihonor.intellianalytics.utils.log;

import android.util.Log;

import com.hihonor.voiceaccess.utils.properties.SystemPropertiesUtils;

public class RunLog {

	private static final String DEBUG_OFF = "0";

	/**
	 * Set only in the static block; it is true only when the property equals "3", and DEBUG_OFF is
	 * passed as the fallback value.
	 */
	private static final boolean IS_DEBUG_ENABLE;

	private static final int LOG_MAX_LENGTH = 2048;

	private static final String LOG_TAG_PREFIX = "Intelli_Analytics_";

	private static final String PROPERTY_DEBUG_ON = "ro.logsystem.usertype";

	// Long messages are split into chunks of at most LOG_MAX_LENGTH characters.
	private static void doLogWith(LogMethod logMethod, String str, String str2) {
		// A message of exactly 2048 characters still goes out in one call; a null message throws
		// NullPointerException here.
		if (str2.length() <= LOG_MAX_LENGTH) {
			logMethod.doLog(str, str2);
			return;
		}
		int i = 0;
		// Example: a 5000-character message is logged as three chunks of 2048, 2048 and 904
		// characters, all under the same tag.
		while (i < str2.length()) {
			logMethod.doLog(str, str2.substring(i, Math.min(i + LOG_MAX_LENGTH, str2.length())));
			i += LOG_MAX_LENGTH;
		}
	}

	/**
	 * Even when enabled, level 0 goes through logDebugDisabled to ignoreDebug, whose body is
	 * empty, so nothing is written.
	 */
	public static void d(String str, String str2) {
		if (IS_DEBUG_ENABLE) {
			doLogWith(new LevelLogMethod(0), str, str2);
		}
	}

	public static void e(String str, String str2) {
		doLogWith(new LevelLogMethod(2), str, str2);
	}

	public static void i(String str, String str2) {
		doLogWith(new LevelLogMethod(3), str, str2);
	}

	/**
	 * Level 1 selects the verbose sink in WarnVerboseLogMethod; w passes 0 for the warn sink.
	 */
	public static void v(String str, String str2) {
		if (IS_DEBUG_ENABLE) {
			doLogWith(new WarnVerboseLogMethod(1), str, str2);
		}
	}

	public static void w(String str, String str2) {
		doLogWith(new WarnVerboseLogMethod(0), str, str2);
	}

	/**
	 * Level 2 reaches the empty ignoreDebugThrowable, so both the message and the throwable are
	 * discarded.
	 */
	public static void d(String str, String str2, Throwable th) {
		if (IS_DEBUG_ENABLE) {
			doLogWith(new ThrowableLogMethod(2, th), str, str2);
		}
	}

	// The throwable is only logged when debug logging is enabled.
	public static void e(String str, String str2, Throwable th) {
		if (IS_DEBUG_ENABLE) {
			doLogWith(new ThrowableLogMethod(0, th), str, str2);
		} else {
			// Level 1 maps to errorFallbackLog, which calls Log.e without the throwable.
			doLogWith(new LevelLogMethod(1), str, str2);
		}
	}

	public static void i(String str, String str2, Throwable th) {
		doLogWith(new InfoThrowableLogMethod(th), str, str2);
	}

	public static void v(String str, String str2, Throwable th) {
		if (IS_DEBUG_ENABLE) {
			// Level 3 falls to the verbose throwable sink in ThrowableLogMethod.
			doLogWith(new ThrowableLogMethod(3, th), str, str2);
		}
	}

	public static void w(String str, String str2, Throwable th) {
		doLogWith(new ThrowableLogMethod(1, th), str, str2);
	}

	private RunLog() {
	}

	static {
		boolean enabled = false;
		if ("3".equals(SystemPropertiesUtils.getProp(PROPERTY_DEBUG_ON, DEBUG_OFF))) {
			enabled = true;
		}
		IS_DEBUG_ENABLE = enabled;
	}

	/**
	 * An implementation receives one chunk at a time from doLogWith, so it may run several times
	 * for one message.
	 */
	public interface LogMethod {

		void doLog(String str, String str2);
	}

	/**
	 * These public bridges let the LogMethod classes reach the private sinks; calling them
	 * directly skips the debug gate and the chunking.
	 */
	public static void logWarnThrowable(String str, String str2, Throwable th) {
		warnLogThrowable(th, str, str2);
	}

	public static void logDebugDisabled(String str, String str2) {
		ignoreDebug(str, str2);
	}

	public static void logError(String str, String str2) {
		errorLog(str, str2);
	}

	public static void logWarn(String str, String str2) {
		warnLog(str, str2);
	}

	public static void logErrorThrowable(String str, String str2, Throwable th) {
		errorLogThrowable(th, str, str2);
	}

	public static void logInfoThrowable(String str, String str2, Throwable th) {
		infoLogThrowable(th, str, str2);
	}

	public static void logVerboseThrowable(String str, String str2, Throwable th) {
		verboseLogThrowable(th, str, str2);
	}

	public static void logVerbose(String str, String str2) {
		verboseLog(str, str2);
	}

	public static void logInfo(String str, String str2) {
		infoLog(str, str2);
	}

	private static void ignoreDebug(String str, String str2) {
	}

	private static void ignoreDebugThrowable(Throwable th, String str, String str2) {
	}

	/**
	 * Each sink prefixes the tag with "Intelli_Analytics_", so the tag "DeviceUtil" is written as
	 * "Intelli_Analytics_DeviceUtil".
	 */
	private static void errorFallbackLog(String str, String str2) {
		Log.e("Intelli_Analytics_" + str, str2);
	}

	private static void errorLog(String str, String str2) {
		Log.e("Intelli_Analytics_" + str, str2);
	}

	private static void errorLogThrowable(Throwable th, String str, String str2) {
		Log.e("Intelli_Analytics_" + str, str2, th);
	}

	private static void infoLog(String str, String str2) {
		Log.i("Intelli_Analytics_" + str, str2);
	}

	private static void infoLogThrowable(Throwable th, String str, String str2) {
		Log.i("Intelli_Analytics_" + str, str2, th);
	}

	private static void verboseLog(String str, String str2) {
		Log.v("Intelli_Analytics_" + str, str2);
	}

	private static void verboseLogThrowable(Throwable th, String str, String str2) {
		Log.v("Intelli_Analytics_" + str, str2, th);
	}

	private static void warnLog(String str, String str2) {
		Log.w("Intelli_Analytics_" + str, str2);
	}

	private static void warnLogThrowable(Throwable th, String str, String str2) {
		Log.w("Intelli_Analytics_" + str, str2, th);
	}

	public static void logDebugThrowableDisabled(String str, String str2, Throwable th) {
		ignoreDebugThrowable(th, str, str2);
	}

	public static void logErrorFallback(String str, String str2) {
		errorFallbackLog(str, str2);
	}
}
