package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.VerifiableExecuteResult;

/**
 * The conversation opened: its context id, which later questions and uploads name.
 */
public class StartConversationResult extends VerifiableExecuteResult {
    private String contextId;

    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
}
