/*
 * Maps a numeric level to a RunLog sink for each message chunk: 0 discards it, 1 and 2 log it as
 * an error, and any other value logs it as info.
 */
package com.hihonor.intellianalytics.utils.log;

public final class LevelLogMethod implements RunLog.LogMethod {

	public final int level;

	public LevelLogMethod(int i) {
		this.level = i;
	}

	@Override
	public final void doLog(String str, String str2) {
		int i = this.level;
		if (i == 0) {
			RunLog.logDebugDisabled(str, str2);
		} else if (i == 1) {
			RunLog.logErrorFallback(str, str2);
		} else if (i != 2) {
			RunLog.logInfo(str, str2);
		} else {
			RunLog.logError(str, str2);
		}
	}
}
