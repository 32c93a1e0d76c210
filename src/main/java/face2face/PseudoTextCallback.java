/*
 * Text translation listener that drops every result and only logs errors, with their type and
 * info, under the text translation tag.
 */
package face2face;

import app.cache.AppLogger;
import app.translation.TranslationResult;

public final class PseudoTextCallback implements TextTranslateListener {
    private static final String TAG = "TextTranslate";

    @Override
    public void onTranslateResult(TranslationResult result) {

    }

    @Override
    public void onError(ErrorType type, String info) {
        AppLogger.error(TAG, "pseudoCallback, errorType : " + type + " , errorInfo : " + info);
    }
}
