package com.hihonor.serialization.tlv.parser.internal;

import com.hihonor.serialization.tlv.parser.TlvParser;

/**
 * A byte[] field is its value as is; null writes nothing.
 */
public class BytesParser extends TlvParser {

    @Override
    public Object decode(byte[] src, Class<?> dstClass) {
        return src.clone();
    }

    @Override
    public byte[] encode(Object src) {
        return src instanceof byte[] ? ((byte[]) src).clone() : new byte[0];
    }
}
