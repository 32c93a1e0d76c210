/*
 * Carries a recognition event as an integer type and a long timestamp. They are written as int
 * then long and read back in the same order by CREATOR, and both default to 0 on a new instance.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RecognizeReportEvent
 */
public class RecognizeReportEvent implements Parcelable {
    public int eventType;
    public long timestamp;

    public static final Creator<RecognizeReportEvent> CREATOR = new Creator<RecognizeReportEvent>() {
        @Override
        public RecognizeReportEvent createFromParcel(Parcel in) {
            RecognizeReportEvent event = new RecognizeReportEvent();
            event.eventType = in.readInt();
            event.timestamp = in.readLong();
            return event;
        }

        @Override
        public RecognizeReportEvent[] newArray(int size) {
            return new RecognizeReportEvent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(eventType);
        dest.writeLong(timestamp);
    }
}
