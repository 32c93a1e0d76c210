/*
 * Holds the identifiers and flags of one session: ten strings, including app, device, dialog,
 * interaction, message and session ids and a message name, plus three booleans. Every field is set
 * and read through plain accessors with no checks, so the strings start null and the booleans
 * start false.
 */
package com.hihonor.intelligent.bean;

public class Session {
    private String appId;

    private String checkId;

    /**
     * A boolean despite the Type suffix, read through isDataReflowType.
     */
    private boolean dataReflowType;

    private String devF;

    private String deviceId;

    private String dialogId;

    /**
     * The field keeps the is prefix, while its accessors are isExperiencePlan and
     * setExperiencePlan.
     */
    private boolean isExperiencePlan;

    /**
     * The getter for this field is isLoginStatus, adding an is prefix that the field lacks.
     */
    private boolean loginStatus;

    private String interactionId;

    private String messageId;

    private String messageName;

    /**
     * sessionId and sysSessionId are separate fields with separate setters, and nothing here keeps
     * them in step.
     */
    private String sessionId;

    private String sysSessionId;

    public String getAppId() {
        return this.appId;
    }

    public String getCheckId() {
        return this.checkId;
    }

    public String getDevF() {
        return this.devF;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getDialogId() {
        return this.dialogId;
    }

    public String getInteractionId() {
        return this.interactionId;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public String getMessageName() {
        return this.messageName;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getSysSessionId() {
        return this.sysSessionId;
    }

    public boolean isDataReflowType() {
        return this.dataReflowType;
    }

    public boolean isExperiencePlan() {
        return this.isExperiencePlan;
    }

    public boolean isLoginStatus() {
        return this.loginStatus;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCheckId(String checkId) {
        this.checkId = checkId;
    }

    public void setDataReflowType(boolean dataReflowType) {
        this.dataReflowType = dataReflowType;
    }

    public void setDevF(String devF) {
        this.devF = devF;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public void setExperiencePlan(boolean isExperiencePlan) {
        this.isExperiencePlan = isExperiencePlan;
    }

    public void setInteractionId(String interactionId) {
        this.interactionId = interactionId;
    }

    public void setLoginStatus(boolean loginStatus) {
        this.loginStatus = loginStatus;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setSysSessionId(String sysSessionId) {
        this.sysSessionId = sysSessionId;
    }
}
