/*
 * Template for number checks: verifyNumber rejects null, then hands the number to the subclass's
 * checkNumberRange.
 */
package com.hihonor.serialization.bytes.number.guard;

import com.hihonor.serialization.bytes.util.Util;

public abstract class NumberGuard {

    public void verifyNumber(Number src) {
        if (src != null) {
            checkNumberRange(src);
        } else {
            Util.illegalArgument("Number should not be null");
        }
    }

    /**
     * verifyNumber calls this only with non-null input.
     */
    public abstract void checkNumberRange(Number src);
}
