package com.hihonor.intelligent.mmqa.result;

import com.hihonor.intelligent.bean.VerifiableExecuteResult;

/**
 * The uploaded image's resource id, which later questions name.
 */
public class UploadResult extends VerifiableExecuteResult {
    private String resourceId;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }
}
