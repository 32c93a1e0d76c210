/*
 * UiPayload subtype that adds one card content string. The string is appended after the base-class
 * data in the parcel and read back once the parcel constructor has handed the stream to UiPayload.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * DisplayCardPayload
 */
public class DisplayCardPayload extends UiPayload implements Parcelable {

    public String cardContent;

    public static final Creator<DisplayCardPayload> CREATOR = new Creator<DisplayCardPayload>() {
        @Override
        public DisplayCardPayload createFromParcel(Parcel in) {
            DisplayCardPayload displayCardPayload = new DisplayCardPayload(in);
            displayCardPayload.cardContent = in.readString();
            return displayCardPayload;
        }

        @Override
        public DisplayCardPayload[] newArray(int size) {
            return new DisplayCardPayload[size];
        }
    };

    /**
     * Builds an empty card payload in code; reading from a parcel goes through the other
     * constructor instead.
     */
    public DisplayCardPayload() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(cardContent);
    }

    public DisplayCardPayload(Parcel in) {
        super(in);
    }
}
