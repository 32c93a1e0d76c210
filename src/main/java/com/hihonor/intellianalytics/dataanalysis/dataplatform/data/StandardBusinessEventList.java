/*
 * Flattens a batch of business event items that share one item type. The header (type id, version,
 * and the upload flag as int 1 or 0) is written once, followed by the items as a typed list.
 * CREATOR reads the header in the same order, then each BusinessEventItem through its own CREATOR,
 * so the write and read orders here and in BusinessEventItem must stay in step.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Business events of one item type in the form the data platform's provider receives them (method
 * "businessEventListReport").
 */
public class StandardBusinessEventList implements Parcelable {
    public static final Creator<StandardBusinessEventList> CREATOR = new Creator<StandardBusinessEventList>() {
        @Override
        public StandardBusinessEventList createFromParcel(Parcel in) {
            int itemTypeId = in.readInt();
            String itemVersion = in.readString();
            // Non-zero means upload is allowed, mirroring the 1 or 0 written in writeToParcel.
            boolean isAllowedUpload = in.readInt() != 0;
            List<BusinessEventItem> items = new ArrayList<>();
            // Items must have been written with writeTypedList for this read to line up.
            in.readTypedList(items, BusinessEventItem.CREATOR);
            return new StandardBusinessEventList(itemTypeId, itemVersion, isAllowedUpload, items);
        }

        @Override
        public StandardBusinessEventList[] newArray(int size) {
            return new StandardBusinessEventList[size];
        }
    };

    private final int itemTypeId;

    private final String itemVersion;

    private final boolean isAllowedUpload;

    private final List<BusinessEventItem> eventItems;

    public StandardBusinessEventList(int itemTypeId, String itemVersion, boolean isAllowedUpload,
            List<BusinessEventItem> eventItems) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.isAllowedUpload = isAllowedUpload;
        // The list is kept by reference, not copied.
        this.eventItems = eventItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemTypeId);
        dest.writeString(itemVersion);
        dest.writeInt(isAllowedUpload ? 1 : 0);
        dest.writeTypedList(eventItems);
    }
}
