/*
 * Signed 8-bit integers stored in a single byte. Encoding uses the base class's longValue path,
 * and decoding narrows the masked byte.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.number.guard.PrimitiveNumberGuard;

/**
 * 8位有符号数字的转换实现
 *
 */
public class Int8 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 1;
    /**
     * The guard accepts -128 through 127.
     */
    private final NumberGuard mNumberGuard = new PrimitiveNumberGuard((long) Byte.MIN_VALUE,
            (long) Byte.MAX_VALUE);

    @Override
    public Number decodeNumber(byte[] src, int offset, int length, boolean littleEndian) {
        long target = bytes2Number(src, offset, length, littleEndian);
        // bytes2Number masks the byte to 0..255, so this cast brings the sign back: 0xFF, read as
        // 255, becomes -1.
        return (byte) target;
    }

    @Override
    public int expectedByteLength() {
        return BYTE_ARRAY_LENGTH;
    }

    @Override
    public NumberGuard getNumberGuard() {
        return mNumberGuard;
    }
}
