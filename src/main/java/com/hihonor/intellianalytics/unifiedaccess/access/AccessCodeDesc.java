package com.hihonor.intellianalytics.unifiedaccess.access;

/**
 * Result codes of an intelligent access call, with the codes of a data platform report refused
 * before it is sent.
 */
public enum AccessCodeDesc {
    ACCESS_SUCCESS(0, "success"),
    AUTH_FAILED(690000003, "auth failed"),
    REQUEST_FAILED(690000004, "request failed"),
    NET_DISCONNECT(690000005, "network is not connected"),
    UN_MATCHING_AUTH_TYPE(690000006, "auth type not match"),
    EMPTY_ACCESS_URL(690000007, "access url is empty"),
    UPLOAD_FILES_EMPTY(690000009, "upload files is empty"),
    REPORT_NOT_ALLOWED(690000010, "report not allowed"),
    REPORT_MISSING_REQUIRED_PARAMS(690000011, "report missing required params"),
    REPORT_OVER_MAXIMUM_SIZE(690000012, "report over maximum size");

    private final int code;

    private final String desc;

    AccessCodeDesc(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
