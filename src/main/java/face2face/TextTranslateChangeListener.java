/*
 * Engine listener for text translation that builds a TranslationResult from the response and hands
 * it to the owner's callback, flagged by isChange. Unlike the listener inside
 * TextTranslateAbility.translate, it picks the side from the source language alone and ignores the
 * face-to-face running flag.
 */
package face2face;

import app.cache.AppLogger;
import app.translate.util.PreferenceUtil;
import app.translation.TranslationResult;

import report.EventType;
import report.ReportUtil2;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.result.TextTranslateResult;

public final class TextTranslateChangeListener implements EventListener {
    private static final String TAG = "TextTranslate";

    public final TextTranslateAbility owner;
    /**
     * Copied into hasError of every result this listener produces.
     */
    public final boolean isChange;

    public TextTranslateChangeListener(final TextTranslateAbility owner, boolean isChange) {
        this.owner = owner;
        this.isChange = isChange;
    }

    @Override
    public void onError(int errorCode, String info) {
        AppLogger.error(TAG, "translate, onError : " + errorCode + " msg: " + info);
        // Only code 2 is passed to the callback, but every error is reported.
        if (errorCode == 2) {
            owner.callback.onError(
                    TextTranslateListener.ErrorType.SERVICE_ERROR, "translate service is error");
        }
        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_TRANSLATE_ERROR);
    }

    @Override
    public void onEvent(ExecuteResult executeResult) {
        TextTranslateResult result = (TextTranslateResult) executeResult;
        if (result instanceof TextTranslateResult) {
            String src = "";
            String dst = "";
            String srcLang = "";
            String dstLang = "";
            // Segments are concatenated in order, and the languages kept are those of the last
            // segment; with no segments, they stay empty.
            for (int i = 0;
                 i
                         < result.getResult().size(); i++) {
                TextTranslateResult.Result result1 =
                        result.getResult().get(i);
                dst += result1.getDst();
                src += result1.getSrc();
                srcLang = result1.getSrcLanguage();
                dstLang = result1.getDstLanguage();
            }
            AppLogger.debug(TAG, "translate, srcLength: "
                    + src.length() + " dstLength: " + dst.length()
                    + " from " + srcLang + " to " + dstLang + " isChange " + isChange);

            owner.result = new TranslationResult();
            owner.result.dstText = dst;
            owner.result.dstLang = dstLang;
            owner.result.srcText = src;
            owner.result.srcLang = srcLang;
            // hasError carries the isChange value given at construction, not any error from this
            // response.
            owner.result.hasError = isChange;
            final String leftLang =
                    PreferenceUtil.getString2(
                            owner.context,
                            "translation_left",
                            "en-GB");
            final String rightLang =
                    PreferenceUtil.getString2(
                            owner.context,
                            "translation_right",
                            "zh-CN");
            // The left language is checked first, so when both preferences hold the same language
            // the result is always marked as left. Example: with left and right both set to zh-CN,
            // srcLang zh-CN gives isRight false.
            if (leftLang.equals(srcLang)) {
                owner.result.isRight = false;
                owner.callback.onTranslateResult(owner.result);
            } else if (rightLang.equals(srcLang)) {
                owner.result.isRight = true;
                owner.callback.onTranslateResult(owner.result);
            } else {
                AppLogger.warn(TAG, "translate srcLang is error");
                owner.callback.onError(
                        TextTranslateListener.ErrorType.NO_TARGET_LANG,
                        "translate srcLang is error");
            }
        }
    }
}
