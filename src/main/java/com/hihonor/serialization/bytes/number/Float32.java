/*
 * Converts 4-byte floats by passing between the float and its raw 32-bit pattern. The base class's
 * byte loop handles the ordering of the bytes.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.FloatGuard;
import com.hihonor.serialization.bytes.number.guard.NumberGuard;

/**
 * 32位浮点数字的转换实现
 *
 */
public class Float32 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 4;
    private final NumberGuard mNumberGuard = new FloatGuard(Float.class);

    @Override
    public Number decodeNumber(byte[] src, int offset, int length, boolean littleEndian) {
        // The (int) cast keeps the low 32 bits that were built from the 4 bytes, and
        // intBitsToFloat reads them as a float; for example, 0x3F800000 gives 1.0f.
        return Float.intBitsToFloat((int) bytes2Number(src, offset, length, littleEndian));
    }

    @Override
    public byte[] encodeNumber(Number num, boolean littleEndian) {
        // A negative int here widens to a sign-extended long, but number2Bytes writes only the low
        // 4 bytes, so the extra bits are dropped.
        return number2Bytes(Float.floatToIntBits(num.floatValue()), expectedByteLength(),
            littleEndian);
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
