/*
 * Holds one speech recognition reply: an error code, request and session ids, a result type and a
 * message. It is flattened to a Parcel as int, string, string, int, string, and CREATOR reads the
 * same five values back in that exact sequence. Because ints and strings are mixed, a reordering
 * on one side misreads every later field.
 */
package com.hihonor.aipluginengine.voice.remote.asr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音识别返回结果
 */
public class SpeechRecognizerResult implements Parcelable {
    public static final Creator<SpeechRecognizerResult> CREATOR = new Creator<SpeechRecognizerResult>() {
        @Override
        public SpeechRecognizerResult createFromParcel(Parcel in) {
            SpeechRecognizerResult result = new SpeechRecognizerResult();
            result.errorCode = in.readInt();
            result.requestId = in.readString();
            result.sessionId = in.readString();
            result.resultType = in.readInt();
            result.message = in.readString();

            return result;
        }

        @Override
        public SpeechRecognizerResult[] newArray(int size) {
            return new SpeechRecognizerResult[size];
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
     * resultType
     */
    public int resultType;

    /**
     * message
     */
    public String message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // An instance whose fields were never set writes zeros for both ints and nulls for the
        // strings, and these read back unchanged.
        dest.writeInt(errorCode);
        dest.writeString(requestId);
        dest.writeString(sessionId);
        dest.writeInt(resultType);
        dest.writeString(message);
    }
}
