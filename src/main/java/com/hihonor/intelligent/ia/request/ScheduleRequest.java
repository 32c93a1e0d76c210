package com.hihonor.intelligent.ia.request;

import com.hihonor.intelligent.bean.Agent;
import com.hihonor.intelligent.bean.AiBooth;
import com.hihonor.intelligent.bean.AppInstallation;
import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.bean.Intent;
import com.hihonor.intelligent.bean.KeyValue;
import com.hihonor.intelligent.bean.Location;
import com.hihonor.intelligent.bean.Session;

import java.util.List;
import java.util.Map;

/**
 * schedule请求实体类
 */
public class ScheduleRequest {
    // 响应协议设备端发起请求时上送 service_name,URL
    private Endpoint endpoint;

    // 租户ID,与服务端约定
    private String businessTag;

    // 会话信息，上报请求后服务下发
    private Session session;

    // 响应协议设备端发起请求时上送
    private long ts;

    // 端测本地已安装应用信息，应用名称 ,版本等
    private List<AppInstallation> appInstallations;

    // 端上输入消息，包含当前端侧输入文本、历史会话输入文本、意图上下文输入文本
    private List<InputMessage> messageList;

    // 端测解析到的意图列表
    private List<Intent> intentList;

    // 当前端侧设备所在的地理位置、城市、国家信息
    private Location location;

    // 各个业务端上用以传递特定信息的字段，分场景，与服务端约定
    private Map<String, String> extendParams;

    // 超级小艺AI官方交互协议
    private Agent agent;

    // 超级小艺端上AI官方交互协议
    private AiBooth aiBooth;

    // 输入开关
    private List<KeyValue> switches;

    /**
     * 获取endpoint
     *
     * @return endpoint
     */
    public Endpoint getEndpoint() {
        // Gson serializes this class by its field names, so renaming a field changes the JSON key
        // sent to the server. Null fields are left out under Gson's defaults.
        return endpoint;
    }

    /**
     * 获取businessTag
     *
     * @return businessTag
     */
    public String getBusinessTag() {
        // schedule reads this value twice: once for checkBusinessTag and once for the
        // x-business-tag header.
        return businessTag;
    }

    /**
     * 获取session
     *
     * @return session
     */
    public Session getSession() {
        return session;
    }

    /**
     * 获取ts
     *
     * @return ts
     */
    public long getTs() {
        // This stays 0 until set. schedule overwrites it with the current epoch milliseconds just
        // before serializing.
        return ts;
    }

    /**
     * 获取appInstallations
     *
     * @return appInstallations
     */
    public List<AppInstallation> getAppInstallations() {
        // The list is returned as stored, not copied, so changes made through it show up in the
        // JSON that is sent.
        return appInstallations;
    }

    /**
     * 获取messageList
     *
     * @return messageList
     */
    public List<InputMessage> getMessageList() {
        return messageList;
    }

    /**
     * 获取提取的意图列表
     *
     * @return intent list
     */
    public List<Intent> getIntentList() {
        return intentList;
    }

    /**
     * 获取location
     *
     * @return location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * 获取extendParams
     *
     * @return extendParams
     */
    public Map<String, String> getExtendParams() {
        // Gson writes this map as a JSON object with one string member per entry.
        return extendParams;
    }

    /**
     * 获取agent
     *
     * @return agent
     */
    public Agent getAgent() {
        return agent;
    }

    /**
     * 获取aiBooth
     *
     * @return aiBooth
     */
    public AiBooth getAiBooth() {
        return aiBooth;
    }

    /**
     * 获取switches
     *
     * @return switches
     */
    public List<KeyValue> getSwitches() {
        return switches;
    }

    /**
     * 设置endpoint
     *
     * @param endpoint endpoint
     */
    public void setEndpoint(Endpoint endpoint) {
        // schedule replaces whatever is set here with the ability's own endpoint.
        this.endpoint = endpoint;
    }

    /**
     * 设置businessTag
     *
     * @param businessTag businessTag
     */
    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    /**
     * 设置session
     *
     * @param session session
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * 设置ts
     *
     * @param ts ts
     */
    public void setTs(long ts) {
        // A value set here does not survive a schedule call.
        this.ts = ts;
    }

    /**
     * 设置appInstallations
     *
     * @param appInstallations appInstallations
     */
    public void setAppInstallations(List<AppInstallation> appInstallations) {
        // The setters keep the given reference, so the caller and this request share the same list
        // or map.
        this.appInstallations = appInstallations;
    }

    /**
     * 设置messageList
     *
     * @param messageList messageList
     */
    public void setMessageList(List<InputMessage> messageList) {
        this.messageList = messageList;
    }

    /**
     * 设置intentList
     *
     * @param intentList intentList
     */
    public void setIntentList(List<Intent> intentList) {
        this.intentList = intentList;
    }

    /**
     * 设置location
     *
     * @param location location
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * 设置extendParams
     *
     * @param extendParams extendParams
     */
    public void setExtendParams(Map<String, String> extendParams) {
        this.extendParams = extendParams;
    }

    /**
     * 设置agent
     *
     * @param agent agent
     */
    public void setAgent(Agent agent) {
        this.agent = agent;
    }

    /**
     * 设置aiBooth
     *
     * @param aiBooth aiBooth
     */
    public void setAiBooth(AiBooth aiBooth) {
        this.aiBooth = aiBooth;
    }

    /**
     * 设置switches
     *
     * @param switches switches
     */
    public void setSwitches(List<KeyValue> switches) {
        this.switches = switches;
    }
}
