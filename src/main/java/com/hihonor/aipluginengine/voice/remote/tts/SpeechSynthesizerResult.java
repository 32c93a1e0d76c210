/*
 * Parcelable reply for speech synthesis, carrying an error code, request and session ids, and the
 * synthesized audio bytes. writeToParcel emits int, string, string and byte array, and CREATOR
 * reads them back in that order. createByteArray allocates a new array sized from the length
 * written ahead of the bytes.
 */
package com.hihonor.aipluginengine.voice.remote.tts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音合成返回结果
 */
public class SpeechSynthesizerResult implements Parcelable {
    public static final Creator<SpeechSynthesizerResult> CREATOR = new Creator<SpeechSynthesizerResult>() {
        @Override
        public SpeechSynthesizerResult createFromParcel(Parcel in) {
            SpeechSynthesizerResult result = new SpeechSynthesizerResult();
            result.errorCode = in.readInt();
            result.requestId = in.readString();
            result.sessionId = in.readString();
            // A null audioData is written as a -1 length and comes back as null, not as an empty
            // array.
            result.audioData = in.createByteArray();

            return result;
        }

        @Override
        public SpeechSynthesizerResult[] newArray(int size) {
            return new SpeechSynthesizerResult[size];
        }
    };

    /**
     * errorCode
     */
    public int errorCode;

    /**
     * requestId
     */
    public String requestId;

    /**
     * sessionId
     */
    public String sessionId;

    /**
     * 合成的语音
     */
    public byte[] audioData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorCode);
        dest.writeString(requestId);
        dest.writeString(sessionId);

        dest.writeByteArray(audioData);
    }
}
