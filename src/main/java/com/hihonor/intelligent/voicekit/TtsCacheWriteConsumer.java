/*
 * Appends a fixed audio byte array, under a fixed key, to each TTS cache task it receives by
 * delegating to TtsCacheManager.appendTtsAudio.
 */
package com.hihonor.intelligent.voicekit;

import java.util.function.Consumer;

public final class TtsCacheWriteConsumer implements Consumer {
    public final byte[] data;
    public final String key;

    public TtsCacheWriteConsumer(String key, byte[] data) {
        this.data = data;
        this.key = key;
    }

    @Override
    public final void accept(Object object) {
        String key = this.key;
        TtsCacheManager.appendTtsAudio(this.data, key, (TtsCacheTask) object);
    }
}
