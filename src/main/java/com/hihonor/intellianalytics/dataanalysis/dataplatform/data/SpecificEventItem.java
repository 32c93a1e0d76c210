/*
 * Moves one specific event's data across a Parcel as a single map: writeToParcel writes it and
 * CREATOR reads it into a new HashMap. The constructor keeps the given map by reference.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One item of a specific event list sent to the data platform: its specific data.
 */
public class SpecificEventItem implements Parcelable {
    public static final Creator<SpecificEventItem> CREATOR = new Creator<SpecificEventItem>() {
        @Override
        public SpecificEventItem createFromParcel(Parcel source) {
            Map<String, String> map = new HashMap<>();
            // Unlike BusinessEventItem.readMap, this uses this class's loader; either one loads
            // String values.
            source.readMap(map, SpecificEventItem.class.getClassLoader());
            return new SpecificEventItem(map);
        }

        @Override
        public SpecificEventItem[] newArray(int size) {
            return new SpecificEventItem[size];
        }
    };

    private final Map<String, String> specificMap;

    public SpecificEventItem(Map<String, String> specificMap) {
        this.specificMap = specificMap;
    }

    /**
     * Returns the stored map itself, so the caller's changes show in later parcels.
     */
    public Map<String, String> getSpecificMap() {
        return specificMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(specificMap);
    }
}
