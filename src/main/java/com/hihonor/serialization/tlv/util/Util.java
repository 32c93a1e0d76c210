/*
 * Argument checks that throw TlvException with the given name prefixed to the message, and
 * otherwise return the value so that calls can be nested inline.
 */
package com.hihonor.serialization.tlv.util;

import com.hihonor.serialization.tlv.core.TlvException;

public class Util {
    public static int requireNonNegative(int length, String message) throws TlvException {
        if (length < 0) {
            throw new TlvException(message + " should not be negative");
        }
        return length;
    }

    public static <T> T requireNonNull(T obj, String message) throws TlvException {
        if (obj == null) {
            throw new TlvException(message + " should not be null");
        }
        return obj;
    }
}
