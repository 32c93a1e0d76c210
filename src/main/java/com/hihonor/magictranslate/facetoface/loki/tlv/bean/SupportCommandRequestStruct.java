/*
 * Groups a service id with request and response byte payloads for TLV encoding. The arrays are
 * stored and returned by reference, so later changes made by a caller show through the getters.
 */
package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

/**
 * The class-level tag 1 matches the tag on the field that holds this struct in
 * CommandCapabilityNegotiationBean. Inside it, serviceId uses tag 2, requestData tag 3 and
 * responseData tag 4.
 */
@TlvField(tag = 1)
public class SupportCommandRequestStruct {
    @TlvField(tag = 3)
    private byte[] requestData;
    @TlvField(tag = 4)
    private byte[] responseData;
    @TlvField(tag = 2)
    private byte serviceId;

    public byte[] getRequestData() {
        return this.requestData;
    }

    public byte[] getResponseData() {
        return this.responseData;
    }

    public byte getServiceId() {
        return this.serviceId;
    }

    public void setRequestData(byte[] requestData) {
        this.requestData = requestData;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    public void setServiceId(byte serviceId) {
        this.serviceId = serviceId;
    }
}
