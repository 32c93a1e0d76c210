/*
 * Flattens one business event for a Parcel: item type id, item version, an int 1 or 0 for the
 * upload flag, then the common and business maps. CREATOR reads the same five values in that order
 * and puts the maps into a BusinessContent, whose constructor turns a null map into an empty one.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * A business event in the form the data platform's provider receives it (method
 * "businessEventReport").
 */
public class StandardBusinessEvent implements Parcelable {
    public static final Creator<StandardBusinessEvent> CREATOR = new Creator<StandardBusinessEvent>() {
        @Override
        public StandardBusinessEvent createFromParcel(Parcel in) {
            int itemTypeId = in.readInt();
            String itemVersion = in.readString();
            // Any non-zero int counts as true, matching the 1 or 0 written.
            boolean isAllowedUpload = in.readInt() != 0;
            // The first map read is the common map, since arguments are evaluated left to right.
            return new StandardBusinessEvent(itemTypeId, itemVersion, isAllowedUpload,
                    new BusinessContent(BusinessEventItem.readMap(in), BusinessEventItem.readMap(in)));
        }

        @Override
        public StandardBusinessEvent[] newArray(int size) {
            return new StandardBusinessEvent[size];
        }
    };

    private final int itemTypeId;

    private final String itemVersion;

    private final boolean isAllowedUpload;

    private final Map<String, String> commonMap;

    private final Map<String, String> businessMap;

    public StandardBusinessEvent(int itemTypeId, String itemVersion, boolean isAllowedUpload,
            BusinessContent content) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.isAllowedUpload = isAllowedUpload;
        // content must not be null; its maps are taken by reference and are never null, because
        // BusinessContent replaces null with an empty map.
        this.commonMap = content.getCommonMap();
        this.businessMap = content.getBusinessMap();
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
        dest.writeMap(commonMap);
        dest.writeMap(businessMap);
    }
}
