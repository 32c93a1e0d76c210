/*
 * Carries every per-call setting an access call reads: auth type, path, extra headers, gateway,
 * body, access key and timeout. Builder starts each field at a default (empty strings, an empty
 * mutable map, 10000 ms), and build copies the values into final fields. Once built, a context
 * changes only through its header map, which is shared by reference.
 */
package com.hihonor.voiceaccess.access;

import com.hihonor.voiceaccess.VoiceAccessAuthType;

import java.util.HashMap;
import java.util.Map;

/**
 * One access call: how to authenticate, which path of which gateway to post to, the extra headers
 * and the body. Built with Builder.
 */
public class VoiceAccessContext {
    /**
     * Ten seconds, used when setTimeoutMillis is never called.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 10000L;

    private final VoiceAccessAuthType authType;

    private final String path;

    private final Map<String, String> headers;

    private final String requestGateWay;

    private final String requestBody;

    private final String accessKey;

    private final long timeoutMillis;

    private VoiceAccessContext(Builder builder) {
        this.authType = builder.authType;
        this.path = builder.path;
        this.headers = builder.headers;
        this.requestGateWay = builder.requestGateWay;
        this.requestBody = builder.requestBody;
        this.accessKey = builder.accessKey;
        this.timeoutMillis = builder.timeoutMillis;
    }

    public VoiceAccessAuthType getAuthType() {
        return authType;
    }

    public String getPath() {
        return path;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getRequestGateWay() {
        return requestGateWay;
    }

    public String getRequestBody() {
        return requestBody;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public static class Builder {
        /**
         * The one required value, fixed by the Builder constructor and not checked for null.
         */
        private final VoiceAccessAuthType authType;

        private String path = "";

        private Map<String, String> headers = new HashMap<>();

        private String requestGateWay = "";

        private String requestBody = "";

        /**
         * The AK/SK access key under which AccessByAkSkService looks up a stored token; empty by
         * default.
         */
        private String accessKey = "";

        private long timeoutMillis = DEFAULT_TIMEOUT_MILLIS;

        public Builder(VoiceAccessAuthType authType) {
            this.authType = authType;
        }

        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            // A null map becomes a fresh empty one, so getHeaders never returns null and
            // AbstractAccessService can putAll it without a check.
            this.headers = headers == null ? new HashMap<>() : headers;
            return this;
        }

        public Builder setRequestGateWay(String requestGateWay) {
            // execute uses this gateway only when its own argument is empty, while both upload
            // calls always use it.
            this.requestGateWay = requestGateWay;
            return this;
        }

        public Builder setRequestBody(String requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public Builder setAccessKey(String accessKey) {
            this.accessKey = accessKey;
            return this;
        }

        /**
         * Not range-checked: zero or a negative value is passed through unchanged.
         */
        public Builder setTimeoutMillis(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        public VoiceAccessContext build() {
            return new VoiceAccessContext(this);
        }
    }
}
