package com.hihonor.intelligent.rag.request;

import com.hihonor.intelligent.bean.Endpoint;
import com.hihonor.intelligent.bean.InputMessage;
import com.hihonor.intelligent.bean.Intent;
import com.hihonor.intelligent.bean.KeyValue;
import com.hihonor.intelligent.bean.Location;
import com.hihonor.intelligent.bean.Session;

import java.util.List;
import java.util.Map;

/**
 * RagInferRequest
 *
 */
public class RagInferRequest {
    /**
     * endpoint
     */
    private Endpoint endpoint;

    /**
     * businessTag
     */
    private String businessTag;

    /**
     * ts
     */
    private long ts;

    /**
     * session
     */
    private Session session;

    /**
     * messageList
     */
    private List<InputMessage> messageList;

    /**
     * location
     */
    private Location location;

    /**
     * extendParams
     */
    private Map<String, String> extendParams;

    /**
     * intentList
     */
    private List<Intent> intentList;

    /**
     * switches
     */
    private List<KeyValue> switches;

    /**
     * metaVersion
     */
    private int metaVersion;

    /**
     * getEndpoint
     *
     * @return Endpoint
     */
    public Endpoint getEndpoint() {
        // Null until setEndpoint is called, because no default endpoint is created here.
        return endpoint;
    }

    /**
     * setEndpoint
     *
     * @param endpoint endpoint
     */
    public void setEndpoint(Endpoint endpoint) {
        // Stores the caller's object itself, so later changes the caller makes to it show up in
        // this request.
        this.endpoint = endpoint;
    }

    /**
     * getBusinessTag
     *
     * @return String
     */
    public String getBusinessTag() {
        return businessTag;
    }

    /**
     * setBusinessTag
     *
     * @param businessTag businessTag
     */
    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag;
    }

    /**
     * getTs
     *
     * @return long
     */
    public long getTs() {
        // Stays 0 until setTs is called, because a long field defaults to zero.
        return ts;
    }

    /**
     * setTs
     *
     * @param ts ts
     */
    public void setTs(long ts) {
        this.ts = ts;
    }

    /**
     * getSession
     *
     * @return Session
     */
    public Session getSession() {
        return session;
    }

    /**
     * setSession
     *
     * @param session session
     */
    public void setSession(Session session) {
        this.session = session;
    }

    /**
     * getMessageList
     *
     * @return List<InputMessage>
     */
    public List<InputMessage> getMessageList() {
        // Returns the stored list itself, or null if it was never set, so callers must handle null
        // as well as empty.
        return messageList;
    }

    /**
     * setMessageList
     *
     * @param messageList messageList
     */
    public void setMessageList(List<InputMessage> messageList) {
        // Keeps the caller's list reference, so adding to or clearing that list afterwards changes
        // this request too.
        this.messageList = messageList;
    }

    /**
     * getLocation
     *
     * @return Location
     */
    public Location getLocation() {
        return location;
    }

    /**
     * setLocation
     *
     * @param location location
     */
    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * getExtendParams
     *
     * @return Map<String, String>
     */
    public Map<String, String> getExtendParams() {
        // Returns the stored map itself, or null if none was set.
        return extendParams;
    }

    /**
     * setExtendParams
     *
     * @param extendParams extendParams
     */
    public void setExtendParams(Map<String, String> extendParams) {
        // Keeps the caller's map reference, so later edits to that map are seen by this request.
        this.extendParams = extendParams;
    }

    /**
     * getIntentList
     *
     * @return List<Intent>
     */
    public List<Intent> getIntentList() {
        return intentList;
    }

    /**
     * setIntentList
     *
     * @param intentList intentList
     */
    public void setIntentList(List<Intent> intentList) {
        this.intentList = intentList;
    }

    /**
     * getSwitches
     *
     * @return List<KeyValue>
     */
    public List<KeyValue> getSwitches() {
        return switches;
    }

    /**
     * setSwitches
     *
     * @param switches switches
     */
    public void setSwitches(List<KeyValue> switches) {
        this.switches = switches;
    }

    /**
     * getMetaVersion
     *
     * @return int
     */
    public int getMetaVersion() {
        // Returns 0 unless setMetaVersion was called, because an int field defaults to zero.
        return metaVersion;
    }

    /**
     * setMetaVersion
     *
     * @param metaVersion metaVersion
     */
    public void setMetaVersion(int metaVersion) {
        this.metaVersion = metaVersion;
    }
}
