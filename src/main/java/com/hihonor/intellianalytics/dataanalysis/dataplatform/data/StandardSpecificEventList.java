/*
 * Parcels a type id, a version and a list of SpecificEventItem, written and read in the same order
 * so CREATOR can rebuild the list object.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A list of specific events of one item type as the data platform receives it.
 */
public class StandardSpecificEventList implements Parcelable {
    public static final Creator<StandardSpecificEventList> CREATOR = new Creator<StandardSpecificEventList>() {
        @Override
        public StandardSpecificEventList createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the first readInt is the type id and the
            // second is the version, matching writeToParcel.
            return new StandardSpecificEventList(source.readInt(), source.readInt(),
                source.createTypedArrayList(SpecificEventItem.CREATOR));
        }

        @Override
        public StandardSpecificEventList[] newArray(int size) {
            return new StandardSpecificEventList[size];
        }
    };

    private final int itemTypeId;

    private final int itemVersion;

    private final List<SpecificEventItem> items;

    public StandardSpecificEventList(int itemTypeId, int itemVersion, List<SpecificEventItem> items) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.items = items;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public List<SpecificEventItem> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemTypeId);
        dest.writeInt(itemVersion);
        // writeTypedList writes the count and then each item. A null list is written as a null
        // marker, and createTypedArrayList gives null back for it.
        dest.writeTypedList(items);
    }
}
