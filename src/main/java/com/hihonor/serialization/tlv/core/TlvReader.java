package com.hihonor.serialization.tlv.core;

import com.hihonor.serialization.tlv.util.TlvUtil;
import com.hihonor.serialization.tlv.util.Util;

import java.io.ByteArrayInputStream;

/**
 * Reads tag, length, value entries one after the other from a byte array.
 */
public class TlvReader {

    private final ByteArrayInputStream mStream;

    public TlvReader(byte[] src) throws TlvException {
        mStream = new ByteArrayInputStream(Util.requireNonNull(src, "Src"));
    }

    public boolean hasNext() {
        return mStream.available() > 0;
    }

    /**
     * The tag number without the struct bit.
     */
    public byte readTag() {
        return TlvUtil.readTag(mStream);
    }

    /**
     * The tag byte as written, struct bit included.
     */
    public byte readTagOriginal() {
        return (byte) mStream.read();
    }

    public byte[] readValue() throws TlvException {
        int length = TlvUtil.readLength(mStream);
        byte[] value = new byte[length];
        if (mStream.read(value, 0, length) != length && length > 0) {
            throw new TlvException("Value shorter than its length");
        }
        return value;
    }
}
