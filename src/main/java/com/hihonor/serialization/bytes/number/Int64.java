/*
 * Signed 64-bit integers stored in 8 bytes, using only base class logic. The assembled long is
 * returned as is, and encoding writes longValue().
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.NumberGuard;
import com.hihonor.serialization.bytes.number.guard.PrimitiveNumberGuard;

/**
 * 64位有符号数字的实现
 *
 */
public class Int64 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 8;
    /**
     * The bounds equal the long type's own limits.
     */
    private final NumberGuard mNumberGuard = new PrimitiveNumberGuard(Long.MIN_VALUE,
            Long.MAX_VALUE);

    @Override
    public int expectedByteLength() {
        return BYTE_ARRAY_LENGTH;
    }

    @Override
    public NumberGuard getNumberGuard() {
        return mNumberGuard;
    }
}
