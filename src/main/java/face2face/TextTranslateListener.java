package face2face;

import app.translation.TranslationResult;

/**
 * What a text translation tells its owner: the translated result, or why there is none.
 */
public interface TextTranslateListener {
    /**
     * Why a translation failed.
     */
    enum ErrorType {
        SERVICE_ERROR,
        NO_TARGET_LANG
    }

    void onTranslateResult(TranslationResult result);

    void onError(ErrorType errorType, String errorInfo);
}
