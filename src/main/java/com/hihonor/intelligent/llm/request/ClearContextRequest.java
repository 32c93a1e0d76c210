package com.hihonor.intelligent.llm.request;

import com.hihonor.intelligent.bean.Endpoint;

/**
 * Closes a conversation and drops its history. The ability puts its endpoint on the request before
 * sending it.
 */
public class ClearContextRequest extends BaseLlmHeaderRequest {
    private String conversationId;

    private Endpoint endpoint;

    public String getConversationId() {
        return conversationId;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }
}
