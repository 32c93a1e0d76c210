/*
 * Parcels a query answer as two strings followed by an optional SpecificEventConfig. CREATOR reads
 * them back in the order writeToParcel writes them and passes them straight to the constructor.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The data platform's answer to a specific event config query: a result code ("2": the asked
 * version is current, nothing new), the config and its version.
 */
public class SpecificEventConfigQueryResult implements Parcelable {
    public static final Creator<SpecificEventConfigQueryResult> CREATOR =
        new Creator<SpecificEventConfigQueryResult>() {
            @Override
            public SpecificEventConfigQueryResult createFromParcel(Parcel source) {
                // Arguments are evaluated left to right, so the first readString is the code and
                // the second is the version, as writeToParcel writes them. Null strings come back
                // as null.
                return new SpecificEventConfigQueryResult(source.readString(), source.readString(),
                    source.readTypedObject(SpecificEventConfig.CREATOR));
            }

            @Override
            public SpecificEventConfigQueryResult[] newArray(int size) {
                return new SpecificEventConfigQueryResult[size];
            }
        };

    private final String code;

    private final String configVersion;

    private final SpecificEventConfig specificEventConfig;

    public SpecificEventConfigQueryResult(String code, String configVersion, SpecificEventConfig specificEventConfig) {
        this.code = code;
        this.configVersion = configVersion;
        this.specificEventConfig = specificEventConfig;
    }

    public String getCode() {
        return code;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public SpecificEventConfig getSpecificEventConfig() {
        return specificEventConfig;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(configVersion);
        // The config is written last, with a presence flag, so a result without a config still
        // parcels and reads back with a null config.
        dest.writeTypedObject(specificEventConfig, flags);
    }
}
