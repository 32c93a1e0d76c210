/*
 * Unsigned 8-bit integers in a single byte, using the base class paths only. Decoding returns the
 * masked byte as a Long in 0..255.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.number.guard.PrimitiveNumberGuard;

/**
 * 8位无符号数字的转换实现
 *
 */
public class UnsignedInt8 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 1;
    /**
     * 0 to 255 is exactly what one unsigned byte holds.
     */
    private final NumberGuard mNumberGuard = new PrimitiveNumberGuard(0L, 255L);

    @Override
    public int expectedByteLength() {
        return BYTE_ARRAY_LENGTH;
    }

    @Override
    public NumberGuard getNumberGuard() {
        return mNumberGuard;
    }
}
