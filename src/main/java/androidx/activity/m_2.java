package androidx.activity;

import android.os.Bundle;

import log.MagicLogger;

/**
 * The app's shared string and log helpers, which the code calls under this compiler-made name.
 */
public final class m_2 {
    private m_2() {
    }

    /** Joins a prefix and a value. */
    public static String h(String prefix, String value) {
        return prefix + value;
    }

    /** Joins two strings. */
    public static String v(String first, String second) {
        return first + second;
    }

    /** Joins a prefix and a value, such as a number. */
    public static String f(String prefix, Object value) {
        return prefix + value;
    }

    /** Joins three strings. */
    public static String i(String first, String second, String third) {
        return first + second + third;
    }

    /** Joins a prefix, a value and a suffix. */
    public static String w(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    /** Appends the value and the suffix to the builder and returns its text. */
    public static String k(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** A builder that starts with the text. */
    public static StringBuilder l(String text) {
        return new StringBuilder(text);
    }

    /** A builder holding the prefix, the value and the suffix, for more to be appended. */
    public static StringBuilder m(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** A builder holding the prefix, the value and the suffix, for more to be appended. */
    public static StringBuilder n(String prefix, Object value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** A builder holding the five parts in order, for more to be appended. */
    public static StringBuilder o(String first, Object second, String third, Object fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    /** A bundle holding one string. */
    public static Bundle c(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    /** Logs the message and the value at info level under the tag. */
    public static void u(String message, Object value, String tag) {
        MagicLogger.logInfo(tag, message + value);
    }
}
