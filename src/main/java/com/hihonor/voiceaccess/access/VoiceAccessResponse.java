package com.hihonor.voiceaccess.access;

/**
 * Result of an access call: the access code and, on success, the body the gateway answered.
 */
public class VoiceAccessResponse {
    private final int code;

    private final String desc;

    private final String responseBody;

    public VoiceAccessResponse(AccessCodeDesc codeDesc) {
        this(codeDesc, "");
    }

    public VoiceAccessResponse(AccessCodeDesc codeDesc, String responseBody) {
        this(codeDesc.getCode(), codeDesc.getDesc(), responseBody);
    }

    protected VoiceAccessResponse(int code, String desc, String responseBody) {
        this.code = code;
        this.desc = desc;
        this.responseBody = responseBody;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getResponseBody() {
        return responseBody;
    }

    @Override
    public String toString() {
        return "VoiceAccessResponse{code=" + code + ", desc=" + desc + "}";
    }

    /**
     * The common envelope of a gateway answer: a business code and its message.
     */
    public static class CommonCloudResponseBody {
        private String code;

        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
