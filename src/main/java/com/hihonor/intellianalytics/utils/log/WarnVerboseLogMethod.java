/*
 * Sends each chunk to RunLog's warn sink when the level is 0, and to the verbose sink for any
 * other value.
 */
package com.hihonor.intellianalytics.utils.log;

public final class WarnVerboseLogMethod implements RunLog.LogMethod {

	public final int level;

	public WarnVerboseLogMethod(int i) {
		this.level = i;
	}

	@Override
	public final void doLog(String str, String str2) {
		int i = this.level;
		if (i != 0) {
			RunLog.logVerbose(str, str2);
		} else {
			RunLog.logWarn(str, str2);
		}
	}
}
