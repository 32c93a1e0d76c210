/*
 * A key and value pair of strings that compares by content and moves through a Parcel. equals and
 * hashCode both depend only on key and value, so equal headers behave the same in hash sets and
 * maps. writeToParcel and CREATOR keep the order key, then value.
 */
package com.hihonor.aipluginengine.voiceservice.common.payload;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * header 字段，类型为键值对。
 *
 * @see Payload
 */
public class Header implements Parcelable {
    /**
     * 键
     */
    public String key;

    /**
     * 值
     */
    public String value;

    /**
     * Leaves key and value null; CREATOR uses it and then sets both.
     */
    public Header() {}

    /**
     * 不初始化任何字段的构造
     *
     * @param i 未使用
     */
    public Header(int i) {}

    /**
     * 重写 equals 方法。
     * <p> 普通的深度匹配即可。
     *
     * @param obj 与之匹配的对象
     * @return 是否匹配
     */
    @Override
    public final boolean equals(Object obj) {
        // A null argument or any other type fails this check and returns false.
        if (!(obj instanceof Header)) {
            return false;
        } else {
            Header target = ((Header) obj);
            String key = target.key;
            // TextUtils.equals treats two nulls as equal, so two empty headers match.
            return TextUtils.equals(this.key, key)
                    && TextUtils.equals(this.value, target.value);
        }
    }

    /**
     * 重写 hashcode 方法。
     *
     * <p> 此方法与 equals 保持一致。
     *
     * @return hashcode
     */
    @Override
    public final int hashCode() {
        // Concatenation turns null into the text null, and equal headers build the same string;
        // key "a" with value "bc" and key "ab" with value "c" share a hash but are not equal.
        return (key + value).hashCode();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Same order as the two reads in CREATOR.
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel source) {
            Header header = new Header();
            header.key = source.readString();
            header.value = source.readString();
            return header;
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };
}
