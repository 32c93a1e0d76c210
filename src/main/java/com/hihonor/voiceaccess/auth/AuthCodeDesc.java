package com.hihonor.voiceaccess.auth;

/**
 * Result codes of an auth call. The 69000000x codes are the ones VoiceAccessService and
 * AbstractAccessMethod report for the same failures.
 */
public enum AuthCodeDesc {
    AUTH_SUCCESS(0, "success"),
    HAS_NOT_INIT(690000001, "not initialized"),
    GET_CHALLENGE_FAILED(690000002, "get challenge failed"),
    GET_TOKEN_FAILED(690000003, "get token failed"),
    REQUEST_EXCEPTION(690000004, "request exception"),
    NET_DISCONNECT(690000005, "network is not connected"),
    UN_MATCHING_AUTH_TYPE(690000006, "auth type not match"),
    EMPTY_ACCESS_URL(690000007, "access url is empty"),
    SIGN_FAILED(690000008, "sign challenge failed");

    private final int code;

    private final String desc;

    AuthCodeDesc(int code, String desc) {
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
