package com.hihonor.aipluginengine.pdk.update.resource.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The notification settings a caller sends to the resource update service with its callback (it
 * carries no fields the app reads or sets).
 */
public class ResourceNotification implements Parcelable {
    public static final Parcelable.Creator<ResourceNotification> CREATOR
            = new Parcelable.Creator<ResourceNotification>() {
        @Override
        public ResourceNotification createFromParcel(Parcel in) {
            return new ResourceNotification();
        }

        @Override
        public ResourceNotification[] newArray(int size) {
            return new ResourceNotification[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
