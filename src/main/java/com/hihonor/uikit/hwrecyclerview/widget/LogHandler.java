/*
 * Handler whose messages run on the Looper's thread it is given; it acts only on what == 1 and
 * keeps the holder unchanged.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import logging.Logger2;

public final class LogHandler extends Handler {
    public final LogHandlerHolder holder;

    public LogHandler(LogHandlerHolder holder, Looper looper) {
        super(looper);
        this.holder = holder;
    }

    @Override
    public void handleMessage(Message head) {
        // Messages with any other what value fall through with no effect.
        if (head.what == 1) {
            boolean enabled = Logger2.debugEnabled;
        }
    }
}
