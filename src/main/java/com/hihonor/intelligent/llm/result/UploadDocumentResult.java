package com.hihonor.intelligent.llm.result;

import com.hihonor.intelligent.bean.VerifiableExecuteResult;

/**
 * The uploaded document's resource id, which questions about it name.
 */
public class UploadDocumentResult extends VerifiableExecuteResult {
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
