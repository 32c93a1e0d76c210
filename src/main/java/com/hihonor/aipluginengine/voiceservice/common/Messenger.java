/*
 * Payload subtype with a single flag that is always true, since the only constructor sets it and
 * the field is final. Its Gson deserializer ignores the incoming JSON entirely and returns a new
 * default instance, so no JSON field reaches it.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.hihonor.aipluginengine.voiceservice.common.payload.Payload;

import java.lang.reflect.Type;

/**
 * Messenger
 */
public class Messenger extends Payload {

    public final boolean isNeedUnlock;

    public Messenger() {
        isNeedUnlock = true;
    }

    @Override
    public String toString() {
        return "Messenger{packageName='null', action='null', callParamsType='null', isNeedUnlock='"
                + isNeedUnlock + "'}";
    }

    public static final class MessengerDeserializer implements JsonDeserializer<Messenger> {
        @Override
        public Messenger deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return new Messenger();
        }
    }
}
