/*
 * A result for hybrid synthesis that adds an utterance id to ExecuteResult, with string status
 * codes for the start, success and failure of a task; HybridTtsWrapper delivers it through
 * EventListener.
 */
package com.hihonor.intelligent.voicekit;

import com.hihonor.intelligent.bean.ExecuteResult;

public class HybridTtsResult extends ExecuteResult {
    private String utteranceId;

    /**
     * 任务开始
     * */
    public static final String TASK_START = "0";

    /**
     * 任务成功
     * */
    public static final String TASK_SUCCESS = "1";

    /**
     * 任务失败
     * */
    public static final String TASK_ERROR = "2";

    /**
     * 获取任务 Id
     * */
    public String getUtteranceId() {
        return utteranceId;
    }

    /**
     * 设置任务 Id
     * */
    public void setUtteranceId(String utteranceId) {
        this.utteranceId = utteranceId;
    }
}
