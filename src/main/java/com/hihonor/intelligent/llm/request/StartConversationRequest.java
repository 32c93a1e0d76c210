package com.hihonor.intelligent.llm.request;

/**
 * Opens a conversation (a context for document questions) with the model named.
 */
public class StartConversationRequest extends BaseLlmHeaderRequest {
    private String model;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
