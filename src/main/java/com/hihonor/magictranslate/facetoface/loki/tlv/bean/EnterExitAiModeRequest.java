/*
 * Carries two byte fields for the TLV serializer. Tag numbers, not declaration order, identify
 * them: mode is declared first yet maps to tag 2, while operation maps to tag 1.
 */
package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

public class EnterExitAiModeRequest {
    @TlvField(tag = 2)
    private byte mode;
    @TlvField(tag = 1)
    private byte operation;

    public byte getMode() {
        return this.mode;
    }

    public byte getOperation() {
        return this.operation;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    public void setOperation(byte operation) {
        this.operation = operation;
    }
}
