package androidx.activity;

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
}
