/*
 * Wraps a single SpecificEventLimitConfig so it can be parcelled. writeTypedObject and
 * readTypedObject put a presence flag ahead of the nested object, so a null limit config comes
 * back as null.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The specific event config the data platform hands out.
 */
public class SpecificEventConfig implements Parcelable {
    public static final Creator<SpecificEventConfig> CREATOR = new Creator<SpecificEventConfig>() {
        @Override
        public SpecificEventConfig createFromParcel(Parcel source) {
            // Uses the nested type's CREATOR, which must read exactly what that type's
            // writeToParcel wrote.
            return new SpecificEventConfig(source.readTypedObject(SpecificEventLimitConfig.CREATOR));
        }

        @Override
        public SpecificEventConfig[] newArray(int size) {
            return new SpecificEventConfig[size];
        }
    };

    private final SpecificEventLimitConfig specificEventLimitConfig;

    public SpecificEventConfig(SpecificEventLimitConfig specificEventLimitConfig) {
        this.specificEventLimitConfig = specificEventLimitConfig;
    }

    public SpecificEventLimitConfig getSpecificEventLimitConfig() {
        return specificEventLimitConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedObject(specificEventLimitConfig, flags);
    }
}
