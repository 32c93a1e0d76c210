package com.hihonor.intelligent.util;

import java.io.File;

/**
 * Measures audio files in the SDK's audio format (raw PCM, 16 kHz, 16 bit, mono).
 */
public final class AudioUtil {
    private static final int BYTES_PER_SECOND = 16000 * 2;

    private static final int MILLIS_PER_SECOND = 1000;

    private AudioUtil() {
    }

    /**
     * The duration of the audio file at path in milliseconds, 0 when there is no such file.
     */
    public static int getDuration(String path) {
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return 0;
        }
        return (int) (file.length() * MILLIS_PER_SECOND / BYTES_PER_SECOND);
    }
}
