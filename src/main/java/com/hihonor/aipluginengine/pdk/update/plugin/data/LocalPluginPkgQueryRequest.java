package com.hihonor.aipluginengine.pdk.update.plugin.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A query for the plug-in packages installed on the device, sent to the plug-in package update
 * service (it carries no fields the app reads or sets).
 */
public class LocalPluginPkgQueryRequest implements Parcelable {
    public static final Parcelable.Creator<LocalPluginPkgQueryRequest> CREATOR
            = new Parcelable.Creator<LocalPluginPkgQueryRequest>() {
        @Override
        public LocalPluginPkgQueryRequest createFromParcel(Parcel in) {
            return new LocalPluginPkgQueryRequest();
        }

        @Override
        public LocalPluginPkgQueryRequest[] newArray(int size) {
            return new LocalPluginPkgQueryRequest[size];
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
