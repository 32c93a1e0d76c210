package com.hihonor.intelligent.entity;

import com.hihonor.intelligent.bean.ExecuteResult;

/**
 * An upload progress event: data carries the percentage sent so far.
 */
public class SpeechOfflineCommonResult extends ExecuteResult {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
