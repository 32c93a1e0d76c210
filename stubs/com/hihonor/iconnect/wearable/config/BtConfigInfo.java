package com.hihonor.iconnect.wearable.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the iConnect app's device-guide config bean (its AIDL parcelable, not served by
 * any registry). The app only hands it from getDetectInfo to startDeviceGuide and reads none of
 * its fields, so it carries none here.
 */
public class BtConfigInfo implements Parcelable {
    public static final Creator<BtConfigInfo> CREATOR = new Creator<BtConfigInfo>() {
        @Override
        public BtConfigInfo createFromParcel(Parcel in) {
            return new BtConfigInfo();
        }

        @Override
        public BtConfigInfo[] newArray(int size) {
            return new BtConfigInfo[size];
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
