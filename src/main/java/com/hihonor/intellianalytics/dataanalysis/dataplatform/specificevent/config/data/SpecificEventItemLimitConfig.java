/*
 * Pairs an item type id with its maximum count and parcels them as two ints, type id first, which
 * CREATOR reads back in the same order.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The daily maximum count of one specific event item type.
 */
public class SpecificEventItemLimitConfig implements Parcelable {
    public static final Creator<SpecificEventItemLimitConfig> CREATOR = new Creator<SpecificEventItemLimitConfig>() {
        @Override
        public SpecificEventItemLimitConfig createFromParcel(Parcel source) {
            // Left-to-right evaluation makes the first int the type id and the second the maximum
            // count.
            return new SpecificEventItemLimitConfig(source.readInt(), source.readInt());
        }

        @Override
        public SpecificEventItemLimitConfig[] newArray(int size) {
            return new SpecificEventItemLimitConfig[size];
        }
    };

    private final int itemTypeId;

    private final int maxCount;

    public SpecificEventItemLimitConfig(int itemTypeId, int maxCount) {
        this.itemTypeId = itemTypeId;
        this.maxCount = maxCount;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemTypeId);
        // The order must stay type id, then count. Reversing it here alone would swap the two
        // values on reading.
        dest.writeInt(maxCount);
    }
}
