/*
 * Runs the audio write loop for SpeechTranslateAbility on the looper it is given. A message with
 * what 1, posted when the engine reports a connection, starts a loop that drains audioQueue into
 * the speech translation engine while recognizing stays true.
 */
package face2face;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.cache.AppLogger;

import com.hihonor.intelligent.interfaces.SpeechTranslation;

public final class SpeechTranslateWriteHandler extends Handler {
    private static final String TAG = "SpeechTranslationAbility";

    public final SpeechTranslateAbility owner;

    public SpeechTranslateWriteHandler(
            final SpeechTranslateAbility owner,
            Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] buffer;
        int what = msg.what;
        // Any other message code is ignored.
        if (what == 1) {
            AppLogger.debug(TAG, "isRecognizer " + owner.recognizing);
            try {
                // 识别过程中持续从队列取音频写入引擎
                while (owner.recognizing) {
                    // The engine field is volatile and read again on each pass; when it is null,
                    // the buffer taken is dropped rather than written.
                    SpeechTranslation speechTranslation = owner.speechTranslation;
                    buffer = owner.audioQueue.take();
                    if (speechTranslation != null && buffer != null) {
                        speechTranslation.write(buffer);
                    }
                }
            } catch (InterruptedException e) {
                AppLogger.error(TAG, "Write audio task occur exception.");
            }
        }
    }
}
