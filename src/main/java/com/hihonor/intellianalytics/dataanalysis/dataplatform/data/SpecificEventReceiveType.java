package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

/**
 * Whether the config lets a specific event be collected.
 */
public enum SpecificEventReceiveType {
    /** collected and counted */
    ALLOWED,
    /** the item type has no config */
    REJECT,
    /** the day's maximum count of the item type would be exceeded */
    EXCEED_MAX_COUNT
}
