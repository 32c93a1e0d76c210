/*
 * Pairs each access outcome with the code and text that VoiceAccessResponse copies into its
 * result. Success is 0, and failures share the 69000000x range with AuthCodeDesc, though 690000002
 * and 690000008 do not appear here.
 */
package com.hihonor.voiceaccess.access;

/**
 * Result codes of an access call (request or upload), the access twin of AuthCodeDesc.
 */
public enum AccessCodeDesc {
    ACCESS_SUCCESS(0, "success"),
    HAS_NOT_INIT(690000001, "not initialized"),
    AUTH_FAILED(690000003, "auth failed"),
    REQUEST_FAILED(690000004, "request failed"),
    NET_DISCONNECT(690000005, "network is not connected"),
    UN_MATCHING_AUTH_TYPE(690000006, "auth type not match"),
    EMPTY_ACCESS_URL(690000007, "access url is empty"),
    UPLOAD_FILES_EMPTY(690000009, "upload files is empty");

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
