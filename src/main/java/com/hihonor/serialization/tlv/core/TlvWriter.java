package com.hihonor.serialization.tlv.core;

import com.hihonor.serialization.tlv.util.TlvUtil;

import java.io.ByteArrayOutputStream;

/**
 * Writes tag, length, value entries one after the other.
 */
public class TlvWriter {

    private final ByteArrayOutputStream mStream = new ByteArrayOutputStream();

    /**
     * An empty value is left out unless encodeNull is set.
     */
    public void writeField(byte tag, byte[] value, boolean isStruct, boolean encodeNull) throws TlvException {
        byte[] data = value == null ? new byte[0] : value;
        if (data.length == 0 && !encodeNull) {
            return;
        }
        TlvUtil.writeTag(mStream, tag, isStruct);
        TlvUtil.writeLength(mStream, data.length);
        mStream.write(data, 0, data.length);
    }

    public byte[] toByteArray() {
        return mStream.toByteArray();
    }
}
