/*
 * Adds a label, an Intent and display text to Payload's JSON and moves them through a Parcel. The
 * parcel constructor and writeToParcel are a matched pair: JSON first through Payload, then label,
 * intent and text. CREATOR only delegates to the parcel constructor.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

/**
 * UI实体基类，用于定义UI相关接口实体的公共实现。
 *
 */
public class UiPayload extends Payload implements Parcelable {
    /**
     * 实体标签
     */
    public String label;

    /**
     * 透传应用的intent
     */
    public Intent intent;

    /**
     * Ui展示文本
     */
    public String text;

    /**
     * 生产一个新实例。
     */
    public UiPayload() {
        super();
        // Text starts empty rather than null for instances built in code, while label and intent
        // stay null.
        this.text = "";
    }

    /**
     * 生产一个新实例。
     *
     * @param in Parcel
     */
    public UiPayload(Parcel in) {
        super(in);
        // The parcel's value replaces this default two lines below, so a null text written by the
        // sender arrives as null.
        this.text = "";
        this.label = in.readString();
        // Intent's class loader is used to unmarshal the nested Intent, and a null intent written
        // by writeParcelable reads back as null.
        this.intent = in.readParcelable(Intent.class.getClassLoader());
        this.text = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.label);
        dest.writeParcelable(this.intent, flags);
        dest.writeString(this.text);
    }

    /**
     * UiPayload
     */
    public static final Creator<UiPayload> CREATOR =
            new Creator<UiPayload>() {
                @Override
                public UiPayload createFromParcel(Parcel in) {
                    return new UiPayload(in);
                }

                @Override
                public UiPayload[] newArray(int size) {
                    return new UiPayload[size];
                }
            };
}
