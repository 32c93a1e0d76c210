/*
 * Wraps an integer result code and a Bundle for passing across processes. writeToParcel writes the
 * code and then the Bundle, and CREATOR reads them back in the same order into a fresh instance.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * VoicekitCallbackInfo
 */
public class VoicekitCallbackInfo implements Parcelable {
    public int resultCode;

    public Bundle content;

    public VoicekitCallbackInfo() {
    }

    @Override
    public final String toString() {
        // String.valueOf prints null as the text null, so code 0 with no Bundle gives
        // VoicekitCallbackInfo{resultCode='0', content='null'}.
        return "VoicekitCallbackInfo{" +
                "resultCode='" + resultCode + '\'' +
                ", content='" + String.valueOf(content) + '\'' +
                '}';
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(resultCode);
        // A null Bundle is written as a null marker and comes back as null from readBundle.
        dest.writeBundle(content);
    }

    public static final Creator<VoicekitCallbackInfo> CREATOR = new Creator<VoicekitCallbackInfo>() {
        @Override
        public VoicekitCallbackInfo createFromParcel(Parcel source) {
            VoicekitCallbackInfo info = new VoicekitCallbackInfo();
            info.resultCode = source.readInt();
            // readBundle is called without a class loader here.
            info.content = source.readBundle();
            return info;
        }

        @Override
        public VoicekitCallbackInfo[] newArray(int size) {
            return new VoicekitCallbackInfo[size];
        }
    };
}
