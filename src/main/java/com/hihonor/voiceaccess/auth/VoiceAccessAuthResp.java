/*
 * Holds an auth outcome. The code and desc constructors make failures with an empty token and an
 * empty header map. The token constructor always marks success (code 0) and keeps the given header
 * map by reference.
 */
package com.hihonor.voiceaccess.auth;

import java.util.HashMap;
import java.util.Map;

/**
 * Result of an auth call: code 0 carries the access token and the headers every gateway request
 * sends (the common device headers plus x-token).
 */
public class VoiceAccessAuthResp {
    private final int code;

    private final String desc;

    private String accessToken = "";

    private Map<String, String> requestHeaders = new HashMap<>();

    public VoiceAccessAuthResp(AuthCodeDesc codeDesc) {
        this(codeDesc.getCode(), codeDesc.getDesc());
    }

    public VoiceAccessAuthResp(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public VoiceAccessAuthResp(String accessToken, Map<String, String> requestHeaders) {
        this(AuthCodeDesc.AUTH_SUCCESS);
        this.accessToken = accessToken;
        this.requestHeaders = requestHeaders;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public String toString() {
        // Leaves out the token and headers, printing only code and desc.
        return "VoiceAccessAuthResp{code=" + code + ", desc=" + desc + "}";
    }
}
