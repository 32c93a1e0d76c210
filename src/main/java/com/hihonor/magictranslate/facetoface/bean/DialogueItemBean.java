/*
 * Holds one dialogue entry: the source text and its language, the translated display text and its
 * language, and flags and counters used for display. It implements Parcelable so entries can
 * travel through Bundles and Intents. writeToParcel and CREATOR must keep the same field order:
 * the four strings, then the three ints, then the four booleans as single bytes. Fields declared
 * after the no-argument constructor are not written to the parcel, so a copy read back holds their
 * default values.
 */
package com.hihonor.magictranslate.facetoface.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DialogueItemBean implements Parcelable {
    /**
     * A new parcelled field needs a read here at the same position as its write in writeToParcel;
     * otherwise every later field is read from the wrong offset.
     */
    public static final Parcelable.Creator<DialogueItemBean> CREATOR =
            new Parcelable.Creator<DialogueItemBean>() {
                @Override
                public DialogueItemBean createFromParcel(Parcel source) {
                    // Read in the same order as writeToParcel writes.
                    DialogueItemBean dialogueItemBean = new DialogueItemBean();
                    dialogueItemBean.displayText = source.readString();
                    dialogueItemBean.dstLang = source.readString();
                    dialogueItemBean.srcText = source.readString();
                    dialogueItemBean.srcLang = source.readString();
                    dialogueItemBean.show = source.readInt();
                    dialogueItemBean.type = source.readInt();
                    dialogueItemBean.index = source.readInt();
                    // Each boolean was written as byte 1 or 0, and any non-zero byte reads back as
                    // true.
                    dialogueItemBean.isFinalString = source.readByte() != 0;
                    dialogueItemBean.isSpeaking = source.readByte() != 0;
                    dialogueItemBean.isNeedShowAnimator = source.readByte() != 0;
                    dialogueItemBean.isHistory = source.readByte() != 0;
                    return dialogueItemBean;
                }

                @Override
                public DialogueItemBean[] newArray(int size) {
                    return new DialogueItemBean[size];
                }
            };
    public String displayText;
    public boolean isFinalString;
    public boolean isSpeaking;
    public boolean isNeedShowAnimator;
    public String srcText;
    public String dstLang;
    public String srcLang;
    public int type;
    public int show = 0;
    public int index;
    public boolean isHistory;

    /**
     * Sets type to 900 for entries built from display text alone; every other field keeps its
     * default until it is assigned.
     */
    public DialogueItemBean(String displayText) {
        this.type = 900;
        this.displayText = displayText;
    }

    @Override
    public final String toString() {
        return "DialogueItemBean{" +
                "displayText='" + displayText + '\'' +
                ", isFinalString=" + isFinalString +
                ", isSpeaking=" + isSpeaking +
                ", isNeedShowAnimator=" + isNeedShowAnimator +
                ", srcText='" + srcText + '\'' +
                ", dstLang='" + dstLang + '\'' +
                ", srcLang='" + srcLang + '\'' +
                ", type=" + type +
                ", show=" + show +
                ", audioQueue=" + null +
                ", index=" + index +
                ", isHistory=" + isHistory +
                '}';
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.displayText);
        dest.writeString(this.dstLang);
        dest.writeString(this.srcText);
        dest.writeString(this.srcLang);
        dest.writeInt(this.show);
        dest.writeInt(this.type);
        dest.writeInt(this.index);
        dest.writeByte(this.isFinalString ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSpeaking ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedShowAnimator ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHistory ? (byte) 1 : (byte) 0);
    }

    public DialogueItemBean() {}

    /** 1 while the text spans the bubble's second line, 0 on one line. */
    public int line;
    public boolean resetAnimator;
    /** The list scrolled to this row and highlights it. */
    public boolean scrollLocation;
    public boolean completelyMatched;
    /** 1 for a finished result of simultaneous interpretation. */
    public int dialoguePosition;

    public String getOriginText() {
        return srcText;
    }

    public String getResultText() {
        return displayText;
    }

    /** The source text keyed by its language, as the text views show a text per language. */
    public java.util.Map<String, String> getTranslatedLanguageTextMap() {
        // Collections.singletonMap returns an immutable one-entry map: put or remove throws
        // UnsupportedOperationException, and a null srcLang becomes a null key.
        return java.util.Collections.singletonMap(srcLang, srcText);
    }

    /** The translation keyed by its language. */
    public java.util.Map<String, String> getResultTextMap() {
        // Has the same shape as getTranslatedLanguageTextMap, pairing dstLang with displayText.
        return java.util.Collections.singletonMap(dstLang, displayText);
    }
}
