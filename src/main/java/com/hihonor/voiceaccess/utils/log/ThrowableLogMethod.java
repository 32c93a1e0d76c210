/*
 * Strategy holding a level code and a throwable, used by RunLog.v, d and e with a throwable
 * (levels 0, 1 and 2) only while debug is enabled. Every chunk of a split message passes the same
 * throwable along again.
 */
package com.hihonor.voiceaccess.utils.log;

/**
 * Logs with a throwable: 0 verbose, 1 debug, otherwise error.
 */
public final class ThrowableLogMethod implements RunLog.LogMethod {
    public final int level;

    public final Throwable throwable;

    public ThrowableLogMethod(int level, Throwable throwable) {
        this.level = level;
        this.throwable = throwable;
    }

    @Override
    public void doLog(String tag, String msg) {
        switch (level) {
            case 0:
                RunLog.printVerboseWithThrowable(tag, msg, throwable);
                break;
            case 1:
                RunLog.printDebugWithThrowable(tag, msg, throwable);
                break;
            default:
                RunLog.printErrorWithThrowable(tag, msg, throwable);
                break;
        }
    }
}
