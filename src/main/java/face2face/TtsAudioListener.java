/*
 * Engine listener for streamed speech synthesis. Each event's audio chunk is queued on the shared
 * AudioPlayer. The first event with code 0 signals the start to the callback and marks the player
 * busy, and code 1 closes the stream and signals the end. Errors are parsed as JSON where possible
 * and passed on with their code.
 */
package face2face;

import app.audio.AudioPlayer;
import app.cache.AppLogger;
import app.translate.util.MainExecutor;

import report.EventType;
import report.ReportUtil2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

import java.util.Optional;

public final class TtsAudioListener implements EventListener {
    private static final String TAG = "TtsAbility";

    public final TtsAbility owner;
    /**
     * One-element array shared with the creator, so the start is signalled only once across all
     * events that see it.
     */
    public final boolean[] started;

    public TtsAudioListener(final TtsAbility owner, boolean[] started) {
        this.owner = owner;
        this.started = started;
    }

    @Override
    public void onError(int errorCode, String info) {
        try {
            final Gson gson = new Gson();
            final SpeechSynthesizerResult event =
                    gson.fromJson(info, SpeechSynthesizerResult.class);
            if (event != null) {
                AppLogger.debug(TAG, "textToSpeak onError" + event.getId() + " " + info);
                owner.callback.onResult(errorCode, event.getMessage(), event.getId());
            }
        } catch (JsonSyntaxException jse) {
            // Info that is not valid JSON is passed on raw, with an empty id, and only when a
            // callback is set.
            Optional.ofNullable(owner.callback)
                    .ifPresent(new TtsErrorConsumer(errorCode, info));
        }
        // Every error is reported, whether or not it parsed.
        ReportUtil2.reportFace2FaceError(EventType.FACE_TO_FACE_TTS_ERROR);
    }

    @Override
    public void onEvent(ExecuteResult event) {
        SpeechSynthesizerResult res = (SpeechSynthesizerResult) event;
        if (res != null) {
            AppLogger.debug(TAG, "textToSpeak onEvent " + res.getCode());
            byte[] audio = res.getAudio();
            if (audio != null) {
                AppLogger.debug(TAG, "audio length " + audio.length);
                AudioPlayer.getInstance(owner.context).enqueueTtsData(audio);
            }
            // The start goes through kind 1 of TtsCallbackConsumer, which calls onStart.
            if ("0".equals(res.getCode()) && !started[0]) {
                AppLogger.debug(TAG, "textToSpeak onStart " + res.getId());
                started[0] =
                        true;
                Optional.ofNullable(owner.callback).ifPresent(new TtsCallbackConsumer(res, 1));
                // The player is marked busy once the streamed audio starts.
                MainExecutor.Holder.INSTANCE.execute(() -> AudioPlayer.getInstance(owner.context).setState(2));
            }
        }
        // Checked apart from the block above, so a code 1 event still has its audio queued first.
        if (res != null && "1".equals(res.getCode())) {
            AppLogger.debug(TAG, "audio add end ");
            // A zero-length array follows the last chunk in the player's queue and is logged as
            // the end of the added audio. The callback then gets kind 2, which TtsCallbackConsumer
            // turns into onError with the result id.
            AudioPlayer.getInstance(owner.context).enqueueTtsData(new byte[0]);
            AppLogger.debug(TAG, "textToSpeak onEnd " + res.getId());
            Optional.ofNullable(owner.callback).ifPresent(new TtsCallbackConsumer(res, 2));
        }
    }
}
