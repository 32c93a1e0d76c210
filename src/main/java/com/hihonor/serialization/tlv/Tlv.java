package com.hihonor.serialization.tlv;

import com.hihonor.serialization.tlv.core.TlvException;
import com.hihonor.serialization.tlv.parser.internal.ClassParser;
import com.hihonor.serialization.tlv.util.Util;

/**
 * Encodes an object's TlvField fields to TLV bytes and decodes them back.
 */
public class Tlv {

    @SuppressWarnings("unchecked")
    public static <T> T decode(byte[] src, Class<T> clazz) throws TlvException {
        return (T) new ClassParser().decode(Util.requireNonNull(src, "Src"), clazz);
    }

    public static byte[] encode(Object src) throws TlvException {
        return new ClassParser().encode(src);
    }

    private Tlv() {}
}
