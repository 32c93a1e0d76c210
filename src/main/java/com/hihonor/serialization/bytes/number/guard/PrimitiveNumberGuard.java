package com.hihonor.serialization.bytes.number.guard;

import com.hihonor.serialization.bytes.util.Util;

/**
 * Range check for the integer converters: the value must lie within [min, max].
 */
public class PrimitiveNumberGuard extends NumberGuard {

    private final long mMin;
    private final long mMax;

    public PrimitiveNumberGuard(long min, long max) {
        mMin = min;
        mMax = max;
    }

    @Override
    public void checkNumberRange(Number src) {
        long value = src.longValue();
        if (value < mMin || value > mMax) {
            Util.illegalArgument("Number out of range [" + mMin + ", " + mMax + "]: " + src);
        }
    }
}
