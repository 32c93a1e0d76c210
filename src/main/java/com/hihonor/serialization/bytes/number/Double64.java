/*
 * Converts 8-byte doubles by passing between the double and its raw 64-bit pattern. The base
 * class's byte loop handles the ordering of the bytes.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.FloatGuard;
import com.hihonor.serialization.bytes.number.guard.NumberGuard;

/**
 * 64位浮点数字实现
 *
 */
public class Double64 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 8;
    /**
     * The guard checks numbers before encode and is given Double.class as its type.
     */
    private final NumberGuard mNumberGuard = new FloatGuard(Double.class);

    @Override
    public Number decodeNumber(byte[] src, int offset, int length, boolean littleEndian) {
        // The assembled long is read as raw bits, not as a value; for example, 0x3FF0000000000000
        // becomes 1.0.
        return Double.longBitsToDouble(bytes2Number(src, offset, length, littleEndian));
    }

    @Override
    public byte[] encodeNumber(Number num, boolean littleEndian) {
        // doubleToLongBits maps every NaN to one canonical pattern, so NaN payloads are not kept.
        return number2Bytes(Double.doubleToLongBits(num.doubleValue()), expectedByteLength(),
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
