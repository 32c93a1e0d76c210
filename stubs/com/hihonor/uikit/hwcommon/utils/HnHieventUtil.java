package com.hihonor.uikit.hwcommon.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the UI kit's usage-event helper (the maker's UI kit, not served by any registry):
 * takes an event as three strings and keeps what is reported, in order, where it can be read back.
 */
public final class HnHieventUtil {
    private static final List<String[]> REPORTED = new ArrayList<>();

    private HnHieventUtil() {
    }

    public static synchronized void b(String first, String second, String third) {
        REPORTED.add(new String[]{first, second, third});
    }

    public static synchronized List<String[]> getReported() {
        return new ArrayList<>(REPORTED);
    }
}
