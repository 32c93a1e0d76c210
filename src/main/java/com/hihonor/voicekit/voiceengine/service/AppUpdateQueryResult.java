/*
 * Carries the result of an app version query (result code, version name, download address,
 * description, size and MD5) across process boundaries as a Parcelable. writeToParcel writes the
 * fields in one fixed order: int, three strings, long, string. CREATOR rebuilds the object by
 * reading them back in that same order, so any field added to one side must be added at the same
 * position on the other.
 */
package com.hihonor.voicekit.voiceengine.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 应用版本查询结果实体类
 */
public class AppUpdateQueryResult implements Parcelable {

    public static final Parcelable.Creator<AppUpdateQueryResult> CREATOR
            = new Parcelable.Creator<AppUpdateQueryResult>() {
        @Override
        public AppUpdateQueryResult createFromParcel(Parcel parcel) {
            // Reads the fields in exactly the order writeToParcel writes them; a mismatch would
            // shift every later value.
            AppUpdateQueryResult result = new AppUpdateQueryResult();
            result.resultCode = parcel.readInt();
            result.versionName = parcel.readString();
            result.downloadUrl = parcel.readString();
            result.updateDesc = parcel.readString();
            result.fileSize = parcel.readLong();
            result.md5 = parcel.readString();
            return result;
        }

        @Override
        public AppUpdateQueryResult[] newArray(int size) {
            return new AppUpdateQueryResult[size];
        }
    };
    /**
     * 结果代码
     */
    public int resultCode;
    /**
     * 查询到的版本名称
     */
    public String versionName;
    /**
     * 升级包下载地址
     */
    public String downloadUrl;
    /**
     * 更新描述
     */
    public String updateDesc;
    /**
     * 文件大小
     */
    public long fileSize;
    /**
     * 升级包MD5校验码
     */
    public String md5;

    /**
     * describeContents
     *
     * @return 0
     */
    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * writeToParcel
     *
     * @param parcel parcel
     * @param i      flags
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The write order here must match the read order in createFromParcel.
        parcel.writeInt(this.resultCode);
        parcel.writeString(this.versionName);
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.updateDesc);
        parcel.writeLong(this.fileSize);
        parcel.writeString(this.md5);
    }
}
