/*
 * Holds the state of one streaming speech translation session and reacts to engine events. When
 * the engine reports a connection, the listener marks the session as recognizing and posts a
 * message that starts SpeechTranslateWriteHandler's loop, which drains audioQueue into
 * speechTranslation. Final results are packed into a TranslationResult for the callback, and
 * partial ones are passed on with the current language pair. Errors from the current listener
 * either close quietly or are reported and end the session through cancel, which stops the engine,
 * empties both queues, stops recording and releases the face-to-face lock.
 */
package face2face;

import android.os.HandlerThread;
import android.os.Message;

import app.audio.AudioCapture;
import app.cache.AppLogger;
import app.translate.util.FaceToFaceState;
import app.translation.LanguageSettings;
import app.translation.TranslationResult;

import report.EventType;
import report.ReportUtil2;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechTranslation;
import com.hihonor.intelligent.translate.result.SpeechTranslateResult;
import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.util.concurrent.LinkedBlockingDeque;

import nlu.NluServiceLink;

/**
 * 翻译相关调用
 */
public final class SpeechTranslateAbility {
    private static final String TAG = "SpeechTranslationAbility";

    /**
     * Hash of the listener that last connected. It is static, so every instance shares it, and 0
     * means no listener is current, so every error is handled.
     */
    public static int clientHashcode;
    public final NluServiceLink eventListener;
    public final PseudoSpeechCallback pseudoCallback;
    /**
     * Audio buffers waiting to be written to the engine by the write handler; cleared on cancel.
     */
    public final LinkedBlockingDeque<byte[]> audioQueue = new LinkedBlockingDeque<>();
    /**
     * Cleared together with audioQueue in cancel.
     */
    public final LinkedBlockingDeque<byte[]> pendingAudio = new LinkedBlockingDeque<>();
    public AudioCapture translator;
    public HandlerThread handlerThread;
    public LanguageSettings languagePair;
    public SpeechTranslateWriteHandler handler;
    public SpeechTranslateCallback callback;
    /**
     * Volatile so the write loop on the handler thread sees changes made by onEvent and cancel.
     */
    public volatile boolean recognizing = false;
    public volatile SpeechTranslation speechTranslation;
    public TranslationResult translateResult;

    public SpeechTranslateAbility() {
        FaceToFaceModuleApplication.getAppContext();
        eventListener = new NluServiceLink(this);
        // 创建伪回调
        pseudoCallback = new PseudoSpeechCallback();
    }

    public void cancel() {
        // 启动取消流程，生效中操作将立即停止
        AppLogger.debug(TAG, "speechTranslation cancel");
        // The volatile field is read once, so the null check and the stop call use the same
        // engine.
        SpeechTranslation translation = speechTranslation;
        // The queues and the recognizing flag are reset only when an engine exists; with no
        // engine, only the error is logged.
        if (translation != null) {
            translation.stop();
            audioQueue.clear();
            pendingAudio.clear();
            recognizing = false;
        } else {
            AppLogger.error(TAG, "speechTranslation is null");
        }
        // Recording is stopped and the lock is released whether or not an engine was present.
        if (translator != null) {
            translator.stopRecording();
        }

        FaceToFaceState.Holder.INSTANCE.isLocked = false;
    }

    /**
     * Engine listener that drops errors from any instance other than the one recorded at
     * connection time.
     */
    public final class SpeechTranslateListener implements EventListener {

        @Override
        public void onError(int errorCode, String info) {
            int hashcode = this.hashCode();
            AppLogger.debug(TAG, "this hashcode " + hashcode + " clientHashcode " + clientHashcode);
            // Example: if a newer listener connected with hash 42 and this one has hash 17, the
            // error is only logged as stale. While clientHashcode is 0, every error passes this
            // check.
            if (clientHashcode != 0 && hashcode != clientHashcode) {
                AppLogger.warn(TAG, "old hashcode return, code " + errorCode + " ,msg " + info);
                return;
            }
            // These four codes count as a normal close: nothing is reported, and the current
            // client is cleared so later errors from any listener are handled.
            if (errorCode == 1000 || errorCode == 6
                    || errorCode == 7
                    || errorCode == 1011) {
                util.StringHelpers.logInfo("close ", errorCode, TAG);
                clientHashcode = 0;
            } else {
                AppLogger.error(TAG, "onError, code " + errorCode + " and " + info);
                ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_SPEECH_TRANSLATION_ERROR);
                // Every other code is logged and reported before this switch decides whether to
                // notify the callback and cancel.
                switch (errorCode) {
                    case 1:
                        // Code 1 ends the session only for a timeout or an SSL failure; any other
                        // code 1 error is reported but leaves the session running.
                        if (info.contains("timeout") || info.contains("Failure in SSL library")) {
                            callback.onError(SpeechTranslateCallback.ErrorType.SERVICE_ERROR, info);
                            cancel();
                        }
                        break;
                    case 2:
                        // A result timeout under code 2 is tolerated; any other code 2 error is
                        // passed on without its info.
                        if (info.contains("Apa service result timeout")) {
                            break;
                        }
                        callback.onError(SpeechTranslateCallback.ErrorType.SERVICE_ERROR, null);
                        cancel();
                        break;
                    // Any remaining code reaches the callback as an engine init failure, with the
                    // original info.
                    default:
                        callback.onError(SpeechTranslateCallback.ErrorType.ENGINE_INIT_FAILED, info);
                        cancel();
                        break;
                }
            }
        }

        @Override
        public void onEvent(ExecuteResult executeResult) {
            // The cast assumes the engine delivers only speech translation results to this
            // listener.
            SpeechTranslateResult result = (SpeechTranslateResult) executeResult;
            String msg = result.getMessage();
            String dst = result.getDst();
            String src = result.getSrc();
            String dstLanguage = result.getDstLanguage();
            String srcLanguage = result.getSrcLanguage();
            String resultType = result.getResultType();
            // A new TranslationResult replaces the stored one on every event, connection events
            // included.
            translateResult = new TranslationResult();
            if ("Connect Success".equals(msg)) {
                callback.onStart();
                // recognizing must be true before the message is handled; otherwise the write loop
                // would see false and return at once.
                recognizing = true;
                // 将音频数据写入语音翻译类
                AppLogger.debug(TAG, "speechTranslation transfer");
                Message message = handler.obtainMessage();
                message.what = 1;
                handler.sendMessage(message);
                // 标记当前client
                clientHashcode = this.hashCode();
                AppLogger.debug(
                        TAG, "createWebSocket currentClientHashcode " + clientHashcode);
            } else {
                // Only the final result type fills the shared result; every other type is passed
                // on as a partial update.
                if ("final".equals(resultType)) {
                    translateResult.dstText = dst;
                    translateResult.dstLang = dstLanguage;
                    translateResult.srcText = src;
                    translateResult.srcLang = srcLanguage;
                    callback.onTranslateResult(translateResult);
                } else {
                    // Partial updates pass the source text first, then the target, with whatever
                    // pair languagePair holds at that moment.
                    callback.onTranslationPartialResult(src, dst, languagePair);
                }
            }
        }
    }

}
