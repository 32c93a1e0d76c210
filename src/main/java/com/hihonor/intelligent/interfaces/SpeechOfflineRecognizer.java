package com.hihonor.intelligent.interfaces;

import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechOfflineRecognizerTaskResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.entity.SpeechOfflineRecognizerReq;

/**
 * Transcription of a recorded audio file by the cloud: start a task, upload the file, then query
 * the task's text by its conversation id.
 */
public interface SpeechOfflineRecognizer {
    void start(SpeechOfflineRecognizerReq request, Bundle options,
               EventListener<SpeechOfflineRecognizerTaskResult> eventListener);

    void write(Uri uri, EventListener<ExecuteResult> eventListener);

    boolean isRunning();

    void getLongAftResult(Bundle options, EventListener<SpeechOfflineRecognizerResult> eventListener);
}
