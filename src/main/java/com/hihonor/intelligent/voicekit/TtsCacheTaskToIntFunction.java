/*
 * Maps a TTS cache task to the text length TtsCacheManager reports for it.
 */
package com.hihonor.intelligent.voicekit;

import java.util.function.ToIntFunction;

public final class TtsCacheTaskToIntFunction implements ToIntFunction {
    @Override
    public final int applyAsInt(Object object) {
        return TtsCacheManager.getTextLength((TtsCacheTask) object);
    }
}
