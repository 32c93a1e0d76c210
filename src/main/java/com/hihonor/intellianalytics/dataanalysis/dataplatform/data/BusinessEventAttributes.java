package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Attributes of a business event sent to the data platform: its item type id, the version of that
 * item type, and whether the platform may upload it.
 */
public class BusinessEventAttributes {
    private final int itemTypeId;

    private final String itemVersion;

    private final boolean isAllowedUpload;

    public BusinessEventAttributes(int itemTypeId, String itemVersion, boolean isAllowedUpload) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.isAllowedUpload = isAllowedUpload;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public String getItemVersion() {
        return itemVersion;
    }

    public boolean isAllowedUpload() {
        return isAllowedUpload;
    }
}
