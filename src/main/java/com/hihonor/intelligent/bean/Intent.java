package com.hihonor.intelligent.bean;

import java.util.Map;

/**
 * An intent the device recognised in the user's input, with its slots.
 */
public class Intent {
    private String intentName;

    private Map<String, String> slots;

    public String getIntentName() {
        return intentName;
    }

    public Map<String, String> getSlots() {
        return slots;
    }

    public void setIntentName(String intentName) {
        this.intentName = intentName;
    }

    public void setSlots(Map<String, String> slots) {
        this.slots = slots;
    }
}
