package com.hihonor.intelligent.mmqa.request;

/**
 * What every multi-modal question names: the business tag, sent as x-business-tag.
 */
public class BaseMmqaRequest {
    private String businessTag;

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }
}
