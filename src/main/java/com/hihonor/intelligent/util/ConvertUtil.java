package com.hihonor.intelligent.util;

import android.os.Bundle;

/**
 * Reading option values that callers may put as any type.
 */
public final class ConvertUtil {
    private static final String TAG = "ConvertUtil";

    private ConvertUtil() {
    }

    /**
     * The value under key as a string, whatever type it was put as; null when absent.
     */
    public static String getStringFromBundle(Bundle bundle, String key) {
        if (bundle == null || key == null) {
            return null;
        }
        Object value = bundle.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The number a string holds, defaultValue when it holds none.
     */
    public static long convertStringToLong(String str, long defaultValue) {
        if (str == null) {
            return defaultValue;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            LogUtil.warning(TAG, "not a number");
            return defaultValue;
        }
    }
}
