/*
 * Carries a response's status, request and session tags, priority and four typed lists, and moves
 * them through a Parcel. The parcel constructor and writeToParcel read and write the same fourteen
 * values in the same order, with the four lists last. The private fields carry Gson SerializedName
 * keys, so the same object can also be mapped to JSON. CREATOR delegates to the parcel
 * constructor.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * VoiceKitMessage
 */
public class VoiceKitMessage implements Parcelable {
    /**
     * isLastNlp
     */
    @SerializedName(value = "isLastNlp")
    private boolean isLastNlp = true;

    /**
     * Session
     */
    @SerializedName(value = "session")
    private Session session = new Session();

    /**
     * 响应码
     */
    @SerializedName(value = "errorCode")
    private int errorCode;

    /**
     * 错误信息
     */
    @SerializedName(value = "errorMsg")
    private String errorMsg;

    /**
     * latency
     */
    @SerializedName(value = "latency")
    private int latency = 0;

    /**
     * 请求标识
     */
    public String requestId;

    /**
     * 会话标识
     */
    public String sessionTag;

    /**
     * 返回结果类型
     */
    public int resultType;

    /**
     * 是否有NLP结果
     */
    public boolean hasNlp = false;

    /**
     * 响应优先级
     */
    public int priority;

    /**
     * 额外上下文
     */
    @SerializedName(value = "contexts")
    private List<HeaderPayload> contexts;

    /**
     * 意图列表
     */
    @SerializedName(value = "directives")
    private List<HeaderPayload> directives;

    /**
     * 额外事件
     */
    @SerializedName(value = "events")
    private List<HeaderPayload> events;

    /**
     * 额外下发指令
     */
    @SerializedName(value = "remoteDirectives")
    private List<RemoteDirectives> remoteDirectives;

    /**
     * VoiceKitMessage构造函数
     */
    public VoiceKitMessage() {
        // Each list starts empty rather than null, so callers and Gson defaults begin from a
        // usable list.
        contexts = new ArrayList<>(1);
        directives = new ArrayList<>(1);
        events = new ArrayList<>(1);
        remoteDirectives = new ArrayList<>(1);
    }

    /**
     * VoiceKitMessage构造函数
     *
     * @param in Parcel
     */
    public VoiceKitMessage(Parcel in) {
        // The lists must exist before the readTypedList calls below, because those calls fill an
        // existing list.
        contexts = new ArrayList<>(1);
        directives = new ArrayList<>(1);
        events = new ArrayList<>(1);
        remoteDirectives = new ArrayList<>(1);
        // Byte encoding of booleans mirrors writeToParcel: nonzero reads as true.
        isLastNlp = in.readByte() != 0;
        // This replaces the default Session with whatever was parceled, including null if the
        // sender wrote null.
        session = in.readParcelable(Session.class.getClassLoader());
        errorCode = in.readInt();
        errorMsg = in.readString();
        latency = in.readInt();
        requestId = in.readString();
        sessionTag = in.readString();
        resultType = in.readInt();
        hasNlp = in.readByte() != 0;
        priority = in.readInt();
        // List order contexts, directives, events, remoteDirectives must match the writes at the
        // end of writeToParcel.
        in.readTypedList(contexts, HeaderPayload.CREATOR);
        in.readTypedList(directives, HeaderPayload.CREATOR);
        in.readTypedList(events, HeaderPayload.CREATOR);
        in.readTypedList(remoteDirectives, RemoteDirectives.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Field order from here on is the contract with the parcel constructor; moving a line on
        // one side shifts every later read.
        dest.writeByte((byte) (isLastNlp ? 1 : 0));
        dest.writeParcelable(session, flags);
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeInt(latency);
        dest.writeString(requestId);
        dest.writeString(sessionTag);
        dest.writeInt(resultType);
        dest.writeByte((byte) (hasNlp ? 1 : 0));
        dest.writeInt(priority);
        // Each list is written with its size and then every element through the element's own
        // writeToParcel.
        dest.writeTypedList(contexts);
        dest.writeTypedList(directives);
        dest.writeTypedList(events);
        dest.writeTypedList(remoteDirectives);
    }

    /**
     * VoiceKitMessage
     */
    public static final Creator<VoiceKitMessage> CREATOR = new Creator<VoiceKitMessage>() {
        @Override
        public VoiceKitMessage createFromParcel(Parcel in) {
            return new VoiceKitMessage(in);
        }

        @Override
        public VoiceKitMessage[] newArray(int size) {
            return new VoiceKitMessage[size];
        }
    };
}
