/*
 * Logs request timing reports for failed and successful requests at debug level and does nothing
 * else. Each handler checks RunLog.isDebugEnable() first, so the message string is only built when
 * debug logging is on.
 */
package com.hihonor.voiceaccess.http;

import com.hihonor.voiceaccess.utils.log.RunLog;

import metrics.RequestTimings;

/**
 * CustomerEventReportListener
 */
public class CustomerEventReportListener {
    private static final String TAG = "NetworkEvent";

    /**
     * CustomerEventReportListener
     */
    public CustomerEventReportListener() {
    }

    /**
     * On failInfo
     *
     * @param failInfo fail info
     */
    public void onFailInfo(RequestTimings failInfo) {
        if (RunLog.isDebugEnable()) {
            RunLog.d(TAG, "onFailInfo:" + failInfo);
        }
    }

    /**
     * On success info
     *
     * @param successInfo success info
     */
    public void onSuccessInfo(RequestTimings successInfo) {
        if (RunLog.isDebugEnable()) {
            RunLog.d(TAG, "onSuccessInfo:" + successInfo);
        }
    }
}
