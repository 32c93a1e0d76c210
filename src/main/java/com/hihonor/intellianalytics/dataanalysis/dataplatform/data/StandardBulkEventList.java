/*
 * Wraps a list of StandardBusinessEvent for one parcel: writeTypedList writes each element through
 * its own writeToParcel, and CREATOR rebuilds them with StandardBusinessEvent.CREATOR.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Aggregated events handed to the data platform's event receive service in one call.
 */
public class StandardBulkEventList implements Parcelable {
    public static final Creator<StandardBulkEventList> CREATOR = new Creator<StandardBulkEventList>() {
        @Override
        public StandardBulkEventList createFromParcel(Parcel in) {
            List<StandardBusinessEvent> events = new ArrayList<>();
            // Appends to the empty list; the elements written must be StandardBusinessEvent for
            // this creator to match them.
            in.readTypedList(events, StandardBusinessEvent.CREATOR);
            return new StandardBulkEventList(events);
        }

        @Override
        public StandardBulkEventList[] newArray(int size) {
            return new StandardBulkEventList[size];
        }
    };

    private final List<StandardBusinessEvent> events;

    /**
     * Holds the caller's list by reference, so changes made before parcelling are sent.
     */
    public StandardBulkEventList(List<StandardBusinessEvent> events) {
        this.events = events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(events);
    }
}
