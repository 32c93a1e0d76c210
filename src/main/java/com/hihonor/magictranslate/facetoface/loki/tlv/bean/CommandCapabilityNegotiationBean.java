/*
 * Wraps a single nested SupportCommandRequestStruct under TLV tag 1, so the struct's own tagged
 * fields travel inside this outer field. It holds no other state, and the setter stores whatever
 * reference it is given, null included.
 */
package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

public class CommandCapabilityNegotiationBean {
    @TlvField(tag = 1)
    private SupportCommandRequestStruct supportCommandRequestStruct;

    public SupportCommandRequestStruct getSupportCommandRequestStruct() {
        return this.supportCommandRequestStruct;
    }

    public void setSupportCommandRequestStruct(SupportCommandRequestStruct supportCommandRequestStruct) {
        this.supportCommandRequestStruct = supportCommandRequestStruct;
    }
}
