/*
 * Wraps one RemoteRequest for transfer. The request is written with writeParcelable, which carries
 * its class name, and CREATOR reads it back with readParcelable through the RemoteRequest class
 * loader, so a request written as null comes back as null.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * RemoteDirectives
 */
public class RemoteDirectives implements Parcelable {
    public RemoteRequest request;

    public static final Creator<RemoteDirectives> CREATOR = new Creator<RemoteDirectives>() {
        @Override
        public RemoteDirectives createFromParcel(Parcel in) {
            RemoteDirectives directives = new RemoteDirectives();
            directives.request = new RemoteRequest();
            directives.request = in.readParcelable(RemoteRequest.class.getClassLoader());

            return directives;
        }

        @Override
        public RemoteDirectives[] newArray(int size) {
            return new RemoteDirectives[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(request, flags);
    }
}
