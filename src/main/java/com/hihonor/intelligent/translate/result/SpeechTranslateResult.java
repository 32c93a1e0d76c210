package com.hihonor.intelligent.translate.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * One event of a streamed speech translation: the recognised text and its translation so far
 * ("partial") or for the whole utterance ("final").
 */
public class SpeechTranslateResult extends ExecuteResult {
    private String resultType;

    private String src;

    private String dst;

    private String srcLanguage;

    private String dstLanguage;

    public String getResultType() {
        return resultType;
    }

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
