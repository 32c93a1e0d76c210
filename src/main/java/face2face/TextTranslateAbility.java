/*
 * Sends text to the SDK's text translation service and turns the answer into a TranslationResult
 * for the callback. translate splits the input into lines, filters them, and builds a request from
 * the language pair. It sends the request through a TextTranslation that is created on first use
 * and reused afterwards. The anonymous listener joins the returned segments and stores the result
 * in the result field. It then uses the saved left and right languages and the face-to-face
 * running flag to decide whether the result belongs to the right side, the left side or neither.
 */
package face2face;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.cache.AppLogger;
import app.pool.FilterPredicate;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventPredicate;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;

import report.EventType;
import report.ReportUtil2;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.TextTranslation;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.translate.result.TextTranslateResult;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 文本翻译相关调用
 */
public final class TextTranslateAbility {
    private static final String TAG = "TextTranslate";

    /**
     * Application context, used to read the left and right language preferences when a result
     * arrives.
     */
    public final Context context;
    public final PseudoTextCallback pseudoCallback;
    /**
     * Created by the first translate call and reused by every later call.
     */
    public TextTranslation textTranslation;

    /**
     * Receives results and errors. It must be set before any response arrives, because the
     * listeners call it without a null check.
     */
    public TextTranslateListener callback;

    /**
     * Last result produced; replaced by each successful response.
     */
    public TranslationResult result;

    public TextTranslateAbility() {
        // 初始化参数
        this.context = FaceToFaceModuleApplication.getAppContext();
        this.pseudoCallback = new PseudoTextCallback();
    }

    /**
     * 翻译文本
     *
     * @param src  原文
     * @param pair 语言对
     */
    public void translate(String src, LanguageSettings pair) {
        AppLogger.debug(TAG, "translate");
        // An empty text is only logged; the request is still built and sent.
        if (TextUtils.isEmpty(src)) {
            AppLogger.warn(TAG, "translate text is empty");
        }
        final TextTranslateRequest request = new TextTranslateRequest();
        // The text is split at each single newline or carriage return, so a, CR, LF, b gives three
        // pieces with an empty one in the middle, and then both filters run on the pieces.
        request.setTexts((List<String>)
                Arrays.asList(src.split("[\n\r]"))
                        .stream()
                        .filter(new FilterPredicate(7))
                        .filter(new SpecificEventPredicate(8))
                        .collect(Collectors.toList()));

        AppLogger.debug(TAG, "request setTexts size: " + request.getTexts().size());
        request.setSrcLanguage(pair.srcLang);
        request.setDstLanguage(pair.dstLang);
        if (textTranslation == null) {
            textTranslation =
                    VoiceKit.getInstance().createTextTranslation(new Bundle());
        }
        final Bundle bundle = new Bundle();
        bundle.putString("businessTag", "com.hihonor.magicvoice.face2face");
        textTranslation.translate(
                request,
                bundle,
                new EventListener() {
                    @Override
                    public void onError(int errorCode, String info) {
                        AppLogger.error(TAG, "translate, onError : " + errorCode + " msg: " +
                                info);
                        // Only code 2 reaches the callback, but every error, whatever its code, is
                        // reported as a translate error.
                        if (errorCode == 2) {
                            callback.onError(
                                    TextTranslateListener.ErrorType.SERVICE_ERROR, "translate service is error");
                        }
                        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_TRANSLATE_ERROR);
                    }

                    @Override
                    public void onEvent(ExecuteResult executeResult) {
                        TextTranslateResult result = (TextTranslateResult)
                                executeResult;
                        if (result instanceof TextTranslateResult) {
                            String src = "";
                            String dst = "";
                            String srcLang = "";
                            String dstLang = "";
                            // Segments are joined in order with no separator, and the languages
                            // come from the last segment. With no segments, all four values stay
                            // empty.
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
                                    + " from " + srcLang + " to " + dstLang);

                            // The result is stored on the ability before the side is decided, so
                            // it is kept even when the callback gets an error.
                            TextTranslateAbility.this.result = new TranslationResult();
                            TextTranslateAbility.this.result.dstText = dst;
                            TextTranslateAbility.this.result.dstLang = dstLang;
                            TextTranslateAbility.this.result.srcText = src;
                            TextTranslateAbility.this.result.srcLang = srcLang;
                            // Defaults apply when a preference is unset: en-GB for the left side,
                            // zh-CN for the right.
                            final String leftLang =
                                    PreferenceUtil.getString2(
                                            context,
                                            "translation_left",
                                            "en-GB");
                            final String rightLang =
                                    PreferenceUtil.getString2(
                                            context,
                                            "translation_right",
                                            "zh-CN");
                            final boolean isRunning = FaceToFaceState.Holder.INSTANCE.running;
                            // The left side needs the left language with face-to-face not running;
                            // the right side needs the right language with it running. Example
                            // with the defaults: srcLang zh-CN while running gives isRight true,
                            // but en-GB while running falls through to the error.
                            if (leftLang.equals(srcLang) && !isRunning) {
                                TextTranslateAbility.this.result.isRight = false;
                                callback.onTranslateResult(TextTranslateAbility.this.result);
                            } else if (rightLang.equals(srcLang) && isRunning) {
                                TextTranslateAbility.this.result.isRight = true;
                                callback.onTranslateResult(TextTranslateAbility.this.result);
                            } else {
                                AppLogger.warn(TAG, "translate srcLang is error");
                                callback.onError(
                                        TextTranslateListener.ErrorType.NO_TARGET_LANG,
                                        "translate srcLang is error");
                            }
                        }
                    }
                });
    }

}
