package com.hihonor.intelligent.bean;

/**
 * One message of a question to the model: who says it (user, assistant, system) and its text.
 */
public class InputMessage {
    private String role;

    private String content;

    public String getContent() {
        return content;
    }

    public String getRole() {
        return role;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
