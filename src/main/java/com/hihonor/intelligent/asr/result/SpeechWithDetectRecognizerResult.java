package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * Result of the recognizer with language detection: the text so far ("partial") or of the whole
 * sentence ("final"), and which of the request's languages it was spoken in.
 */
public class SpeechWithDetectRecognizerResult extends ExecuteResult {
    private String resultType;

    private String text;

    private String detectLangsResult;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDetectLangsResult() {
        return detectLangsResult;
    }

    public void setDetectLangsResult(String detectLangsResult) {
        this.detectLangsResult = detectLangsResult;
    }
}
