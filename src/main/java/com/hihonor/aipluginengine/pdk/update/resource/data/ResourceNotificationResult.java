/*
 * Parcelable holder for the title and body of a resource update notification. CREATOR rebuilds it
 * by reading the two strings in the order writeToParcel writes them, title first.
 */
package com.hihonor.aipluginengine.pdk.update.resource.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资源更新通知结果
 */
public class ResourceNotificationResult implements Parcelable {
    /**
     * 标题
     */
    public String title;

    /**
     * 正文
     */
    public String content;

    public static final Parcelable.Creator<ResourceNotificationResult> CREATOR
            = new Parcelable.Creator<ResourceNotificationResult>() {
        @Override
        public ResourceNotificationResult createFromParcel(Parcel in) {
            // Fields are set directly on a no-arg instance, so any field added later must be read
            // here at the same position where writeToParcel writes it.
            ResourceNotificationResult info = new ResourceNotificationResult();
            info.title = in.readString();
            info.content = in.readString();
            return info;
        }

        @Override
        public ResourceNotificationResult[] newArray(int size) {
            return new ResourceNotificationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
    }
}
