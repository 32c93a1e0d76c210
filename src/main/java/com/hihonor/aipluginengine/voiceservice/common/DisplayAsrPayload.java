/*
 * UiPayload subtype that adds a final flag and a type string. writeToParcel first lets UiPayload
 * write its own data, then appends the flag as a byte and the type. CREATOR mirrors this: it
 * builds the instance through the parcel constructor, which passes the parcel to UiPayload, and
 * then reads the flag and the type.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DisplayAsrPayload
 */
public class DisplayAsrPayload extends UiPayload implements Parcelable {
    public boolean isFinal;

    public String type;

    public static final Creator<DisplayAsrPayload> CREATOR = new Creator<DisplayAsrPayload>() {
        @Override
        public DisplayAsrPayload createFromParcel(Parcel in) {
            DisplayAsrPayload payload = new DisplayAsrPayload(in);
            payload.type = "asr";
            payload.isFinal = in.readByte() != 0;
            payload.type = in.readString();
            return payload;
        }

        @Override
        public DisplayAsrPayload[] newArray(int size) {
            return new DisplayAsrPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (isFinal ? 1 : 0));
        dest.writeString(type);
    }

    public DisplayAsrPayload(Parcel in) {
        super(in);
    }
}
