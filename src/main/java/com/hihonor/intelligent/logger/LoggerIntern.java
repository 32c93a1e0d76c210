/*
 * Logger backed by Android's Log, using the tag it was built with. Error, info and warn write at
 * the matching level. Debug produces no output, and dev-debug passes its text, formatted only when
 * dev debugging is on, to debug.
 */
package com.hihonor.intelligent.logger;

import android.util.Log;

import com.hihonor.intelligent.util.LogUtil;

public class LoggerIntern implements  Logger{
    private String tag;

    public LoggerIntern(String tag) {
        this.tag = tag;
    }

    @Override
    public void debug(String msg) {
        // debug output is not written
        LogUtil.isDebugable();
    }

    @Override
    public void devDebug(String format, Object... args) {
        // When dev debugging is off, the arguments are never formatted, and the raw format string
        // is passed instead.
        if (LogUtil.isDevDebugged()) {
            debug(LogUtil.formatMsg(format, args));
        } else {
            debug(format);
        }
    }

    @Override
    public void error(String msg) {
        Log.e(tag, msg);
    }

    @Override
    public void info(String msg) {
        Log.i(tag, msg);
    }

    @Override
    public void warn(String msg) {
        Log.w(tag, msg);
    }
}
