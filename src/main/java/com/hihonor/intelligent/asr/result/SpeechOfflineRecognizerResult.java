package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * The text of a finished transcription task.
 */
public class SpeechOfflineRecognizerResult extends ExecuteResult {
    private String conversationId;

    private String text;

    public String getConversationId() {
        return conversationId;
    }

    public String getText() {
        return text;
    }
}
