/*
 * Unsigned 16-bit integers in 2 bytes, using the base class paths only. Decoding returns a
 * non-negative Long because every byte is masked.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.number.guard.PrimitiveNumberGuard;

/**
 * 16位无符号数字的转换实现
 *
 */
public class UnsignedInt16 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 2;
    /**
     * 0 to 65535 is exactly what 2 bytes hold without a sign.
     */
    private final NumberGuard mNumberGuard = new PrimitiveNumberGuard(0L, 65535L);

    @Override
    public int expectedByteLength() {
        return BYTE_ARRAY_LENGTH;
    }

    @Override
    public NumberGuard getNumberGuard() {
        return mNumberGuard;
    }
}
