package com.hihonor.magictranslate.facetoface.loki.tlv.bean;

import com.hihonor.serialization.tlv.annotation.TlvField;

/**
 * TLV payload of a common answer: the error code, 100000 for success, under tag 1.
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
