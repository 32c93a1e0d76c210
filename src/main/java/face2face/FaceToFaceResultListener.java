/*
 * Adapts a TextTranslateListener to the speech recognizer that owns it: translation results go
 * straight to the owner's callback, while errors are only written to the log and never forwarded.
 */
package face2face;

import app.cache.AppLogger;
import app.translation.TranslationResult;

public final class FaceToFaceResultListener implements TextTranslateListener {
    private static final String TAG = "FaceToFaceSpeechRecognizer";

    public final FaceToFaceSpeechRecognizer owner;

    public FaceToFaceResultListener(final FaceToFaceSpeechRecognizer owner) {
        this.owner = owner;
    }

    @Override
    public void onTranslateResult(TranslationResult result) {
        owner.callback.onTranslateResult(result);
    }

    @Override
    public void onError(ErrorType type, String info) {
        AppLogger.error(TAG, "errorType : " + type + " , errorInfo : " + info);
    }
}
