package com.hihonor.voicekit.dm.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the voice engine app's dialog-manager stream result (its AIDL parcelable): the same
 * fields and parcel layout as the AI plug-in engine's, under the voice engine's package.
 */
public class IDialogStreamResult extends com.hihonor.aipluginengine.dm.service.IDialogStreamResult {
    public static final Parcelable.Creator<IDialogStreamResult> CREATOR = new Parcelable.Creator<IDialogStreamResult>() {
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
}
