package com.hihonor.intelligent.bean;

/**
 * A result that carries the id of the request it answers, so a caller with several requests in
 * flight can tell them apart.
 */
public class VerifiableExecuteResult extends ExecuteResult {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
