/*
 * Accepts a number only when its runtime class equals the class passed to the constructor.
 */
package com.hihonor.serialization.bytes.number.guard;

import com.hihonor.serialization.bytes.util.Util;

public class FloatGuard extends NumberGuard{

    private final Class<?> mSupportedClass;

    public FloatGuard(Class<?> clazz) {
        mSupportedClass = clazz;
    }

    @Override
    public void checkNumberRange(Number src) {
        // The match is exact, so subclasses are rejected too.
        if (src.getClass() != mSupportedClass) {
            Util.illegalArgument("Only supported " + mSupportedClass.getSimpleName());
        }
    }
}
