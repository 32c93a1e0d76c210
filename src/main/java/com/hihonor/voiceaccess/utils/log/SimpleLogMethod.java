/*
 * Strategy for RunLog.i, w and e without a throwable, which pass 0, 1 and 2. These calls are not
 * gated by the debug switch, and doLogWith invokes doLog once for each chunk.
 */
package com.hihonor.voiceaccess.utils.log;

/**
 * Logs without a throwable: 0 info, 1 warn, otherwise error.
 */
public final class SimpleLogMethod implements RunLog.LogMethod {
    public final int level;

    public SimpleLogMethod(int level) {
        this.level = level;
    }

    @Override
    public void doLog(String tag, String msg) {
        switch (level) {
            case 0:
                RunLog.printInfo(tag, msg);
                break;
            case 1:
                RunLog.printWarn(tag, msg);
                break;
            default:
                RunLog.printErrorDirect(tag, msg);
                break;
        }
    }
}
