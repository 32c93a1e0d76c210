package com.hihonor.intelligent.asr.result;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * The answer to a transcription upload: the conversation id under which its text is queried.
 */
public class SpeechOfflineRecognizerTaskResult extends ExecuteResult {
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
