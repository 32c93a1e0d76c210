package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Attributes of a specific event: its item type and the version of that type's data.
 */
public class SpecificEventAttributes {
    private final int itemTypeId;

    private final int itemVersion;

    public SpecificEventAttributes(int itemTypeId, int itemVersion) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getItemVersion() {
        return itemVersion;
    }

    /**
     * An event needs a positive item type id and a positive version.
     *
     * @return true when one of them is missing
     */
    public boolean missingRequiredParam() {
        return itemTypeId <= 0 || itemVersion <= 0;
    }
}
