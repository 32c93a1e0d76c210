/*
 * Identifies one message exchange: routing fields such as sender and receiver, the session,
 * interaction and dialog ids, and device, language and request details. Equality and hashing use
 * only seven fields: messageName, sender, receiver, appId, sessionId, interactionId and dialogId.
 * Two sessions that differ only in, say, taskId are therefore equal. The Parcel form writes all
 * seventeen fields in a fixed order that CREATOR reads back one for one.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Optional;

/**
 * Session
 */
public class Session implements Parcelable {

    public String messageName;

    public String sender;

    public String receiver;

    public String sessionId;

    /**
     * Stored as a short but parceled as an int; the cast on read restores the same value because
     * every short fits in an int.
     */
    public short interactionId;

    public long dialogId;

    public String appId;

    public String deviceId;

    public String language;

    public boolean isAsync;

    public String intent;

    public String checkId;

    public String scope;

    public String extra;

    public boolean isReply;

    public String reqApiType;

    public String taskId;

    @Override
    public String toString() {
        // Leaves out deviceId, language, isAsync, intent, extra and isReply.
        return "Session" + " messageName=" + this.messageName + " sender=" + this.sender + " receiver="
                + this.receiver + " appId=" + this.appId + " sessionId=" + this.sessionId + " interactionId="
                + this.interactionId + " dialogId=" + this.dialogId + " scope=" + this.scope + " checkId="
                + this.checkId + " reqApiType=" + this.reqApiType + " taskId=" + this.taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Yields null for null or non-Session arguments. Because isInstance accepts subclasses, a
        // CommonHeader with the same seven fields equals a plain Session.
        Session obj2 = Optional.ofNullable(obj != null && Session.class.isInstance(obj) ?
                Session.class.cast(obj) : null).orElse(null);
        if (obj2 == null) {
            return false;
        }

        // TextUtils.equals treats two nulls as equal, so unset string fields match each other.
        return TextUtils.equals(messageName, obj2.messageName)
                && TextUtils.equals(sender, obj2.sender)
                && TextUtils.equals(receiver, obj2.receiver)
                && TextUtils.equals(appId, obj2.appId)
                && TextUtils.equals(sessionId, obj2.sessionId)
                && interactionId == obj2.interactionId
                && dialogId == obj2.dialogId;
    }

    @Override
    public int hashCode() {
        // Concatenation turns null strings into the text null, so equal sessions build the same
        // string and hash alike. For example, messageName a, all other strings null, interactionId
        // 1 and dialogId 2 give anullnullnullnull12.
        return (messageName + sender + receiver + appId + sessionId + interactionId + dialogId).hashCode();
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            Session session = new Session();
            session.messageName = in.readString();
            session.sender = in.readString();
            session.receiver = in.readString();
            session.sessionId = in.readString();
            session.interactionId = (short) in.readInt();
            session.dialogId = in.readLong();
            session.appId = in.readString();
            session.deviceId = in.readString();
            session.language = in.readString();
            session.isAsync = in.readByte() != 0;
            session.intent = in.readString();
            session.checkId = in.readString();
            session.scope = in.readString();
            session.extra = in.readString();
            // isAsync travels as a byte while isReply uses Parcel.readBoolean, which exists from
            // API level 29; each read must keep the same form as its matching write.
            session.isReply = in.readBoolean();
            session.reqApiType = in.readString();
            session.taskId = in.readString();
            return session;
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageName);
        dest.writeString(sender);
        dest.writeString(receiver);
        dest.writeString(sessionId);
        dest.writeInt(interactionId);
        dest.writeLong(dialogId);
        dest.writeString(appId);
        dest.writeString(deviceId);
        dest.writeString(language);
        dest.writeByte(isAsync ? (byte) 1 : (byte) 0);
        dest.writeString(intent);
        dest.writeString(checkId);
        dest.writeString(scope);
        dest.writeString(extra);
        dest.writeBoolean(isReply);
        dest.writeString(reqApiType);
        dest.writeString(taskId);
    }
}
