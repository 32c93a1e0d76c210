/*
 * Payload subtype that carries recognized speech text with final and partial flags, a source and a
 * type. Its parcel form is the Payload base data followed by text, two flag bytes, source and
 * type. The parcel constructor hands the parcel to Payload first, and CREATOR then reads the
 * remaining fields in the order writeToParcel writes them.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

/**
 * DisplayAsr
 */
public class DisplayAsr extends Payload implements Parcelable {
    public String text;

    public boolean isFinal;

    public boolean isPartial;

    public String source;

    public String type;

    public static final Creator<DisplayAsr> CREATOR = new Creator<DisplayAsr>() {
        @Override
        public DisplayAsr createFromParcel(Parcel in) {
            DisplayAsr displayAsr = new DisplayAsr(in);
            displayAsr.isPartial = false;
            displayAsr.type = "asr";
            displayAsr.text = in.readString();
            // Booleans travel as single bytes, 1 for true and 0 for false, so any nonzero byte
            // reads as true.
            displayAsr.isFinal = in.readByte() != 0;
            displayAsr.isPartial = in.readByte() != 0;
            displayAsr.source = in.readString();
            displayAsr.type = in.readString();
            return displayAsr;
        }

        @Override
        public DisplayAsr[] newArray(int size) {
            return new DisplayAsr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(text);
        dest.writeByte((byte) (isFinal ? 1 : 0));
        dest.writeByte((byte) (isPartial ? 1 : 0));
        dest.writeString(source);
        dest.writeString(type);
    }

    public DisplayAsr(Parcel in) {
        super(in);
    }
}
