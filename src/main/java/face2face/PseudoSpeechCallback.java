/*
 * Speech translation callback whose result and partial-result methods do nothing. Only onStart and
 * onError have an effect, and each writes one log line; onError logs the error type and info.
 */
package face2face;

import app.cache.AppLogger;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;

public final class PseudoSpeechCallback implements SpeechTranslateCallback {
    private static final String TAG = "SpeechTranslationAbility";

    @Override
    public void onStart() {
        AppLogger.debug(TAG, "pseudoCallback onInit");
    }

    @Override
    public void onTranslationPartialResult(String source, String target, LanguageSettings pair) {
        // 必须实现空接口
    }

    @Override
    public void onTranslateResult(TranslationResult result) {
        // 必须实现空接口
    }

    @Override
    public void onRecognizerPartialResult(String result, LanguageSettings pair, boolean reverse) {
        // 必须实现空接口
    }

    @Override
    public void onError(ErrorType type, String info) {
        // The error is only logged and is not passed on anywhere.
        AppLogger.error(TAG, "pseudoCallback, errorType : " + type + " , errorInfo : " + info);
    }
}
