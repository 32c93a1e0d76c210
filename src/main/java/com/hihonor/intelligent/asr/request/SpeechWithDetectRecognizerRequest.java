/*
 * Carries the settings of a recognition request variant on top of the shared CommonRequest fields,
 * filled through setters with no checks. Beside the business id, language and the two VAD ints, it
 * adds a detectLangs string array and an isContinuousLangDetect flag that starts off. Its nested
 * AudioFormatBean presets 16, one channel, "raw", "pcm" and 16000 but has no audio length field.
 */
package com.hihonor.intelligent.asr.request;

import com.hihonor.intelligent.bean.CommonRequest;

public class SpeechWithDetectRecognizerRequest extends CommonRequest {
    private AudioFormatBean audioFormat;

    private String businessId;

    /**
     * Stays false until setContinuousLangDetect(true) is called; the getter keeps the is prefix
     * while the setter drops it.
     */
    private boolean isContinuousLangDetect = false;

    /**
     * Null until set, and the setter stores the caller's array itself rather than a copy, so later
     * writes to that array show through getDetectLangs.
     */
    private String[] detectLangs;

    private String language;

    private int vadEnd;

    private int vadFront;

    public AudioFormatBean getAudioFormat() {
        return this.audioFormat;
    }

    public String getBusinessId() {
        return this.businessId;
    }

    public String[] getDetectLangs() {
        return this.detectLangs;
    }

    public String getLanguage() {
        return this.language;
    }

    public int getVadEnd() {
        return this.vadEnd;
    }

    public int getVadFront() {
        return this.vadFront;
    }

    public boolean isContinuousLangDetect() {
        return this.isContinuousLangDetect;
    }

    public void setAudioFormat(AudioFormatBean audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setContinuousLangDetect(boolean isContinuousLangDetect) {
        this.isContinuousLangDetect = isContinuousLangDetect;
    }

    public void setDetectLangs(String[] detectLangs) {
        this.detectLangs = detectLangs;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setVadEnd(int vadEnd) {
        this.vadEnd = vadEnd;
    }

    public void setVadFront(int vadFront) {
        this.vadFront = vadFront;
    }

    /**
     * Distinct from SpeechRecognizerRequest.AudioFormatBean despite the shared simple name, so an
     * instance of one cannot be passed to the other request's setAudioFormat.
     */
    public static class AudioFormatBean {
        private int bitRate = 16;

        private int channel = 1;

        private String compress = "raw";

        private String format = "pcm";

        private int sampleRate = 16000;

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
