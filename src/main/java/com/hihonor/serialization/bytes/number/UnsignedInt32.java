/*
 * Unsigned 32-bit integers in 4 bytes, using the base class paths only. Decoding returns a
 * non-negative Long.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.number.guard.PrimitiveNumberGuard;

/**
 * 32位无符号数字的实现
 *
 */
public class UnsignedInt32 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 4;
    /**
     * 4294967295 still fits in a long, so no BigInteger is needed here.
     */
    private final NumberGuard mNumberGuard = new PrimitiveNumberGuard(0L, 4294967295L);

    @Override
    public int expectedByteLength() {
        return BYTE_ARRAY_LENGTH;
    }

    @Override
    public NumberGuard getNumberGuard() {
        return mNumberGuard;
    }
}
