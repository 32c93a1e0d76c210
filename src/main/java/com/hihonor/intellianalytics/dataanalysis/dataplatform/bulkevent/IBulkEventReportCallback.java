/*
 * Delivers a bulk send's outcome as an EventReceiveResultEnum value to the caller's onStatus.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.bulkevent;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.EventReceiveResultEnum;

/**
 * Receives the outcome of BulkEventClient.sendEvents.
 */
public interface IBulkEventReportCallback {
    void onStatus(EventReceiveResultEnum status);
}
