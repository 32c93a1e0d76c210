/*
 * Runs continuous speech recognition with automatic language detection and sends each finished
 * sentence for translation. The listener's onEvent starts the audio writer on the connection
 * message. It turns partial results into partial callbacks that carry which side spoke, and on a
 * final result it picks the translation direction from the detected language and issues a text
 * translation request. onError drops errors from stale connections and normal closes, reports the
 * others to the callback and tears down through cancel. The languagePair object, the running flag
 * in the shared FaceToFaceState, and lastDetectLang carry state from one result to the next.
 */
package face2face;

import static app.cache.AppLogger.error;
import static app.cache.AppLogger.print;
import static app.cache.AppLogger.warn;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.TextUtils;

import util.StringHelpers;

import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.intelligent.translate.request.TextTranslateRequest;
import com.hihonor.intelligent.voicekit.VoiceKit;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.audio.AudioCapture;
import app.pool.FilterPredicate;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventPredicate;
import report.EventType;
import report.ReportUtil2;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;
import app.worker.StateWorker;

import face2face.SpeechTranslateCallback.ErrorType;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.stream.Collectors;

/**
 * 带语种检测的连续语音识别
 */
public final class ContinuousSpeechRecognizer  {
    private static final String TAG = "ContinuousSpeechRecognizer";

    public AudioCapture reporter;
    public TextTranslateAbility translator;
    public LanguageSettings languagePair;

    /**
     * 事件回调
     */
    public SpeechTranslateCallback callback;

    /**
     * Volatile because it is read from the writer thread and from cancel; each reader copies it
     * into a local before the null check.
     */
    public volatile SpeechWithDetectRecognizer speechRecognizer;

    /**
     * Drained by AudioWriteHandler's blocking take loop; cancel clears it so queued audio does not
     * outlive the session.
     */
    public final LinkedBlockingDeque<byte[]> audioQueue = new LinkedBlockingDeque<>();

    public final LinkedBlockingDeque<byte[]> pendingAudioQueue = new LinkedBlockingDeque<>();

    public final Context appContext = FaceToFaceModuleApplication.getAppContext();

    public HandlerThread handlerThread;

    /**
     * Receives message 1 on Connect Success to start the write loop; onEvent uses it without a
     * null check, so it must be set before a connection is reported.
     */
    public AudioWriteHandler  handler;

    public final StateWorker workerHandler = new StateWorker(3, this);

    /**
     * 空回调
     */
    public final ContinuousPseudoCallback pseudoCallback = new ContinuousPseudoCallback();

    /**
     * Read by the writer loop on the handler thread, hence volatile; cancel sets it false only
     * when an engine exists.
     */
    public volatile boolean recognizing = false;

    /**
     * 记录最新一次识别的语种
     */
    public String lastDetectLang = "";

    /**
     * 标记本轮句子，语种是否改变
     */
    public boolean srcLangChanged = false;

    /**
     * 记录语音转写Service端的clientHashcode
     * 用于验证收到回调的连接是否是老的，是的话不再返回error
     * 为0表示连接已断
     */
    public static int currentClientHashcode;


    /**
     * When an engine exists, this stops it, empties both queues and clears recognizing; stopping
     * capture and resetting the detection state happen in both cases.
     */
    public final void cancel() {
        print(TAG, "detectRecognizer cancel");
        SpeechWithDetectRecognizer recognizer = speechRecognizer;
        if (recognizer != null) {
            recognizer.stop();
            audioQueue.clear();
            pendingAudioQueue.clear();
            recognizing = false;
        } else {
            error(TAG, "speechRecognizer is null");
        }

        AudioCapture capture = reporter;
        if (capture != null) {
            capture.stopRecording();
        }

        lastDetectLang = "";
        FaceToFaceState.Holder.INSTANCE.continuousRecording = false;
    }

