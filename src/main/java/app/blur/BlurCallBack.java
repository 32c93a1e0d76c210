package app.blur;

/**
 * Callback the blur pattern hands its blur changes to (HnBlurBasePattern.setBlurCallBack); the
 * controller takes an activity's callback as an ActivityBlurCallback.
 */
public interface BlurCallBack {
}
