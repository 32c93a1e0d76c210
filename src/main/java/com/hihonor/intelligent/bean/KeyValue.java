package com.hihonor.intelligent.bean;

/**
 * One named setting, such as an app switch sent along with a request.
 */
public class KeyValue {
    private String key;

    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
