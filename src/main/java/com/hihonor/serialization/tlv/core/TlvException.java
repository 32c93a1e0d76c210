/*
 * Checked exception for failures while encoding or decoding TLV data, with an optional wrapped
 * cause.
 */
package com.hihonor.serialization.tlv.core;

public class TlvException extends Exception {

    public TlvException(String message) {
        super(message);
    }

    public TlvException(String message, Throwable cause) {
        super(message, cause);
    }
}
