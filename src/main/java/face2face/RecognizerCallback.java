/*
 * Adapts text translation results for the continuous recognizer. Each result goes to that
 * recognizer's callback, which is read at call time, while translation errors are only logged and
 * not forwarded.
 */
package face2face;

import static app.cache.AppLogger.error;

import app.translation.TranslationResult;

public final class RecognizerCallback implements TextTranslateListener {
    private static final String TAG = "ContinuousSpeechRecognizer";

    public final ContinuousSpeechRecognizer speechRecognizer;

    public RecognizerCallback(ContinuousSpeechRecognizer speechRecognizer) {
        this.speechRecognizer = speechRecognizer;
    }

    @Override
    public void onTranslateResult(TranslationResult result) {
        speechRecognizer.callback.onTranslateResult(result);

    }

    @Override
    public void onError(TextTranslateListener.ErrorType errorType, String msg) {
        error(TAG, "errorType : " + errorType + " , errorInfo : " + msg);
    }
}
