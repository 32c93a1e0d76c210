package com.hihonor.intelligent.llm.request;

/**
 * Asks whether an uploaded document has been processed, by the request id its upload returned.
 */
public class CheckDocumentStatusRequest extends BaseLlmHeaderRequest {
    private String requestId;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
