/*
 * Holds five string values describing the calling agent, each null until its setter runs, with
 * plain getters and setters and no checks.
 */
package com.hihonor.intelligent.bean;

public class Agent {
    /**
     * Its accessors are getpState and setpState, which keep the lowercase p of the field name
     * rather than using getPState.
     */
    private String pState;

    private String requestSourceName;

    private String serviceId;

    private String uniqueId;

    private String version;

    public String getRequestSourceName() {
        return this.requestSourceName;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public String getVersion() {
        return this.version;
    }

    public String getpState() {
        return this.pState;
    }

    public void setRequestSourceName(String requestSourceName) {
        this.requestSourceName = requestSourceName;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setpState(String pState) {
        this.pState = pState;
    }
}