    /**
     * The listener's own hashCode, not the recognizer's, identifies the connection: onEvent stores
     * it on Connect Success and onError compares against it. Because currentClientHashcode is
     * static, all instances of this class share one current listener.
     */
    public final class ContinuousEventListener implements EventListener {
        @Override
        public void onError(int errorCode, String s) {

            // 获取clientHashcode，验证是否关闭成功的是否是当前连接，不是的话不做回调
            int clientHashcode = hashCode();
            print(TAG, "this hashcode " + clientHashcode + " clientHashcode " + currentClientHashcode);
            // Errors from a listener other than the stored one are only logged. After a normal
            // close the stored value is 0, and then errors from any listener pass this check.
            if (currentClientHashcode != 0 && clientHashcode != currentClientHashcode) {
                warn(TAG, "old hashcode return, code " + errorCode + " ,msg " + s);
            } else if (errorCode == 1000
                    || errorCode == 6
                    || errorCode == 7
                    || errorCode == 1011) {

                // 转写服务端正常断连
                StringHelpers.logInfo("close ", errorCode, TAG);

                // 重置ClientHashcode为0
                currentClientHashcode = 0;
            } else {
                // Any other code counts as a real failure. The analytics report after the switch
                // runs only for branches that reach the break, not for those that return early.
                error(TAG, "onError, code " + errorCode + " and " + s);

                switch (errorCode) {
                    case 1:
                        // A code-1 error is surfaced only for timeout or SSL-library messages;
                        // other code-1 messages return with no callback, cancel or report.
                        if (s.contains("timeout") || s.contains("Failure in SSL library")) {
                            callback.onError(ErrorType.SERVICE_ERROR, s);
                            cancel();
                        } else {
                            // 直接返回
                            return;
                        }
                        break;
                    case 2:
                        // nobinary server close client connection actively 不做错误回调
                        if (s.contains("nobinary server close client connection actively")) {
                            return;
                        }
                        callback.onError(ErrorType.SERVICE_ERROR, null);
                        cancel();
                        break;
                    // Every remaining code is reported as an engine start failure, with the
                    // engine's message attached.
                    default:
                        callback.onError(
                                ErrorType.ENGINE_INIT_FAILED,
                                s);
                        cancel();
                        break;
                }
                ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_ASR_ERROR);
            }
        }

