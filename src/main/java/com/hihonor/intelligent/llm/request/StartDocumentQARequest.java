/*
 * Data holder for a first question about uploaded documents. It has the same fields and defaults
 * as StartDocumentQAAgainRequest and is kept as a separate type. Values pass through the setters
 * and getters unchecked and uncopied.
 */
package com.hihonor.intelligent.llm.request;

import com.hihonor.intelligent.bean.Endpoint;

import java.util.List;

public class StartDocumentQARequest extends BaseLlmHeaderRequest{

    // 多轮通讯的上下文id列表
    private List<String> aliveCtxList;
    // 业务场景
    private String businessScene;
    // 当前会话id
    private String currentContextId;
    private String deviceId;
    private String deviceType;
    /**
     * This class's own endpoint field, with its own getter and setter.
     */
    private Endpoint endpoint;
    /**
     * Earlier turns of the conversation, each a role with parts. The list is stored by reference,
     * and null is allowed.
     */
    private List<Message> historyMessage;
    // 是否启用多轮问答
    private int isUseContext = 1;
    // 是否记录当前多轮
    private int isRecordCurQa2Context = 1;
    // 问题
    private String question;
    // 文件id列表
    private List<String> resourceIds;
    // 模板id
    private String templateId;
    // 模板语言
    private String templateLang;

    /**
     * Getters hand back the stored references directly, so changes made to a returned list change
     * this request.
     */
    public List<String> getAliveCtxList() {
        return aliveCtxList;
    }

    public String getBusinessScene() {
        return businessScene;
    }

    public String getCurrentContextId() {
        return currentContextId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public List<Message> getHistoryMessage() {
        return historyMessage;
    }

    public int getIsRecordCurQa2Context() {
        return isRecordCurQa2Context;
    }

    public int getIsUseContext() {
        return isUseContext;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getResourceIds() {
        return resourceIds;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateLang() {
        return templateLang;
    }

    public void setAliveCtxList(List<String> aliveCtxList) {
        this.aliveCtxList = aliveCtxList;
    }

    public void setBusinessScene(String businessScene) {
        this.businessScene = businessScene;
    }

    public void setCurrentContextId(String currentContextId) {
        this.currentContextId = currentContextId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setHistoryMessage(List<Message> historyMessage) {
        this.historyMessage = historyMessage;
    }

    /**
     * The int setters accept any value. Nothing limits them to 0 or 1.
     */
    public void setIsRecordCurQa2Context(int isRecordCurQa2Context) {
        this.isRecordCurQa2Context = isRecordCurQa2Context;
    }


    public void setIsUseContext(int isUseContext) {
        this.isUseContext = isUseContext;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setResourceIds(List<String> resourceIds) {
        this.resourceIds = resourceIds;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateLang(String templateLang) {
        this.templateLang = templateLang;
    }
}
