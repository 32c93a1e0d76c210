/*
 * Carries a title and body text across processes as a Parcelable. writeToParcel writes the title
 * and then the content, and CREATOR reads them back in that same order into a new instance, so the
 * two methods must change together.
 */
package com.hihonor.aipluginengine.pdk.update.plugin.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * NotificationResult
 */
public class NotificationResult implements Parcelable {
    /**
     * title
     */
    public String title;
    /**
     * content
     */
    public String content;

    public static final Parcelable.Creator<NotificationResult> CREATOR
            = new Parcelable.Creator<NotificationResult>() {
        @Override
        public NotificationResult createFromParcel(Parcel in) {
            NotificationResult result = new NotificationResult();
            result.title = in.readString();
            result.content = in.readString();
            return result;
        }

        @Override
        public NotificationResult[] newArray(int size) {
            return new NotificationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString both accept null, so an unset title or content comes back as
        // null.
        dest.writeString(title);
        dest.writeString(content);
    }
}
