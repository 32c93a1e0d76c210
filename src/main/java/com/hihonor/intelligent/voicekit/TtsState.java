/*
 * Integer constants for a TTS engine lifecycle, from NA through initializing and initialized to
 * destroying, with a source-only State annotation.
 */
package com.hihonor.intelligent.voicekit;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class TtsState {
    public static final int DESTROYING = 3;

    public static final int INITIALIZED = 2;

    public static final int INITIALIZING = 1;

    public static final int NA = 0;

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {
    }
}
