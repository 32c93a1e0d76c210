package face2face;

import static app.cache.AppLogger.error;

import app.translation.TranslationResult;

/**
 * Forwards translations to the recognizer's callback as it is at delivery time. Errors are only
 * logged and never reach that callback.
 */
public final class RecognizerCallback implements TextTranslateCallback {
    private static final String TAG = "ContinuousSpeechRecognizer";

    public final ContinuousSpeechRecognizer speechRecognizer;

    public RecognizerCallback(ContinuousSpeechRecognizer speechRecognizer) {
        this.speechRecognizer = speechRecognizer;
    }

    @Override
    public void onTranslated(TranslationResult result) {
        speechRecognizer.callback.onTranslated(result);

    }

    @Override
    public void onError(TextTranslateCallback.ErrorType errorType, String msg) {
        error(TAG, "errorType : " + errorType + " , errorInfo : " + msg);
    }
}
