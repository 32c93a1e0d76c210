/*
 * Carries the detection result across a binder as a Parcelable. The outer object writes its list
 * as a typed list, and each Possible entry writes its own two fields and is rebuilt by its own
 * CREATOR.
 */
package com.hihonor.voicekit.voice.remote.translation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The voice engine's language detection result: a typed list of possible languages, each a
 * language code followed by its score.
 */
public class TextDetectResult implements Parcelable {

    public static class Possible implements Parcelable {
        public String language;
        public float score;

        public static final Creator<Possible> CREATOR = new Creator<Possible>() {
            @Override
            public Possible createFromParcel(Parcel in) {
                Possible possible = new Possible();
                // Reads back in the order writeToParcel wrote, language then score; changing one
                // order without the other misreads every entry.
                possible.language = in.readString();
                possible.score = in.readFloat();
                return possible;
            }

            @Override
            public Possible[] newArray(int size) {
                return new Possible[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because neither type carries file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(language);
            dest.writeFloat(score);
        }
    }

    public static final Creator<TextDetectResult> CREATOR = new Creator<TextDetectResult>() {
        @Override
        public TextDetectResult createFromParcel(Parcel in) {
            TextDetectResult result = new TextDetectResult();
            // A list written as null comes back as null, so result may be null on the receiving
            // side.
            result.result = in.createTypedArrayList(Possible.CREATOR);
            return result;
        }

        @Override
        public TextDetectResult[] newArray(int size) {
            return new TextDetectResult[size];
        }
    };

    public ArrayList<Possible> result;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each entry is written through Possible.writeToParcel, matching Possible.CREATOR on the
        // read side.
        dest.writeTypedList(result);
    }
}
