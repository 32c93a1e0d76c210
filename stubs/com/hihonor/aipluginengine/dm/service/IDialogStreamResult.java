package com.hihonor.aipluginengine.dm.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the AI plug-in engine app's dialog-manager stream result (its AIDL parcelable): one part of a
 * streamed dialog answer, its data and its type (see TYPE_*).
 */
public class IDialogStreamResult implements Parcelable {
    /** A part of the answer; more follow. */
    public static final int TYPE_PART = 0;
    /** The last part: the answer is complete. */
    public static final int TYPE_END = 1;

    public static final Creator<IDialogStreamResult> CREATOR = new Creator<IDialogStreamResult>() {
        @Override
        public IDialogStreamResult createFromParcel(Parcel in) {
            IDialogStreamResult result = new IDialogStreamResult();
            result.data = in.readString();
            result.type = in.readInt();
            return result;
        }

        @Override
        public IDialogStreamResult[] newArray(int size) {
            return new IDialogStreamResult[size];
        }
    };

    public String data;

    public int type;

    public void setData(String data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeInt(type);
    }
}
