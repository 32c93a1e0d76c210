/*
 * Parcels a list of candidate texts for a text detection reply, each paired with a float
 * confidence. The outer object writes its list with writeTypedList, which calls each Possible's
 * writeToParcel to emit a string and then a float. Reading goes through createTypedArrayList with
 * Possible.CREATOR, which rebuilds each element with the Parcel constructor.
 */
package com.hihonor.aipluginengine.voice.remote.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TextDetectResult implements Parcelable {

    public static class Possible implements Parcelable {
        public String text;
        /** 置信度 */
        public float confidence;

        public static final Creator<Possible> CREATOR = new Creator<Possible>() {
            @Override
            public Possible createFromParcel(Parcel in) {
                return new Possible(in);
            }

            @Override
            public Possible[] newArray(int size) {
                return new Possible[size];
            }
        };

        /**
         * Passing null skips every read, so text stays null and confidence stays 0.
         */
        public Possible() {
            this(null);
        }

        public Possible(Parcel in) {
            if (in != null) {
                text = in.readString();
                confidence = in.readFloat();
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(text);
            parcel.writeFloat(confidence);
        }
    }

    public static final Creator<TextDetectResult> CREATOR = new Creator<TextDetectResult>() {
        @Override
        public TextDetectResult createFromParcel(Parcel in) {
            return new TextDetectResult(in);
        }

        @Override
        public TextDetectResult[] newArray(int size) {
            return new TextDetectResult[size];
        }
    };

    public ArrayList<Possible> possibles;

    public TextDetectResult() {
        this(null);
    }

    /**
     * A null parcel leaves possibles null, and a list that was written as null also reads back as
     * null rather than as an empty list.
     */
    public TextDetectResult(Parcel in) {
        if (in != null) {
            possibles = in.createTypedArrayList(Possible.CREATOR);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(possibles);
    }
}
