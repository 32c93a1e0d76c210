/*
 * Adds four string fields and a finality flag on top of Payload's JSON and moves them through a
 * Parcel. writeToParcel writes the inherited JSON string first and then content, source, target,
 * extra and the flag; CREATOR reads them back in exactly that order.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;

import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

/**
 * 语音内容实体，可通过 Parcel 传递。
 */
public class Speak extends Payload {
    public String content;

    public String source;

    public String target;

    public String extra;

    public boolean isFinal;

    /**
     * The class's only constructor reads just the JSON from the parcel, so the Speak fields are
     * filled in afterwards by CREATOR.
     */
    public Speak(Parcel in) {
        super(in);
    }

    public static final Creator<Speak> CREATOR =
            new Creator<Speak>() {
                @Override
                public Speak createFromParcel(Parcel in) {
                    Speak speak = new Speak(in);
                    speak.content = in.readString();
                    speak.source = in.readString();
                    speak.target = in.readString();
                    speak.extra = in.readString();
                    // Any nonzero byte reads as true, which matches the 1 or 0 written by
                    // writeToParcel.
                    speak.isFinal = in.readByte() != 0;
                    return speak;
                }

                @Override
                public Speak[] newArray(int size) {
                    return new Speak[size];
                }
            };

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The parent's JSON must go first because CREATOR reads it first through the Speak(Parcel)
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(content);
        dest.writeString(source);
        dest.writeString(target);
        dest.writeString(extra);
        dest.writeByte((byte) (isFinal ? 1 : 0));
    }
}
