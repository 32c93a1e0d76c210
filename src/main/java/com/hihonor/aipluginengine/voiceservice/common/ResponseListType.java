/*
 * Captures the generic type List<Response> as a Gson TypeToken subclass so the element type
 * survives erasure. The deserializer passed in is only stored.
 */
package com.hihonor.aipluginengine.voiceservice.common;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * ResponseListType
 */
class ResponseListType extends TypeToken<List<Response>> {
    @SuppressWarnings("unused")
    private Messenger.MessengerDeserializer deserializer;

    @SuppressWarnings("unused")
    public ResponseListType(Messenger.MessengerDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
