package com.hihonor.intelligent.llm.request;

/**
 * What every document-QA request sends as headers: the business tag (x-business-tag, required)
 * and whether the content is private (x-private-status "1" or "0").
 */
public class BaseLlmHeaderRequest {
    private String businessTag;

    private boolean privateStatus;

    public String getBusinessTag() {
        return businessTag;
    }

    public boolean isPrivateStatus() {
        return privateStatus;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    public void setPrivateStatus(boolean privateStatus) {
        this.privateStatus = privateStatus;
    }
}
