/*
 * Engine listener for text translation that delivers no result to any callback. Its onEvent only
 * records each segment's detected source language in the input_text_lang preference, and its
 * onError reports service errors in the same way as the other text listeners.
 */
package face2face;

import app.cache.AppLogger;
import app.translate.util.PreferenceUtil;

import report.EventType;
import report.ReportUtil2;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

public final class TextTranslateResultListener implements EventListener {
    private static final String TAG = "TextTranslate";

    public final TextTranslateAbility owner;

    public TextTranslateResultListener(final TextTranslateAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onError(int errorCode, String info) {
        AppLogger.error(TAG, "translate, onError : " + errorCode + " msg: " + info);
        // Code 2 goes to the callback, and every error is reported.
        if (errorCode == 2) {
            owner.callback.onError(
                    TextTranslateListener.ErrorType.SERVICE_ERROR, "translate service is error");
        }
        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_TRANSLATE_ERROR);
    }

    @Override
    public void onEvent(ExecuteResult executeResult) {
        TextTranslateResult result = (TextTranslateResult) executeResult;
        String src = "";
        String dst = "";
        for (int i = 0; i < result.getResult().size(); i++) {
            TextTranslateResult.Result result1 = result.getResult().get(i);
            dst += result1.getDst();
            src += result1.getSrc();
            String srcLang = result1.getSrcLanguage();
            String dstLang = result1.getDstLanguage();
            // Written once per segment, so the preference ends up holding the last segment's
            // language; an empty result writes nothing.
            PreferenceUtil.putString2(owner.context, "input_text_lang",
                    srcLang);
        }
    }
}
