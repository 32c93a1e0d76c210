/*
 * Data holder for an inference request that adds an endpoint, extension parameters, intents,
 * location, messages, session, app switches and a client timestamp to the fields of
 * BaseMmqaRequest. Callers fill it through setters before passing it to infer, and
 * CommonQaV2Request extends it.
 */
package com.hihonor.intelligent.mmqa.request;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.bean.Intent;
import com.hihonor.intelligent.bean.KeyValue;
import com.hihonor.intelligent.bean.Location;
import com.hihonor.intelligent.bean.Session;

import java.util.List;
import java.util.Map;

/**
 * Nothing is validated or defaulted here: object fields stay null and ts stays 0 until set.
 */
public class InferRequest extends BaseMmqaRequest {
    // 用于接收推理结果返回的地址
    private Endpoint endpoint;
    // 扩展参数
    private Map<String, String> extendParams;
    // 端侧意图识别的结果，可选。可以是一个集合
    private List<Intent> intentList;
    // 经纬度
    private Location location;
    // 一组消息，无论是初次问答还是多轮问答，都用它来表达
    private List<InputMessage> messageList;
    // 用于跟踪会话的信息
    private Session session;
    // APP设置的开关，用以描述APP的可用能力
    private List<KeyValue> switches;
    // 客户端下发的时间戳
    private long ts;

    public Endpoint getEndpoint() {
        return endpoint;
    }

    /**
     * Getters for maps and lists return the same instance the setter stored, so a caller who
     * changes it later also changes the request.
     */
    public Map<String, String> getExtendParams() {
        return extendParams;
    }

    public List<Intent> getIntentList() {
        return intentList;
    }

    public Location getLocation() {
        return location;
    }

    public List<InputMessage> getMessageList() {
        return messageList;
    }

    public Session getSession() {
        return session;
    }

    public List<KeyValue> getSwitches() {
        return switches;
    }

    public long getTs() {
        return ts;
    }

    public void setEndpoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setExtendParams(Map<String, String> extendParams) {
        this.extendParams = extendParams;
    }

    public void setIntentList(List<Intent> intentList) {
        this.intentList = intentList;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setMessageList(List<InputMessage> messageList) {
        this.messageList = messageList;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setSwitches(List<KeyValue> switches) {
        this.switches = switches;
    }

    /**
     * ts is stored as given; no unit conversion or clock reading happens here.
     */
    public void setTs(long ts) {
        this.ts = ts;
    }
}
