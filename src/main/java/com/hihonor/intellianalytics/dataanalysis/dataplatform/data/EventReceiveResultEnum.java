package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Outcome of a bulk event send as the client reports it: the platform took the events, refused
 * them, or could not be reached.
 */
public enum EventReceiveResultEnum {
    SUCCESS(0),
    FAIL(1),
    SERVICE_CONNECT_FAIL(2);

    private final int code;

    EventReceiveResultEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
