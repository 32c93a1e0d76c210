package com.hihonor.intelligent.tts.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Adds the audio chunk and the originating request id to an ExecuteResult. A code of "0" marks an
 * audio chunk, and AUDIO_END marks completion.
 */
public class SpeechSynthesizerResult extends ExecuteResult {
    /**
     * audio cancel.
     */
    public static final String AUDIO_CANCEL = "2";

    /**
     * audio end.
     */
    public static final String AUDIO_END = "1";

    /**
     * audio stream complete.
     */
    public static final String AUDIO_STREAM_COMPLETE = "3";

    private byte[] audio;

    private String id;

    /**
     * Get audio .
     *
     * @return audio
     */
    public byte[] getAudio() {
        return audio;
    }

    public String getId() {
        return id;
    }

    /**
     * Set audio .
     *
     * @param audio audio
     */
    public void setAudio(byte[] audio) {
        this.audio = audio;
    }

    public void setId(String id) {
        this.id = id;
    }
}
