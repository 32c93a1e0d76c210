/*
 * Holds a level and a throwable, and for each chunk picks a RunLog throwable sink: 0 for error, 1
 * for warn, 2 for the empty debug sink, and any other value for verbose.
 */
package com.hihonor.intellianalytics.utils.log;

public final class ThrowableLogMethod implements RunLog.LogMethod {

	public final int level;

	public final Throwable throwable;

	public ThrowableLogMethod(int i, Throwable th) {
		this.level = i;
		this.throwable = th;
	}

	@Override
	public final void doLog(String str, String str2) {
		int i = this.level;
		Throwable th = this.throwable;
		if (i == 0) {
			RunLog.logErrorThrowable(str, str2, th);
		} else if (i == 1) {
			RunLog.logWarnThrowable(str, str2, th);
		} else if (i != 2) {
			RunLog.logVerboseThrowable(str, str2, th);
		} else {
			RunLog.logDebugThrowableDisabled(str, str2, th);
		}
	}
}
