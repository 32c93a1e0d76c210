package com.hihonor.aipluginengine.pdk.update.plugin.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The plug-in package update service's answer to a LocalPluginPkgQueryRequest (it carries no
 * fields the app reads or sets).
 */
public class LocalPluginPkgQueryResponse implements Parcelable {
    public static final Parcelable.Creator<LocalPluginPkgQueryResponse> CREATOR
            = new Parcelable.Creator<LocalPluginPkgQueryResponse>() {
        @Override
        public LocalPluginPkgQueryResponse createFromParcel(Parcel in) {
            return new LocalPluginPkgQueryResponse();
        }

        @Override
        public LocalPluginPkgQueryResponse[] newArray(int size) {
            return new LocalPluginPkgQueryResponse[size];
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
