/*
 * Holds the list of per-item-type limits and parcels it as a typed list whose elements are rebuilt
 * by SpecificEventItemLimitConfig.CREATOR.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The limits of the specific event item types.
 */
public class SpecificEventLimitConfig implements Parcelable {
    public static final Creator<SpecificEventLimitConfig> CREATOR = new Creator<SpecificEventLimitConfig>() {
        @Override
        public SpecificEventLimitConfig createFromParcel(Parcel source) {
            // createTypedArrayList returns a new ArrayList, or null when a null list was written.
            return new SpecificEventLimitConfig(source.createTypedArrayList(SpecificEventItemLimitConfig.CREATOR));
        }

        @Override
        public SpecificEventLimitConfig[] newArray(int size) {
            return new SpecificEventLimitConfig[size];
        }
    };

    private final List<SpecificEventItemLimitConfig> itemLimitConfigList;

    public SpecificEventLimitConfig(List<SpecificEventItemLimitConfig> itemLimitConfigList) {
        this.itemLimitConfigList = itemLimitConfigList;
    }

    public List<SpecificEventItemLimitConfig> getItemLimitConfigList() {
        return itemLimitConfigList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the count, then each element through its own writeToParcel. Entries that repeat a
        // type id are kept as they are.
        dest.writeTypedList(itemLimitConfigList);
    }
}
