/*
 * Strategy holding a throwable, used by RunLog.w with level 0 and RunLog.i with level 1. Neither
 * call is gated by the debug switch, and every chunk of a long message is logged with the same
 * throwable.
 */
package com.hihonor.voiceaccess.utils.log;

/**
 * Logs with a throwable: 0 warn, otherwise info.
 */
public final class ThrowableWarnLogMethod implements RunLog.LogMethod {
    public final int level;
    public final Throwable throwable;

    public ThrowableWarnLogMethod(int level, Throwable throwable) {
        this.level = level;
        this.throwable = throwable;
    }

    @Override
    public void doLog(String tag, String msg) {
        switch (level) {
            case 0:
                RunLog.printWarnWithThrowable(tag, msg, throwable);
                break;
            default:
                RunLog.printInfoWithThrowable(tag, msg, throwable);
                break;
        }
    }
}