        @Override
        public void onEvent(ExecuteResult executeResult) {
            SpeechWithDetectRecognizerResult result = (SpeechWithDetectRecognizerResult) executeResult;


            String text = result.getText();
            String msg = result.getMessage();



            print(TAG, "getDetectLangsResult is " + result.getDetectLangsResult());

            if ("Connect Success".equals(msg)) {
                callback.onStart();
                // Set before message 1 is posted, because the writer loop exits at once if this is
                // false when it starts.
                recognizing = true;
                print(TAG, "detectRecognizer transfer");
                // 通知写音频流
                handler.obtainMessage(1).sendToTarget();

                // 存储当前最新的clientHashcode
                currentClientHashcode = hashCode();
                print(TAG, "createWebSocket currentClientHashcode " + currentClientHashcode);

            } else {
                print(TAG, "getResultType is " + result.getResultType());


                FaceToFaceState faceToFaceState = FaceToFaceState.Holder.INSTANCE;
                // Results that arrive after the face-to-face state is destroyed are dropped before
                // any language state changes.
                if (faceToFaceState.destroyed) {
                    warn(TAG, "isReporting , return");
                    return;
                }
                // The two configured languages, with defaults of en-GB on the left and zh-CN on
                // the right, decide which side is speaking.
                String left = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
                String right = PreferenceUtil.getString2(appContext, "translation_right", "zh-CN");

                if ("final".equals(result.getResultType())) {

                    String transLang = result.getDetectLangsResult();
                    // The final language is compared, ignoring case, with the one seen in this
                    // sentence's partials. For example, partials of zh-CN followed by a final of
                    // zh-CN leave srcLangChanged false, while a final with no earlier partial in
                    // the sentence sets it true.
                    if (!lastDetectLang.equalsIgnoreCase(transLang)) {
                        srcLangChanged = true;
                        warn(TAG, "FINAL srcLang is change");
                        // The matching side becomes the source and the other side the target;
                        // running is false for left and true for right. A language that matches
                        // neither side leaves the pair as it was.
                        if (left.equals(transLang)) {
                            languagePair.dstLang = right;
                            languagePair.srcLang = left;
                            faceToFaceState.running = false;
                        } else if (right.equals(transLang)) {
                            languagePair.dstLang = left;
                            languagePair.srcLang = right;
                            faceToFaceState.running = true;
                        } else {
                            warn(TAG, "final translate srcLang is error");
                        }
                    }

                    // 刷新最新的语言设置
                    faceToFaceState.languageSettings = languagePair;

                    print("TextTranslate", "translate, isFinalChange " + srcLangChanged);
                    if (TextUtils.isEmpty(text)) {
                        warn("TextTranslate", "translate text is empty");
                    }
                    TextTranslateRequest request = new TextTranslateRequest();
                    // The text is split into lines at CR or LF and filtered through two
                    // predicates; an empty text still gives one empty line before filtering.
                    request.setTexts((List<String>) Arrays.asList(text.split("[\n\r]")).stream()
                            .filter(new FilterPredicate(6))
                            .filter(new SpecificEventPredicate(7))
                            .collect(Collectors.toList()));
                    print("TextTranslate", "request setTexts size: " + request.getTexts().size());
                    request.setSrcLanguage(languagePair.srcLang);
                    request.setDstLanguage(languagePair.dstLang);
                    // The translation engine is created on first use and kept on the translator
                    // for later requests.
                    if (translator.textTranslation == null) {
                        translator.textTranslation = VoiceKit.getInstance().createTextTranslation(new Bundle());
                    }
                    Bundle bundle = StringHelpers.bundleOf("businessTag", "com.hihonor.magicvoice.continuousdialogue");
                    // The change flag is passed now because the flag and lastDetectLang are both
                    // cleared right after, so the next sentence starts fresh.
                    translator.textTranslation.translate(request, bundle,
                            new TextTranslateChangeListener(translator, srcLangChanged));
                    lastDetectLang = "";
                    srcLangChanged = false;
                } else {
                    // For partials, enabled marks a language switch within the sentence. It is
                    // true only when an earlier partial had a different, non-empty language, and
                    // this comparison is case-sensitive.
                    languagePair.enabled = false;
                    if (!TextUtils.isEmpty(lastDetectLang)
                            && !lastDetectLang.equals(result.getDetectLangsResult())) {
                        languagePair.enabled = true;
                        warn(TAG, "partial srcLang is change");
                    }
                    lastDetectLang = result.getDetectLangsResult();

                    // Example with the defaults: a zh-CN partial sets the source to zh-CN, the
                    // target to en-GB and running to true, and passes true to the callback. A
                    // language matching neither side still updates lastDetectLang but sends no
                    // callback.
                    if (left.equals(lastDetectLang)) {
                        languagePair.dstLang = right;
                        languagePair.srcLang = left;
                        faceToFaceState.running = false;
                        callback.onRecognizerPartialResult(text, languagePair, false);
                    } else if (right.equals(lastDetectLang)) {
                        languagePair.dstLang = left;
                        languagePair.srcLang = right;
                        faceToFaceState.running = true;
                        callback.onRecognizerPartialResult(text, languagePair, true);
                    } else {
                        warn(TAG, "translate srcLang is error");
                    }
                }
            }
        }
    }


    /**
     * Only onStart and onError do anything, and both just log.
     */
    public static final class ContinuousPseudoCallback implements SpeechTranslateCallback {

        @Override
        public void onTranslateResult(TranslationResult temp) {

        }

        @Override
        public void onTranslationPartialResult(String result, String command, LanguageSettings languageSettings) {

        }

        @Override
        public void onRecognizerPartialResult(String result, LanguageSettings languagePair, boolean flag) {

        }

        @Override
        public void onStart() {
            print(TAG, "pseudoCallback onInit");
        }

        @Override
        public void onError(ErrorType errorType, String errorInfo) {
            error(TAG, "pseudoCallback, errorType : " + errorType + " , errorInfo : " + errorInfo);
        }
    }
}
