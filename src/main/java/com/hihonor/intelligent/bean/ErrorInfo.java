/*
 * Holds one error report: a request id, an int error type, the HTTP status code and business error
 * code as strings, and a message. The short constructor fills only the type and message, and the
 * full constructor fills all five fields. toString builds a one-line summary of every field.
 */
package com.hihonor.intelligent.bean;

import util.StringHelpers;

public class ErrorInfo {
    private String businessErrorCode;

    private String errorMessage;

    private int errorType;

    private String httpStatusCode;

    private String requestId;

    /**
     * The other three fields stay null, so toString shows them as null until their setters run.
     */
    public ErrorInfo(int errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getBusinessErrorCode() {
        return this.businessErrorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public int getErrorType() {
        return this.errorType;
    }

    public String getHttpStatusCode() {
        return this.httpStatusCode;
    }

    public String getRequestId() {
        return this.requestId;
    }

    public void setBusinessErrorCode(String businessErrorCode) {
        this.businessErrorCode = businessErrorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setHttpStatusCode(String httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public String toString() {
        // StringBuilder.append prints a null field as null. For request id r1, type 2, status 500
        // and code E1, the builder holds ErrorInfo{requestId='r1', errorType=2,
        // httpStatusCode='500', businessErrorCode='E1', errorMessage=' before it is passed with
        // errorMessage and "'}" to StringHelpers.appendToString.
        return StringHelpers.appendToString(new StringBuilder("ErrorInfo{requestId='").append(this.requestId).append("', errorType=")
                .append(this.errorType).append(", httpStatusCode='").append(this.httpStatusCode)
                .append("', businessErrorCode='").append(this.businessErrorCode).append("', errorMessage='"),
                this.errorMessage, "'}");
    }

    public ErrorInfo(String requestId, int errorType, String httpStatusCode, String businessErrorCode,
            String errorMessage) {
        this.requestId = requestId;
        this.errorType = errorType;
        this.httpStatusCode = httpStatusCode;
        this.businessErrorCode = businessErrorCode;
        this.errorMessage = errorMessage;
    }
}
