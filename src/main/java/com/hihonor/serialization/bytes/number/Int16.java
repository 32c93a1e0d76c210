/*
 * Signed 16-bit integers stored in 2 bytes. Encoding uses the base class's longValue path once the
 * guard has accepted the value, and decoding narrows the non-negative assembled value.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.number.guard.PrimitiveNumberGuard;

/**
 * 16位有符号数字的转换实现
 *
 */
public class Int16 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 2;
    /**
     * The guard accepts -32768 through 32767.
     */
    private final NumberGuard mNumberGuard = new PrimitiveNumberGuard((long) Short.MIN_VALUE,
            (long) Short.MAX_VALUE);

    @Override
    public Number decodeNumber(byte[] src, int offset, int length, boolean littleEndian) {
        long target = bytes2Number(src, offset, length, littleEndian);
        // The short cast brings back the sign: 0xFFFF, assembled as 65535, becomes -1.
        return (short) target;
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
