/*
 * Describes one command: target names and ids, a Session, a free-form JSON object and nested
 * CallParams. It crosses a Parcel by writing strings and nested Parcelables in a fixed order. The
 * JSONObject has no Parcel form of its own, so it travels as its string text and is parsed again
 * on read.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CmdData
 */
public class CmdData implements Parcelable {
    public String name;

    public String packageName;

    public String action;

    public Session session;

    public String appId;

    public String sessionId;

    public String type;

    public JSONObject data;

    public CallParams callParams;

    public static final Creator<CmdData> CREATOR = new Creator<CmdData>() {
        @Override
        public CmdData createFromParcel(Parcel in) {
            CmdData data = new CmdData();
            data.name = in.readString();
            data.packageName = in.readString();
            data.action = in.readString();
            // A null session is written as a null marker and reads back as null.
            data.session = in.readParcelable(Session.class.getClassLoader());
            data.appId = in.readString();
            data.sessionId = in.readString();
            data.type = in.readString();
            // A null data is written as an empty string, which does not parse as a JSON object.
            // The JSONException is caught, so data stays null on the reading side and the later
            // reads still line up.
            try {
                data.data = new JSONObject(in.readString());
            } catch (JSONException exception) {
                exception.getMessage();
            }

            data.callParams = in.readParcelable(CallParams.class.getClassLoader());
            return data;
        }

        @Override
        public CmdData[] newArray(int size) {
            return new CmdData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(action);
        dest.writeParcelable(session, flags);
        dest.writeString(appId);
        dest.writeString(sessionId);
        dest.writeString(type);
        dest.writeString((this.data == null) ? "" : this.data.toString());
        dest.writeParcelable(callParams, flags);
    }
}
