/*
 * Carries one business event's common and business maps across a Parcel. writeToParcel writes the
 * common map, then the business map, and CREATOR reads them back in that order, so the two must
 * stay in step. readMap is shared with StandardBusinessEvent's CREATOR.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One business event of a list, as the data platform receives it: the common and the business
 * fields.
 */
public class BusinessEventItem implements Parcelable {
    public static final Creator<BusinessEventItem> CREATOR = new Creator<BusinessEventItem>() {
        @Override
        public BusinessEventItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first map read becomes commonMap.
            return new BusinessEventItem(readMap(in), readMap(in));
        }

        @Override
        public BusinessEventItem[] newArray(int size) {
            return new BusinessEventItem[size];
        }
    };

    private final Map<String, String> commonMap;

    private final Map<String, String> businessMap;

    public BusinessEventItem(Map<String, String> commonMap, Map<String, String> businessMap) {
        this.commonMap = commonMap;
        this.businessMap = businessMap;
    }

    /**
     * Fills a fresh HashMap; the String class loader serves String keys and values.
     */
    static Map<String, String> readMap(Parcel in) {
        Map<String, String> map = new HashMap<>();
        in.readMap(map, String.class.getClassLoader());
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeMap(commonMap);
        dest.writeMap(businessMap);
    }
}
