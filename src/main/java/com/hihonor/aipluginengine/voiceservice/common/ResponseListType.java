package com.hihonor.aipluginengine.voiceservice.common;

import reflection.TypeHolder;

import java.util.List;

/**
 * ResponseListType
 */
class ResponseListType extends TypeHolder<List<Response>> {
    /**
     * Only stored here; nothing in this class reads the deserializer.
     */
    @SuppressWarnings("unused")
    private Messenger.MessengerDeserializer deserializer;

    @SuppressWarnings("unused")
    public ResponseListType(Messenger.MessengerDeserializer deserializer) {
        this.deserializer = deserializer;
    }
}
