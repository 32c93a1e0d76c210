package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.VerifiableExecuteResult;

/**
 * Whether an uploaded document is ready for questions: its status as the server names it.
 */
public class CheckDocumentStatusResult extends VerifiableExecuteResult {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
