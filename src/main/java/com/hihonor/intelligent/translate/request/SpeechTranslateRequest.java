/*
 * Carries the settings for one speech translation session: business id, source and target
 * language, and a nested audio format, on top of whatever CommonRequest holds. Every accessor is a
 * plain get or set with no checks, so null strings and zero numbers pass through unchanged. The
 * SerializedName annotations fix the Gson JSON keys, so a field can be renamed without changing
 * the key as long as its annotation stays.
 */
package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

import com.google.gson.annotations.SerializedName;

/**
 * 语音翻译请求体
 */
public class SpeechTranslateRequest extends CommonRequest {
    /**
     * Unlike the other fields, businessId has no SerializedName, so Gson takes the key from the
     * field name itself, and renaming this field changes the JSON key.
     */
    private String businessId;
    @SerializedName(value = "srcLanguage")
    private String srcLanguage;
    @SerializedName(value = "dstLanguage")
    private String dstLanguage;

    /**
     * Serialized as a nested object under audioFormat, and null until setAudioFormat is called.
     */
    @SerializedName(value = "audioFormat")
    private AudioFormatBean audioFormat;

    /**
     * 音频格式参数
     */
    public static class AudioFormatBean {
        /**
         * sampleRate and bitRate are ints, so a value that was never set is 0 rather than absent.
         */
        @SerializedName(value = "sampleRate")
        private int sampleRate;
        @SerializedName(value = "bitRate")
        private int bitRate;
        @SerializedName(value = "channel")
        private String channel;
        @SerializedName(value = "format")
        private String format;
        @SerializedName(value = "compress")
        private String compress;

        public int getBitRate() {
            return bitRate;
        }

        public String getChannel() {
            return channel;
        }

        public String getCompress() {
            return compress;
        }

        public String getFormat() {
            return format;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public void setChannel(String channel) {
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

    public AudioFormatBean getAudioFormat() {
        return audioFormat;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public void setAudioFormat(AudioFormatBean audioFormat) {
        this.audioFormat = audioFormat;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }
}
