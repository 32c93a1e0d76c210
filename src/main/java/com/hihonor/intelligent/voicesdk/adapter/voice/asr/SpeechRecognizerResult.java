/*
 * A mutable holder handed to the listener's onRmsChanged, onPartialResult and onResult. Fields are
 * set one by one with no constructor, so any field an event does not set keeps its Java default:
 * db reads 0.0, errorCode reads 0, and the three strings read null. Readers should check the
 * getter that matches the callback they are in.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

/**
 * One recognizer event's data: the partial or final text, the volume in dB, and an error code
 * with its message.
 */
public class SpeechRecognizerResult {
    private float db;
    private String partialResult;
    private String finalResult;
    private int errorCode;
    private String msg;

    public float getDb() {
        return db;
    }

    public void setDb(float db) {
        this.db = db;
    }

    public String getPartialResult() {
        return partialResult;
    }

    public void setPartialResult(String partialResult) {
        this.partialResult = partialResult;
    }

    public String getFinalResult() {
        return finalResult;
    }

    public void setFinalResult(String finalResult) {
        this.finalResult = finalResult;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
