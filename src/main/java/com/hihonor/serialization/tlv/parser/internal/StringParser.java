/*
 * Converts String fields to and from UTF-8 bytes; decode ignores the target class, and encode
 * gives an empty array for null or any non-String value.
 */
package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.parser.TlvParser;

import java.nio.charset.StandardCharsets;

/**
 * A String field is its UTF-8 bytes; null writes nothing.
 */
public class StringParser extends TlvParser {

    @Override
    public Object decode(byte[] src, Class<?> dstClass) {
        return new String(src, StandardCharsets.UTF_8);
    }

    @Override
    public byte[] encode(Object src) {
        return src instanceof String ? ((String) src).getBytes(StandardCharsets.UTF_8) : new byte[0];
    }
}
