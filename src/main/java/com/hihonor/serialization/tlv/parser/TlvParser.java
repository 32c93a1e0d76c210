/*
 * Contract for TLV value codecs that convert between value bytes and objects.
 */
package com.hihonor.serialization.tlv.parser;

import com.hihonor.serialization.tlv.core.TlvException;

public abstract class TlvParser {

    public void setArgument(String[] argument) {

    }

    public abstract Object decode(byte[] src, Class<?> dstClass) throws TlvException;

    public abstract byte[] encode(Object src) throws TlvException;

    /**
     * ClassParser overrides this to true and passes it to the writer with each field.
     */
    public boolean isStruct() {
        return false;
    }
}
