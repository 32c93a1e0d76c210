/*
 * Carries a request id, whether a response is expected, and a CmdData command. Its parcel form
 * ends with a typed list of Response entries, and writeToParcel always writes that list as null.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * RemoteRequest
 */
public class RemoteRequest implements Parcelable {
    public String requestId;

    public boolean needResponse;

    public CmdData command;

    public static final Creator<RemoteRequest> CREATOR = new Creator<RemoteRequest>() {
        @Override
        public RemoteRequest createFromParcel(Parcel in) {
            RemoteRequest result = new RemoteRequest();
            result.requestId = in.readString();
            result.needResponse = in.readByte() == 0 ? false : true;
            result.command = in.readParcelable(CmdData.class.getClassLoader());
            // the response list is not kept, it is only read to consume the parcel
            in.readTypedList(new ArrayList<Response>(), Response.CREATOR);
            return result;
        }

        @Override
        public RemoteRequest[] newArray(int size) {
            return new RemoteRequest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        // The flag travels as one byte, 1 for true and 0 for false, which the reader maps back
        // with a zero test.
        dest.writeByte(needResponse ? (byte)1 : (byte)0);
        dest.writeParcelable(command, flags);
        // A null list is written as a single -1 length, so readTypedList on the reading side adds
        // no entries.
        dest.writeTypedList(null);
    }
}
