package com.hihonor.aipluginengine.pdk.update.plugin.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The notification settings a caller registers with the plug-in package update service (it carries
 * no fields the app reads or sets).
 */
public class LocalPluginPkgNotification implements Parcelable {
    public static final Parcelable.Creator<LocalPluginPkgNotification> CREATOR
            = new Parcelable.Creator<LocalPluginPkgNotification>() {
        @Override
        public LocalPluginPkgNotification createFromParcel(Parcel in) {
            return new LocalPluginPkgNotification();
        }

        @Override
        public LocalPluginPkgNotification[] newArray(int size) {
            return new LocalPluginPkgNotification[size];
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
