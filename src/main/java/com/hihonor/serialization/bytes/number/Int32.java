/*
 * Signed 32-bit integers stored in 4 bytes. Encoding uses the base class's longValue path, and
 * decoding narrows the non-negative assembled value.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.number.guard.PrimitiveNumberGuard;

/**
 * 32位有符号数字的实现
 *
 */
public class Int32 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 4;
    /**
     * The guard accepts -2147483648 through 2147483647.
     */
    private final NumberGuard mNumberGuard = new PrimitiveNumberGuard((long) Integer.MIN_VALUE,
            (long) Integer.MAX_VALUE);

    @Override
    public Number decodeNumber(byte[] src, int offset, int length, boolean littleEndian) {
        long target = bytes2Number(src, offset, length, littleEndian);
        // The int cast brings back the sign: 0xFFFFFFFF, assembled as 4294967295, becomes -1.
        return (int) target;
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
