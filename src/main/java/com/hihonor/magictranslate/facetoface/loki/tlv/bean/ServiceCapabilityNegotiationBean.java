/*
 * Holds a request and a response payload as raw byte arrays under TLV tags 1 and 2. Setters keep
 * the passed reference and getters return that same array, so callers share the arrays rather than
 * receiving copies.
 */
package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

public class ServiceCapabilityNegotiationBean {
    @TlvField(tag = 1)
    private byte[] requestData;
    @TlvField(tag = 2)
    private byte[] responseData;

    public byte[] getRequestData() {
        return this.requestData;
    }

    public byte[] getResponseData() {
        return this.responseData;
    }

    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }
}
