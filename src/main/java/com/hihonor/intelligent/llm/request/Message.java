/*
 * Chat message made of a role and an ordered list of parts of any type, such as the nested Text
 * holder.
 */
package com.hihonor.intelligent.llm.request;

import java.util.ArrayList;
import java.util.List;

public class Message {

    private String role;
    private List<Object> parts = new ArrayList<>();

    public void addPart(Object part){
        // After setParts(null), new parts are dropped silently instead of throwing.
        if (parts!=null){
            parts.add(part);
        }
    }

    public List<Object> getParts() {
        return parts;
    }

    public String getRole() {
        return role;
    }

    public void setParts(List<Object> parts) {
        this.parts = parts;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public static class Text{
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
