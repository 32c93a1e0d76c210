/*
 * Tests a TTS cache task against a stored key. Kind 0 uses TtsCacheManager's clearing matcher, and
 * any other kind uses its audio-status matcher.
 */
package com.hihonor.intelligent.voicekit;

import java.util.function.Predicate;

public final class TtsCacheTaskPredicate implements Predicate {
    public final String key;
    public final int kind;

    public TtsCacheTaskPredicate(String key, int kind) {
        this.kind = kind;
        this.key = key;
    }

    @Override
    public final boolean test(Object object) {
        int kind = this.kind;
        String key = this.key;
        // The argument is cast before the switch, so a non-task object throws ClassCastException
        // whatever the kind.
        TtsCacheTask ttsCacheTask = (TtsCacheTask) object;
        switch (kind) {
            case 0:
                return TtsCacheManager.matchesTtsIdForClear(key, ttsCacheTask);
            default:
                return TtsCacheManager.matchesTtsIdForAudioStatus(key, ttsCacheTask);
        }
    }
}
