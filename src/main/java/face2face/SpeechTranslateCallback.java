package face2face;

import app.translation.LanguageSettings;
import app.translation.TranslationResult;

/**
 * What a recognizer or speech translation session tells its screen: the session started, partial
 * recognized text, partial and final translations, errors.
 */
public interface SpeechTranslateCallback {
    /**
     * Why a session failed.
     */
    enum ErrorType {
        SERVICE_ERROR,
        ENGINE_INIT_FAILED,
        NO_TARGET_LANG
    }

    void onTranslateResult(TranslationResult result);

    void onTranslationPartialResult(String source, String target, LanguageSettings partial);

    void onRecognizerPartialResult(String source, LanguageSettings partial, boolean isRight);

    void onStart();

    void onError(ErrorType errorType, String errorInfo);
}
