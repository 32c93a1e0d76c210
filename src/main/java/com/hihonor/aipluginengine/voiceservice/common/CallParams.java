/*
 * Bundles an action string with a list of header-and-payload pairs for one call. The list is
 * written first with writeTypedList and read back with createTypedArrayList using
 * HeaderPayload.CREATOR, and the action string follows it, so both sides share that order.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * CallParams
 */
public class CallParams implements Parcelable {
    public ArrayList<HeaderPayload> payloads;

    public String action;

    public static final Creator<CallParams> CREATOR = new Creator<CallParams>() {
        @Override
        public CallParams createFromParcel(Parcel in) {
            CallParams params = new CallParams();
            params.payloads = new ArrayList<>(1);
            // A list written as null comes back null here.
            params.payloads = in.createTypedArrayList(HeaderPayload.CREATOR);
            params.action = in.readString();
            return params;
        }

        @Override
        public CallParams[] newArray(int size) {
            return new CallParams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(payloads);
        dest.writeString(action);
    }
}
