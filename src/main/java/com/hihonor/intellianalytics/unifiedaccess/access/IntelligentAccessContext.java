package com.hihonor.intellianalytics.unifiedaccess.access;

import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.voiceaccess.VoiceAccessAuthType;
import com.hihonor.voiceaccess.access.VoiceAccessContext;

import java.util.Map;

/**
 * One intelligent access call: how to authenticate, and the path, headers and gateway of the
 * voice access context it carries. Built with Builder.
 */
public class IntelligentAccessContext {
    private final IntelligentAccessAuthType authType;

    private final VoiceAccessContext call;

    private IntelligentAccessContext(IntelligentAccessAuthType authType, VoiceAccessContext call) {
        this.authType = authType;
        this.call = call;
    }

    public IntelligentAccessAuthType getAuthType() {
        return authType;
    }

    public String getPath() {
        return call.getPath();
    }

    public Map<String, String> getHeaders() {
        return call.getHeaders();
    }

    public String getRequestGateWay() {
        return call.getRequestGateWay();
    }

    public String getRequestBody() {
        return call.getRequestBody();
    }

    public long getTimeoutMillis() {
        return call.getTimeoutMillis();
    }

    public static class Builder {
        private final IntelligentAccessAuthType authType;

        private final VoiceAccessContext.Builder call;

        public Builder(IntelligentAccessAuthType authType) {
            this.authType = authType;
            this.call = new VoiceAccessContext.Builder(
                    authType == null ? null : VoiceAccessAuthType.valueOf(authType.name()));
        }

        public Builder setPath(String path) {
            call.setPath(path);
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            call.setHeaders(headers);
            return this;
        }

        public Builder setRequestGateWay(String requestGateWay) {
            call.setRequestGateWay(requestGateWay);
            return this;
        }

        public Builder setRequestBody(String requestBody) {
            call.setRequestBody(requestBody);
            return this;
        }

        public IntelligentAccessContext build() {
            return new IntelligentAccessContext(authType, call.build());
        }
    }
}
