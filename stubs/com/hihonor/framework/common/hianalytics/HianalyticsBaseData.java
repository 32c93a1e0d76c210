package com.hihonor.framework.common.hianalytics;

import java.util.LinkedHashMap;

/**
 * Stand-in for the phone maker's network-framework analytics record (SDK class, not served by
 * any registry): the key/value fields of one record, in the order they were put.
 */
public class HianalyticsBaseData {
    private final LinkedHashMap<String, String> data = new LinkedHashMap<>();

    public HianalyticsBaseData put(String key, String value) {
        data.put(key, value);
        return this;
    }
}
