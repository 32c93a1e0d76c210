/*
 * Parcels the platform's result code and message: writeToParcel writes the int, then the string,
 * and CREATOR reads them in the same order into a new instance.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data platform's answer to a bulk event send: a result code (EventReceiveResultEnum) and its
 * message.
 */
public class EventReceiveResult implements Parcelable {
    public static final Creator<EventReceiveResult> CREATOR = new Creator<EventReceiveResult>() {
        @Override
        public EventReceiveResult createFromParcel(Parcel in) {
            // The read order must mirror writeToParcel, or the parcel is misread.
            return new EventReceiveResult(in.readInt(), in.readString());
        }

        @Override
        public EventReceiveResult[] newArray(int size) {
            return new EventReceiveResult[size];
        }
    };

    private final int code;

    private final String message;

    public EventReceiveResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Compare with EventReceiveResultEnum.getCode, for example 0 for SUCCESS.
     */
    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
