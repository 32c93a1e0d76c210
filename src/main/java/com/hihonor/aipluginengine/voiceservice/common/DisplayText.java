/*
 * Payload subtype that carries a single display text. The base Payload data comes first in the
 * parcel, written by super.writeToParcel and handed to Payload by the parcel constructor. The text
 * string follows it and is read by CREATOR once construction returns.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

/**
 * DisplayText
 */
public class DisplayText extends Payload implements Parcelable {
    public String text;

    public static final Creator<DisplayText> CREATOR = new Creator<DisplayText>() {
        @Override
        public DisplayText createFromParcel(Parcel in) {
            DisplayText displayText = new DisplayText(in);
            displayText.text = in.readString();
            return displayText;
        }

        @Override
        public DisplayText[] newArray(int size) {
            return new DisplayText[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    public DisplayText(Parcel in) {
        super(in);
    }
}
