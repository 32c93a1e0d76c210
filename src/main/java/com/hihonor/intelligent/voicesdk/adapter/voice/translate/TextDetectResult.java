/*
 * The result that AiDetectListener.onDetectResult receives: a list of Possible entries, each one a
 * language tag with a float score. Both classes are plain mutable holders. result stays null until
 * setResult is called, and an unset score reads 0.0, so a reader must handle a missing list as
 * well as an empty one.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.translate;

import java.util.List;

/**
 * Detected languages, most likely first, whichever engine answered.
 */
public class TextDetectResult {
    private List<Possible> result;

    public List<Possible> getResult() {
        return result;
    }

    public void setResult(List<Possible> result) {
        this.result = result;
    }

    public static class Possible {
        private String language;
        private float score;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
