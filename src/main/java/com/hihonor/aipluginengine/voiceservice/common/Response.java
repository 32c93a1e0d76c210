/*
 * Holds one response message: an id, name and status, plus optional ASR, display text and speak
 * parts. The strings are written first, then each part through writeParcelable, which stores the
 * part's class name ahead of its data, or a null marker when the part is absent. CREATOR reads
 * them in the same order, so missing parts come back null.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Response
 */
public class Response implements Parcelable {
    public String messageId;

    public String messageName;

    public String status;

    public DisplayAsr asr;

    public DisplayText displayText;

    public Speak speak;

    public static final Creator<Response> CREATOR = new Creator<Response>() {
        @Override
        public Response createFromParcel(Parcel in) {
            Response response = new Response();
            response.messageId = in.readString();
            response.messageName = in.readString();
            response.status = in.readString();
            response.asr = in.readParcelable(DisplayAsr.class.getClassLoader());
            response.displayText = in.readParcelable(DisplayText.class.getClassLoader());
            response.speak = in.readParcelable(Speak.class.getClassLoader());
            return response;
        }

        @Override
        public Response[] newArray(int size) {
            return new Response[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(messageName);
        dest.writeString(status);
        // Each part describes itself, so a reader needs no extra flag to know whether asr,
        // displayText or speak was present.
        dest.writeParcelable(asr, flags);
        dest.writeParcelable(displayText, flags);
        dest.writeParcelable(speak, flags);
    }
}
