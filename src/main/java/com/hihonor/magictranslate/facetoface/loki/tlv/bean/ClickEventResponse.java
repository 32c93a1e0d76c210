/*
 * Holds one byte, ear, which the annotation-driven TLV serializer maps to tag 1, with a plain
 * getter and setter.
 */
package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

public class ClickEventResponse {
    @TlvField(tag = 1)
    private byte ear;

    public byte getEar() {
        return this.ear;
    }

    public void setEar(byte ear) {
        this.ear = ear;
    }
}
