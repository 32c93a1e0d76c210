package com.hihonor.intellianalytics.dataanalysis.training.report.data;

import java.util.LinkedHashMap;

/**
 * One collected training record, as it is kept (one JSON line) until it is reported.
 */
public class ReportingEvent {
    private final String moduleName;

    private final String collectionId;

    private final long timestamp;

    private final LinkedHashMap<String, String> data;

    public ReportingEvent(String moduleName, String collectionId, long timestamp,
            LinkedHashMap<String, String> data) {
        this.moduleName = moduleName;
        this.collectionId = collectionId;
        this.timestamp = timestamp;
        this.data = data;
    }
}
