package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.voiceaccess.access.VoiceAccessResponse;

/**
 * Result of an intelligent access call: the access code and, on success, the gateway's body.
 */
public class IntelligentAccessResponse extends VoiceAccessResponse {
    public IntelligentAccessResponse(AccessCodeDesc codeDesc) {
        this(codeDesc, "");
    }

    public IntelligentAccessResponse(AccessCodeDesc codeDesc, String responseBody) {
        super(codeDesc.getCode(), codeDesc.getDesc(), responseBody);
    }
}
