/*
 * Holds one speech recognition result on top of the shared ExecuteResult fields. It carries the
 * recognised text, its offset and duration as longs, a result type, user and utterance ids, a
 * segment flag and a list of per-word timings. Gson SerializedName annotations fix the JSON keys
 * of that list and of each WordOffset entry, whose only behaviour is a readable toString.
 */
package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class SpeechRecognizerResult extends ExecuteResult {
    private long duration;

    /**
     * The getter is isNeedSegment and the setter is setNeedSegment; with no SerializedName here,
     * Gson takes the JSON key from the field name, isNeedSegment by default.
     */
    private boolean isNeedSegment;

    private long offset;

    private String resultType;

    private String text;

    private String userId;

    private String uttId;

    /**
     * Null until set, and the setter stores the list reference itself rather than a copy.
     */
    @SerializedName("wordOffset")
    private List<WordOffset> wordOffset;

    public long getDuration() {
        return this.duration;
    }

    public long getOffset() {
        return this.offset;
    }

    public String getResultType() {
        return this.resultType;
    }

    public String getText() {
        return this.text;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUttId() {
        return this.uttId;
    }

    public List<WordOffset> getWordOffset() {
        return this.wordOffset;
    }

    public boolean isNeedSegment() {
        return this.isNeedSegment;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setNeedSegment(boolean isNeedSegment) {
        this.isNeedSegment = isNeedSegment;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUttId(String uttId) {
        this.uttId = uttId;
    }

    public void setWordOffset(List<WordOffset> wordOffset) {
        this.wordOffset = wordOffset;
    }

    /**
     * Has no accessors, so within this code its fields are read only by toString.
     */
    public static class WordOffset {
        /**
         * Boxed Integer rather than int, so a value that is never set stays null and toString
         * prints it as null.
         */
        @SerializedName("duration")
        private Integer duration;

        @SerializedName("offset")
        private Integer offset;

        @SerializedName("word")
        private String word;

        /**
         * For word "hi", offset 120 and duration 300 this returns WordOffset{ word='hi',
         * offset=120, duration=300}, with a space after the opening brace.
         */
        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            builder.append("WordOffset{");
            builder.append(" word='");
            builder.append(this.word);
            builder.append('\'');
            builder.append(", offset=");
            builder.append(this.offset);
            builder.append(", duration=");
            builder.append(this.duration);
            builder.append('}');
            return builder.toString();
        }
    }
}
