/*
 * Carries one event across a Parcel: two ints and two string maps are written in a fixed order by
 * writeToParcel and read back in that same order by CREATOR, which rebuilds the object through the
 * private all-field constructor. The public constructors either leave the business map null or
 * take both maps from a SpecificEventContent.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * A specific event as the data platform receives it: item type, version, specific data and the
 * business data it belongs to.
 */
public class StandardSpecificEvent implements Parcelable {
    public static final Creator<StandardSpecificEvent> CREATOR = new Creator<StandardSpecificEvent>() {
        @Override
        public StandardSpecificEvent createFromParcel(Parcel source) {
            // Reads must follow writeToParcel's order exactly: type id, version, specific map,
            // then business map. Swapping any two would give the values to the wrong fields.
            int itemTypeId = source.readInt();
            int itemVersion = source.readInt();
            Map<String, String> specificMap = new HashMap<>();
            // readMap fills the map it is given, so a map written as null comes back here as an
            // empty HashMap, not as null.
            source.readMap(specificMap, StandardSpecificEvent.class.getClassLoader());
            Map<String, String> businessMap = new HashMap<>();
            source.readMap(businessMap, StandardSpecificEvent.class.getClassLoader());
            return new StandardSpecificEvent(itemTypeId, itemVersion, specificMap, businessMap);
        }

        @Override
        public StandardSpecificEvent[] newArray(int size) {
            return new StandardSpecificEvent[size];
        }
    };

    private final int itemTypeId;

    private final int itemVersion;

    private final Map<String, String> specificMap;

    private final Map<String, String> businessMap;

    public StandardSpecificEvent(int itemTypeId, int itemVersion, Map<String, String> specificMap) {
        // Without a business map the field stays null, and it is parcelled as a null map.
        this(itemTypeId, itemVersion, specificMap, null);
    }

    public StandardSpecificEvent(int itemTypeId, int itemVersion, SpecificEventContent content) {
        // content must be non-null, or the call throws a NullPointerException. Both maps are taken
        // from it as they are and only assigned.
        this(itemTypeId, itemVersion, content.getSpecificMap(), content.getBusinessMap());
    }

    private StandardSpecificEvent(int itemTypeId, int itemVersion, Map<String, String> specificMap,
        Map<String, String> businessMap) {
        this.itemTypeId = itemTypeId;
        this.itemVersion = itemVersion;
        this.specificMap = specificMap;
        this.businessMap = businessMap;
    }

    public int getItemTypeId() {
        return itemTypeId;
    }

    public Map<String, String> getSpecificMap() {
        return specificMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemTypeId);
        dest.writeInt(itemVersion);
        dest.writeMap(specificMap);
        dest.writeMap(businessMap);
    }
}
