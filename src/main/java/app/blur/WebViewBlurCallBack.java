package app.blur;

/**
 * Callback type of HnBlurBasePattern.get/setWebViewBlurCallBack.
 */
public interface WebViewBlurCallBack {
}
