/*
 * Holds a language detection answer as a JSON-style bean: the chosen language plus a list of
 * scored candidates, each a Possible. A maintainer reading it should treat language as the summary
 * and possible as the detail behind it.
 */
package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a language detection: the most likely language and every candidate with its score.
 */
public class DetectResult extends ExecuteResult {
    private String language;

    /**
     * Starts as an empty list, so getPossible returns a list even when the answer had no
     * candidates, unless setPossible is given null.
     */
    private List<Possible> possible = new ArrayList<>();

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<Possible> getPossible() {
        return possible;
    }

    /**
     * Replaces the list outright; the given list is kept as is, not copied.
     */
    public void setPossible(List<Possible> possible) {
        this.possible = possible;
    }

    /**
     * A candidate language and its score (0 to 1).
     */
    public static class Possible {
        private String language;

        /**
         * A primitive double, so a candidate without a score reads as 0.0.
         */
        private double score;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
