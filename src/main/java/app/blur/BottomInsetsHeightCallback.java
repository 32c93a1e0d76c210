package app.blur;

/**
 * Callback type of HnBlurBasePattern.get/setBottomInsetsHeightCallback.
 */
public interface BottomInsetsHeightCallback {
}
