package com.hihonor.framework.common;

import android.util.Log;

/**
 * Stand-in for the phone maker's network-framework logger (SDK class, not served by any
 * registry): writes to the platform log.
 */
public final class Logger {
    private Logger() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
