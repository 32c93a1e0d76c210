package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.bean.InputMessage;

import java.util.List;

/**
 * A question sent straight to the model: its messages and the ids of images uploaded before.
 */
public class CommonQaRequest extends BaseMmqaRequest {
    private List<InputMessage> messageList;

    private List<String> resourceIds;

    public List<InputMessage> getMessageList() {
        return messageList;
    }

    public List<String> getResourceIds() {
        return resourceIds;
    }

    public void setMessageList(List<InputMessage> messageList) {
        this.messageList = messageList;
    }

    public void setResourceIds(List<String> resourceIds) {
        this.resourceIds = resourceIds;
    }
}
