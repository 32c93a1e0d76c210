/*
 * Engine listener for speech synthesis that handles only start, end and error signals and does
 * nothing with audio. The first event with code 0 calls onStart through TtsCallbackConsumer kind
 * 0. An event with code 1 hands the result to FaceToFaceActionConsumer with kind 1. Errors are
 * parsed as JSON and passed on as in TtsAudioListener.
 */
package face2face;

import app.cache.AppLogger;

import report.EventType;
import report.ReportUtil2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

import java.util.Optional;

import ui.FaceToFaceActionConsumer;

public final class TtsResultListener implements EventListener {
    private static final String TAG = "TtsAbility";

    public final TtsAbility owner;
    /**
     * One-element flag shared with the creator; once it is set, later code 0 events do not signal
     * the start again.
     */
    public final boolean[] started;

    public TtsResultListener(final TtsAbility owner, boolean[] started) {
        this.owner = owner;
        this.started = started;
    }

    @Override
    public void onError(int errorCode, String info) {
        try {
            final Gson gson = new Gson();
            final SpeechSynthesizerResult event =
                    gson.fromJson(info, SpeechSynthesizerResult.class);
            // A null parse result, as with null info, passes nothing on, but the error is still
            // reported below.
            if (event != null) {
                AppLogger.debug(TAG, "textToSpeak onError" + event.getId() + " " + info);
                owner.callback.onResult(errorCode, event.getMessage(), event.getId());
            }
        } catch (JsonSyntaxException jse) {
            // Info that is not valid JSON is passed on raw, with an empty id, when a callback
            // exists.
            Optional.ofNullable(owner.callback).ifPresent(new TtsErrorConsumer(errorCode, info));
        }
        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_TTS_ERROR);
    }

    @Override
    public void onEvent(ExecuteResult event) {
        SpeechSynthesizerResult res = (SpeechSynthesizerResult) event;
        if (res != null) {
            AppLogger.debug(TAG, "textToSpeak onEvent");
            if ("0".equals(res.getCode()) && !started[0]) {
                AppLogger.debug(TAG, "textToSpeak onStart " + res.getId());
                started[0] =
                        true;
                Optional.ofNullable(owner.callback).ifPresent(new TtsCallbackConsumer(res, 0));
            }
        }
        // The end is signalled for every code 1 event, without checking or resetting the started
        // flag.
        if (res != null && "1".equals(res.getCode())) {
            AppLogger.debug(TAG, "textToSpeak onEnd " + res.getId());
            Optional.ofNullable(owner.callback).ifPresent(new FaceToFaceActionConsumer(1 ,res));
        }
    }
}
