package com.hihonor.intelligent.bean;

/**
 * The part every cloud request body shares: the calling endpoint (device and app).
 */
public class CommonRequest {
    private Endpoint endpoint;

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    /** Whether the cloud may keep the request's data (audio, text) after answering it. */
    private boolean allowSaveData;

    public void setAllowSaveData(boolean allowSaveData) {
        this.allowSaveData = allowSaveData;
    }
}
