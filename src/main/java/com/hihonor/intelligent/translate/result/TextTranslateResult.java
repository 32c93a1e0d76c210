package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a text translation: one result per text sent, in order.
 */
public class TextTranslateResult extends ExecuteResult {
    private List<Result> result = new ArrayList<>();

    public List<Result> getResult() {
        return result;
    }

    /**
     * One translated text with its languages.
     */
    public static class Result {
        private String src;

        private String dst;

        private String srcLanguage;

        private String dstLanguage;

        public String getSrc() {
            return src;
        }

        public String getDst() {
            return dst;
        }

        public String getSrcLanguage() {
            return srcLanguage;
        }

        public String getDstLanguage() {
            return dstLanguage;
        }
    }
}
