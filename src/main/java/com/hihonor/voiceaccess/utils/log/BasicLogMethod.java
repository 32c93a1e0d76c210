/*
 * Strategy that RunLog.doLogWith calls once per message chunk. It maps its stored level code to
 * one of RunLog's print methods: RunLog.v passes 0, RunLog.e without debug passes 1, and RunLog.d
 * passes 2.
 */
package com.hihonor.voiceaccess.utils.log;

/**
 * Logs without a throwable: 0 verbose, 1 error, otherwise debug.
 */
public final class BasicLogMethod implements RunLog.LogMethod {
    public final int level;

    public BasicLogMethod(int level) {
        this.level = level;
    }

    @Override
    public void doLog(String tag, String msg) {
        switch (level) {
            case 0:
                RunLog.printVerbose(tag, msg);
                break;
            case 1:
                RunLog.printErrorLevel(tag, msg);
                break;
            default:
                RunLog.printDebug(tag, msg);
                break;
        }
    }
}
