/*
 * Unsigned 64-bit integers in 8 bytes. Values above Long.MAX_VALUE do not fit a signed long, so
 * decoding returns a BigInteger. Encoding goes through longValue(), which keeps the low 64 bits.
 */
package com.hihonor.serialization.bytes.number;

import com.hihonor.serialization.bytes.number.guard.BigIntegerGuard;
import com.hihonor.serialization.bytes.number.guard.NumberGuard;

import java.math.BigInteger;

/**
 * 64位无符号数字的转换实现
 *
 */
public class UnsignedInt64 extends BinaryNumber {
    private static final int BYTE_ARRAY_LENGTH = 8;
    /**
     * The upper bound 2^64 - 1 is written in hex because it is past the long range.
     */
    private final NumberGuard mNumberGuard = new BigIntegerGuard(BigInteger.ZERO,
            new BigInteger("FFFFFFFFFFFFFFFF", 16));

    @Override
    public Number decodeNumber(byte[] src, int offset, int length, boolean littleEndian) {
        long num = bytes2Number(src, offset, length, littleEndian);
        // This reads the long as unsigned: all bits set (-1 as a long) gives "ffffffffffffffff",
        // which parses as 18446744073709551615.
        String hexString = Long.toUnsignedString(num, 16);
        return new BigInteger(hexString, 16);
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
