/*
 * Base entity holding a Gson JsonObject and moving it through a Parcel as one JSON string.
 * Subclasses call the parcel constructor and writeToParcel first, so the JSON string is always the
 * first value in their parcels.
 */
package com.hihonor.aipluginengine.voiceservice.common.payload;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Payload，单个语音命令category实体。
 *
 */
public class Payload implements Parcelable {
    /**
     * 原始的 Json
     */
    public JsonObject json = new JsonObject();

    /**
     * 生产一个新实例。
     */
    public Payload() {
    }

    /**
     * Payload
     *
     * @param in :Parcel对象
     */
    public Payload(Parcel in) {
        try {
            // The field starts as an empty object, so input that is not an object keeps it: ""
            // parses to JsonNull and "[1]" to an array, and getAsJsonObject then throws
            // IllegalStateException.
            json = JsonParser.parseString(in.readString()).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            // 解析失败时保留空的 JsonObject
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null json is sent as "", which the parcel constructor turns back into an empty object.
        dest.writeString((json == null) ? "" : json.toString());
    }

    public static final Creator<Payload> CREATOR =
            new Creator<Payload>() {
                @Override
                public Payload createFromParcel(Parcel in) {
                    return new Payload(in);
                }

                @Override
                public Payload[] newArray(int size) {
                    return new Payload[size];
                }
            };
}
