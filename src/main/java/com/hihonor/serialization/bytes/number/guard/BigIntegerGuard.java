/*
 * Throws through Util.illegalArgument when a number lies outside the inclusive range [min, max],
 * held as BigIntegers.
 */
package com.hihonor.serialization.bytes.number.guard;

import com.hihonor.serialization.bytes.util.Util;

import java.math.BigInteger;

/**
 * Range check for values beyond long, e.g. unsigned 64-bit numbers.
 */
public class BigIntegerGuard extends NumberGuard {

    private final BigInteger mMin;
    private final BigInteger mMax;

    public BigIntegerGuard(BigInteger min, BigInteger max) {
        mMin = min;
        mMax = max;
    }

    @Override
    public void checkNumberRange(Number src) {
        // Any other Number goes through longValue, so a Double or BigDecimal loses its fraction
        // before the check; for example, 2.9 is checked as 2.
        BigInteger value = src instanceof BigInteger ? (BigInteger) src : BigInteger.valueOf(src.longValue());
        if (value.compareTo(mMin) < 0 || value.compareTo(mMax) > 0) {
            Util.illegalArgument("Number out of range [" + mMin + ", " + mMax + "]: " + src);
        }
    }
}
