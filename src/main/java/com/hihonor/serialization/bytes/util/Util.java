package com.hihonor.serialization.bytes.util;

public class Util {
    /**
     * The number converters report bad input as IllegalArgumentException.
     */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    private Util() {}
}
