/*
 * Runs speech recognition in one fixed language for face-to-face mode and translates the first
 * final result. The listener's onEvent starts the audio writer on the connection message. It
 * forwards a partial result only when the configured source side agrees with the shared running
 * flag, and it hands the first final text to the translator. After that, finalResultCount blocks
 * further finals and partials. onError ignores stale connections and normal closes, and reports
 * other failures before calling cancel.
 */
package face2face;

import static app.cache.AppLogger.error;
import static app.cache.AppLogger.print;
import static app.cache.AppLogger.warn;

import android.content.Context;
import android.os.HandlerThread;

import util.StringHelpers;

import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.audio.AudioCapture;
import report.EventType;
import report.ReportUtil2;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;
import app.worker.StateWorker;

import face2face.SpeechTranslateCallback.ErrorType;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 面对面语音识别
 */
public final class FaceToFaceSpeechRecognizer {
    private static final String TAG = "FaceToFaceSpeechRecognizer";

    public AudioCapture reporter;

    public TextTranslateAbility translator;

    public LanguageSettings languagePair;


    /**
     * 事件回调
     */
    public SpeechTranslateCallback callback;

    /**
     * Volatile because it is read from the writer thread and from cancel; cancel copies it into a
     * local before the null check.
     */
    public volatile SpeechRecognizer speechRecognizer;

    public final LinkedBlockingDeque<byte[]> audioQueue = new LinkedBlockingDeque<>();
    public final LinkedBlockingDeque<byte[]> pendingAudioQueue = new LinkedBlockingDeque<>();
    public final Context appContext = FaceToFaceModuleApplication.getAppContext();

    public HandlerThread handlerThread;

    public FaceToFaceWriteHandler handler;

    public final StateWorker workerHandler = new StateWorker(4, this);

    /**
     * 空回调
     */
    public final FaceToFacePseudoCallback pseudoCallback = new FaceToFacePseudoCallback();

    public volatile boolean recognizing = false;

    /**
     * The first final result brings this to 1 and is translated; a second final brings it to 2 and
     * is only logged. Once the count is 1 or more, partials are dropped too.
     */
    public final AtomicInteger finalResultCount = new AtomicInteger(0);

    /**
     * 记录语音转写Service端的clientHashcode
     * 用于验证收到回调的连接是否是老的，是的话不再返回error
     * 为0表示连接已断
     */
    public static int currentClientHashcode;


    /**
     * When an engine exists, this stops it, empties both queues and clears recognizing; capture is
     * stopped in either case, and the shared canceled flag is then set to false.
     */
    public final void cancel() {
        print(TAG, "speechRecognizer cancel");
        SpeechRecognizer recognizer = speechRecognizer;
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

        FaceToFaceState.Holder.INSTANCE.canceled = false;
    }

    /**
     * The listener's own hashCode marks the current connection, and it is stored in a static field
     * shared by all instances of this class.
     */
    public final class FaceToFaceEventListener implements EventListener {
        @Override
        public void onError(int errorCode, String s) {

            // 获取clientHashcode，验证是否关闭成功的是否是当前连接，不是的话不做回调
            int clientHashcode = hashCode();
            print(TAG, "this hashcode " + clientHashcode + " clientHashcode " + currentClientHashcode);
            // Only the stored listener's errors are handled; when the value is 0 after a normal
            // close, errors from any listener pass.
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
                error(TAG, "onError, code " + errorCode + " and " + s);
                switch (errorCode) {
                    // Code 1 is surfaced only for timeout or SSL-library messages; any other
                    // code-1 message returns without a callback or an analytics report.
                    case 1:
                        if (s.contains("timeout") || s.contains("Failure in SSL library")) {
                            callback.onError(ErrorType.SERVICE_ERROR, s);
                            cancel();
                        } else {
                            // 直接返回
                            return;
                        }
                        break;
                    // A code-2 error that passes the filters above is reported as a service error
                    // with no detail text.
                    case 2:
                        callback.onError(ErrorType.SERVICE_ERROR, null);
                        cancel();
                        break;
                    default:
                        callback.onError(ErrorType.ENGINE_INIT_FAILED, s);
                        cancel();
                        break;
                }
                ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_ASR_ERROR);
            }
        }

        @Override
        public void onEvent(ExecuteResult executeResult) {
            SpeechRecognizerResult result = (SpeechRecognizerResult) executeResult;
            String text = result.getText();
            String msg = result.getMessage();

            // The source language is read once per event and is not changed by this listener.
            String srcLang = languagePair.srcLang;

            if ("Connect Success".equals(msg)) {
                callback.onStart();
                // Set before message 1 is posted, because the writer loop exits at once if this is
                // false.
                recognizing = true;
                print(TAG, "speechRecognizer transfer");
                // 通知写音频流
                handler.obtainMessage(1).sendToTarget();

                // 存储当前最新的clientHashcode
                currentClientHashcode = hashCode();
                print(TAG, "createWebSocket currentClientHashcode " + currentClientHashcode);

            } else {
                if ("final".equals(result.getResultType())) {
                    // Example: the first final raises the count to 1 and is translated with the
                    // current pair; a later final raises it to 2 and is dropped.
                    finalResultCount.getAndAdd(1);
                    if (finalResultCount.get() > 1) {
                        warn(TAG, "final above 2 , return");
                    } else {
                        translator.translate(text, languagePair);
                    }
                } else {
                    // 已收到最终结果后，不再处理中间结果
                    if (finalResultCount.get() >= 1) {
                        warn(TAG, "partial above 2, return");
                    } else {
                        // 获取语言设置
                        String left = PreferenceUtil.getString2(appContext, "translation_left", "en-GB");
                        String right = PreferenceUtil.getString2(appContext, "translation_right", "zh-CN");
                        boolean running = FaceToFaceState.Holder.INSTANCE.running;
                        // A partial is delivered only when the source side agrees with running.
                        // With the defaults, en-GB with running false passes false, zh-CN with
                        // running true passes true, and any other pairing is logged and dropped.
                        if (left.equals(srcLang) && !running) {
                            callback.onRecognizerPartialResult(text, languagePair, false);
                        } else if (right.equals(srcLang) && running) {
                            callback.onRecognizerPartialResult(text, languagePair, true);
                        } else {
                            warn(TAG, "translate srcLang is error");
                        }
                    }
                }
            }
        }
    }


    public static final class FaceToFacePseudoCallback implements SpeechTranslateCallback {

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
