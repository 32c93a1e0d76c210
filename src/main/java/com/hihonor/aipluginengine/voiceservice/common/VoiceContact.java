/*
 * Holds one contact's identity, names, aliases, counters and a nested StructureName, and moves
 * them across processes as a Parcelable. writeToParcel writes eleven fields in a fixed order and
 * CREATOR reads them back in the same order into a fresh instance. The nested StructureName
 * follows the same pattern for its five name parts and is written as a nested parcelable. Any
 * field added to one side must be added to the other at the same position.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 联系人
 */
public class VoiceContact implements Cloneable, Parcelable {
    /**
     * 联系人id
     */
    public String id;

    /**
     * 联系人类型
     */
    public String type;

    /**
     * 联系人名字
     */
    public String name;

    /**
     * 联系人姓
     */
    public String firstName;

    /**
     * 联系人名
     */
    public String lastName;

    /**
     * 联系人曾用名
     */
    public ArrayList aliases;

    /**
     * 号码数量
     */
    public int count;

    /**
     * 当前联系人的位置
     */
    public int position;

    /**
     * 联系人是否收藏
     */
    public boolean isFavorite;

    /**
     * 联系人上次更新时间
     */
    public long updateTime;

    /**
     * 联系人姓名信息
     */
    public StructureName structure;

    /**
     * id and type start empty and position starts at -1, while the other fields keep Java
     * defaults. CREATOR starts from this constructor and then overwrites every field.
     */
    public VoiceContact() {
        id = "";
        type = "";
        position = -1;
    }

    /**
     * 不初始化任何字段的构造
     *
     * @param i 未使用
     */
    public VoiceContact(int i) {}

    @Override
    public final String toString() {
        // Output depends on whether aliases is set, for example id "7", two aliases and name "Li"
        // give id='7',size='2',name='Li, and without aliases the size part is left out.
        String str;
        if (aliases != null) {
            str = "id='" + id + "',size='" + aliases.size() + "',name='" + name;
        } else {
            str = "id='" + id + "',name='" + name;
        }
        return str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in CREATOR one to one.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(firstName);
        dest.writeString(lastName);
        // A null aliases list is written as a null marker, which createStringArrayList turns back
        // into null.
        dest.writeStringList(aliases);
        dest.writeInt(count);
        dest.writeInt(position);
        // Written as one byte, 1 or 0, because the reader compares that byte with 0.
        dest.writeByte((byte) (isFavorite ? 1 : 0));
        dest.writeLong(updateTime);
        // A null structure is allowed; it reads back as null through readParcelable.
        dest.writeParcelable(structure, flags);
    }

    /**
     * 姓名的一些格式字段
     */
    public static class StructureName implements Parcelable {
        /**
         * 前缀
         */
        public String prefix;

        /**
         * 名
         */
        public String given;

        /**
         * 中间名
         */
        public String middle;

        /**
         * 姓
         */
        public String family;

        /**
         * 后缀
         */
        public String suffix;

        /**
         * Leaves all five name parts null; CREATOR uses it and then fills each part.
         */
        public StructureName() {}

        /**
         * 不初始化任何字段的构造
         *
         * @param i 未使用
         */
        public StructureName(int i) {}

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            // Must stay in the same order as the five reads in CREATOR.
            dest.writeString(prefix);
            dest.writeString(given);
            dest.writeString(middle);
            dest.writeString(family);
            dest.writeString(suffix);
        }

        /**
         * StructureName
         */
        public static final Creator<StructureName> CREATOR = new Creator<StructureName>() {
            @Override
            public StructureName createFromParcel(Parcel source) {
                StructureName mStructureName = new StructureName();
                mStructureName.prefix = source.readString();
                mStructureName.given = source.readString();
                mStructureName.middle = source.readString();
                mStructureName.family = source.readString();
                mStructureName.suffix = source.readString();
                return mStructureName;
            }

            @Override
            public StructureName[] newArray(int size) {
                return new StructureName[size];
            }
        };
    }

    /**
     * VoiceContact
     */
    public static final Creator<VoiceContact> CREATOR = new Creator<VoiceContact>() {
        @Override
        public VoiceContact createFromParcel(Parcel source) {
            // The defaults set here (empty id, position -1) do not last, because every field is
            // read over them below.
            VoiceContact mVoiceContact = new VoiceContact();
            mVoiceContact.id = source.readString();
            mVoiceContact.type = source.readString();
            mVoiceContact.name = source.readString();
            mVoiceContact.firstName = source.readString();
            mVoiceContact.lastName = source.readString();
            // Yields null when the sender wrote a null aliases list.
            mVoiceContact.aliases = source.createStringArrayList();
            mVoiceContact.count = source.readInt();
            mVoiceContact.position = source.readInt();
            mVoiceContact.isFavorite = source.readByte() != 0;
            mVoiceContact.updateTime = source.readLong();
            // StructureName's class loader resolves the nested type, and a null written by the
            // sender stays null.
            mVoiceContact.structure = source.readParcelable(StructureName.class.getClassLoader());
            return mVoiceContact;
        }

        @Override
        public VoiceContact[] newArray(int size) {
            return new VoiceContact[size];
        }
    };
}
