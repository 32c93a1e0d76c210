/*
 * Carries two byte fields for the TLV serializer, ear under tag 1 and operation under tag 2. The
 * getters and setters do no validation, so any byte value is stored and returned unchanged.
 */
package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

public class ControlCommandRequest {
    @TlvField(tag = 1)
    private byte ear;
    @TlvField(tag = 2)
    private byte operation;

    public byte getEar() {
        return this.ear;
    }

    public byte getOperation() {
        return this.operation;
    }

    public void setEar(byte ear) {
        this.ear = ear;
    }

    public void setOperation(byte operation) {
        this.operation = operation;
    }
}
