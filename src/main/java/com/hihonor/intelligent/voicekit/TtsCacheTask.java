/*
 * Holds one piece of text to synthesize with its id, its lifecycle status, the audio collected for
 * it so far and the request used to synthesize it. It also carries flags for re-requesting from
 * the cloud, for whether audio is needed, and for whether the task starts or ends an utterance.
 * TtsCacheManager reads and updates these fields, and the class itself performs no checks.
 */
package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;

public class TtsCacheTask {

    /**
     * Lifecycle in ascending order: not requested, requesting, request ended, speaking, speak
     * ended; the manager compares getTtsStatus against these raw values.
     */
    public static final int TTS_STATUS_REQUEST_NO = 0;
    public static final int TTS_STATUS_REQUEST_ING = 1;
    public static final int TTS_STATUS_REQUEST_END = 2;
    public static final int TTS_STATUS_SPEAK_ING = 3;
    public static final int TTS_STATUS_SPEAK_END = 4;

    private byte[] ttsAudio;

    private String ttsId;

    private String ttsText;

    private int ttsStatus;

    private boolean isReRequestCloud;

    private boolean isNeedAudio;

    private boolean isTaskFinal;

    private boolean isTaskStart;

    private SpeechSynthesizerRequest request;

    /**
     * A new task starts with no audio, needs audio and is not marked for re-request; the start and
     * final flags begin false.
     */
    public TtsCacheTask(String ttsId, String ttsText, int ttsStatus, SpeechSynthesizerRequest request) {
        this.ttsId = ttsId;
        this.ttsText = ttsText;
        this.ttsStatus = ttsStatus;
        this.isReRequestCloud = false;
        this.isNeedAudio = true;
        this.request = request;
    }

    public SpeechSynthesizerRequest getRequest() {
        return request;
    }

    /**
     * Returns the stored array itself, so changes made through it affect the task.
     */
    public byte[] getTtsAudio() {
        return this.ttsAudio;
    }

    public String getTtsId() {
        return this.ttsId;
    }

    public int getTtsStatus() {
        return this.ttsStatus;
    }

    public String getTtsText() {
        return this.ttsText;
    }

    public boolean isNeedAudio() {
        return this.isNeedAudio;
    }

    public boolean isReRequestCloud() {
        return this.isReRequestCloud;
    }

    public boolean isTaskFinal() {
        return this.isTaskFinal;
    }

    public boolean isTaskStart() {
        return this.isTaskStart;
    }

    public void setNeedAudio(boolean isNeedAudio) {
        this.isNeedAudio = isNeedAudio;
    }

    public void setReRequestCloud(boolean isReRequestCloud) {
        this.isReRequestCloud = isReRequestCloud;
    }

    public void setRequest(SpeechSynthesizerRequest request) {
        this.request = request;
    }

    public void setTaskFinal(boolean isTaskFinal) {
        this.isTaskFinal = isTaskFinal;
    }

    public void setTaskStart(boolean isTaskStart) {
        this.isTaskStart = isTaskStart;
    }

    public void setTtsAudio(byte[] ttsAudio) {
        this.ttsAudio = ttsAudio;
    }

    public void setTtsId(String ttsId) {
        this.ttsId = ttsId;
    }

    public void setTtsStatus(int ttsStatus) {
        this.ttsStatus = ttsStatus;
    }

    public void setTtsText(String ttsText) {
        this.ttsText = ttsText;
    }

    @Override
    public String toString() {
        return "TtsCacheTask{ttsId='" + this.ttsId + "', ttsText='" + this.ttsText + "', ttsStatus=" + this.ttsStatus + ", isReRequestCloud=" + this.isReRequestCloud + ", isNeedAudio=" + this.isNeedAudio + ", isTaskStart=" + this.isTaskStart + ", isTaskFinal=" + this.isTaskFinal + '}';
    }
}
