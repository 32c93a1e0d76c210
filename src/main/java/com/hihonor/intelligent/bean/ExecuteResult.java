package com.hihonor.intelligent.bean;

/**
 * The result the voice cloud returns for a call, read from its JSON body: a business code, where
 * "0" and "200" mean success, and a message.
 */
public class ExecuteResult {
    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
