/*
 * Request for commonQaV2 that adds an input type, AiBooth data and Agent data to the fields
 * inherited from InferRequest.
 */
package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.bean.Agent;
import com.hihonor.intelligent.bean.AiBooth;

/**
 * Fields start as 0 or null and change only through the setters; getters return the stored objects
 * without copying.
 */
public class CommonQaV2Request extends InferRequest {
    // 询问类型
    private int inputType;

    // Ai信桌相关信息
    private AiBooth aiBooth;

    // agent相关信息
    private Agent agent;

    public Agent getAgent() {
        return agent;
    }

    public AiBooth getAiBooth() {
        return aiBooth;
    }

    public int getInputType() {
        return inputType;
    }

    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    public void setAiBooth(AiBooth aiBooth) {
        this.aiBooth = aiBooth;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
