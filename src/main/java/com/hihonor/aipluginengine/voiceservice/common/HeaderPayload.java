/*
 * Pairs a Header with a Payload so that each list entry of a call holds both. Each part is written
 * with writeParcelable, which records its class name before its data, and read back with
 * readParcelable. A Payload subclass written here therefore returns as that subclass.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.aipluginengine.voiceservice.common.payload.Header;
import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

/**
 * HeaderPayload
 */
public class HeaderPayload implements Parcelable {

    public Header header;

    public Payload payload;

    public static final Creator<HeaderPayload> CREATOR = new Creator<HeaderPayload>() {
        @Override
        public HeaderPayload createFromParcel(Parcel in) {
            HeaderPayload headerPayload = new HeaderPayload();
            headerPayload.header = in.readParcelable(Header.class.getClassLoader());
            headerPayload.payload = in.readParcelable(Payload.class.getClassLoader());
            return headerPayload;
        }

        @Override
        public HeaderPayload[] newArray(int size) {
            return new HeaderPayload[size];
        }
    };

    /**
     * Starts with empty parts so an instance built by hand has non-null fields. CREATOR does not
     * use this constructor's values and takes whatever the parcel holds, which may be null.
     */
    public HeaderPayload() {
        this.header = new Header();
        this.payload = new Payload();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeParcelable(payload, flags);
    }
}
