package com.hihonor.intelligent.entity;

import android.net.Uri;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.bean.CommonRequest;

/**
 * A transcription request: the audio file to upload (kept on the device, not sent), its format
 * (the length is measured from the file at start) and its language.
 */
public class SpeechOfflineRecognizerReq extends CommonRequest {
    private transient Uri audioUri;

    private SpeechRecognizerRequest.AudioFormatBean audioFormat = new SpeechRecognizerRequest.AudioFormatBean();

    private String language;

    public Uri getAudioUri() {
        return audioUri;
    }

    public void setAudioUri(Uri audioUri) {
        this.audioUri = audioUri;
    }

    public SpeechRecognizerRequest.AudioFormatBean getAudioFormat() {
        return audioFormat;
    }

    public void setAudioFormat(SpeechRecognizerRequest.AudioFormatBean audioFormat) {
        this.audioFormat = audioFormat;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
