package util;

import android.os.Bundle;

import log.MagicLogger;

/**
 * The app's shared string helpers (joins and builders), with a one-string bundle and an info log of
 * a message and a value.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** Joins a prefix and a value, such as a number. */
    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** Joins a prefix, a value and a suffix. */
    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String appendToString(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** A builder that starts with the text. */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /** A builder holding the prefix, the value and the suffix, for more to be appended. */
    public static StringBuilder newBuilder(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** A builder holding the five parts in order, for more to be appended. */
    public static StringBuilder newBuilder(String first, Object second, String third, Object fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** A bundle holding one string. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Logs the message and the value at info level under the tag. */
    public static void logInfo(String message, Object value, String tag) {
        MagicLogger.logInfo(tag, message + value);
    }
}
