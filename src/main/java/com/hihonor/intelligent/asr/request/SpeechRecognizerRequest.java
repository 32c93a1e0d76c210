/*
 * Carries the settings of one speech recognition request on top of the shared CommonRequest
 * fields. Callers fill it through setters and read it back through getters, with no checks or
 * conversion in between. The top-level fields hold the business id, language, mode, request type
 * and two VAD values, and four option switches start off. The nested AudioFormatBean describes the
 * audio and comes preset to 16, one channel, "raw", "pcm" and 16000, so a caller only sets the
 * values that differ.
 */
package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

public class SpeechRecognizerRequest extends CommonRequest {
    /**
     * Starts as null, since nothing here creates a default AudioFormatBean; a caller must set one
     * before the request carries any audio format.
     */
    private AudioFormatBean audioFormat;

    private String businessId;

    private String language;

    private String mode;

    private String reqType;

    /**
     * Both VAD values are plain ints with no range check, and they stay 0 until their setters run.
     */
    private int vadEnd;

    private int vadFront;

    /**
     * The four switches stay false until turned on; the explicit initialisers match Java's default
     * for boolean.
     */
    private boolean isOpenCts = false;

    private boolean isOpenParagraph = false;

    private boolean isOpenSmooth = false;

    private boolean isOpenWordOffset = false;

    public AudioFormatBean getAudioFormat() {
        return this.audioFormat;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String getLanguage() {
        return this.language;
    }

    public String getMode() {
        return this.mode;
    }

    public String getReqType() {
        return this.reqType;
    }

    public int getVadEnd() {
        return this.vadEnd;
    }

    public int getVadFront() {
        return this.vadFront;
    }

    /**
     * The getter shares its name with the field, while the matching setter drops the is prefix as
     * setOpenCts; the other three switches follow the same pattern.
     */
    public boolean isOpenCts() {
        return this.isOpenCts;
    }

    public boolean isOpenParagraph() {
        return this.isOpenParagraph;
    }

    public boolean isOpenSmooth() {
        return this.isOpenSmooth;
    }

    public boolean isOpenWordOffset() {
        return this.isOpenWordOffset;
    }

    public void setAudioFormat(AudioFormatBean audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setOpenCts(boolean isOpenCts) {
        this.isOpenCts = isOpenCts;
    }

    public void setOpenParagraph(boolean isOpenParagraph) {
        this.isOpenParagraph = isOpenParagraph;
    }

    public void setOpenSmooth(boolean isOpenSmooth) {
        this.isOpenSmooth = isOpenSmooth;
    }

    public void setOpenWordOffset(boolean isOpenWordOffset) {
        this.isOpenWordOffset = isOpenWordOffset;
    }

    public void setReqType(String reqType) {
        this.reqType = reqType;
    }

    public void setVadEnd(int vadEnd) {
        this.vadEnd = vadEnd;
    }

    public void setVadFront(int vadFront) {
        this.vadFront = vadFront;
    }

    /**
     * A separate class from the AudioFormatBean nested in SpeechWithDetectRecognizerRequest, so
     * the two are not interchangeable, and only this one has audioLength.
     */
    public static class AudioFormatBean {
        /**
         * Has no initialiser, so it stays 0 until setAudioLength is called, unlike the preset
         * fields below.
         */
        private int audioLength;

        private int bitRate = 16;

        private int channel = 1;

        private String compress = "raw";

        private String format = "pcm";

        private int sampleRate = 16000;

        public int getAudioLength() {
            return this.audioLength;
        }

        public int getBitRate() {
            return this.bitRate;
        }

        public int getChannel() {
            return this.channel;
        }

        public String getCompress() {
            return this.compress;
        }

        public String getFormat() {
            return this.format;
        }

        public int getSampleRate() {
            return this.sampleRate;
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setChannel(int channel) {
            this.channel = channel;
        }

        public void setCompress(String compress) {
            this.compress = compress;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setSampleRate(int sampleRate) {
            this.sampleRate = sampleRate;
        }
    }
}
