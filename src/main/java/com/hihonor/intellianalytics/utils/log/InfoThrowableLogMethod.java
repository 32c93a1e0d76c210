/*
 * Keeps a throwable so that each chunk RunLog passes to doLog is written to the info log with that
 * throwable attached.
 */
package com.hihonor.intellianalytics.utils.log;

public final class InfoThrowableLogMethod implements RunLog.LogMethod {

	public final Throwable throwable;

	public InfoThrowableLogMethod(Throwable th) {
		this.throwable = th;
	}

	@Override
	public final void doLog(String str, String str2) {
		RunLog.logInfoThrowable(str, str2, this.throwable);
	}
}
