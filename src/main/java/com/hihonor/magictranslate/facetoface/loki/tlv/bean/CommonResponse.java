package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

/**
 * TLV payload of a headset's common answer: its error code under tag 1 (100000 is success).
 */
public class CommonResponse {
    @TlvField(tag = 1)
    private int errorCode;

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
