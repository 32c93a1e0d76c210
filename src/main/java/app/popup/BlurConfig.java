/*
 * Holds one shared blur-support flag; null means not yet checked.
 */
package app.popup;

/**
 * 模糊控制
 */
public final class BlurConfig {
    public Boolean blurEnabled;

    public static final class Holder {
        public static final BlurConfig INSTANCE = new BlurConfig();
    }
}
