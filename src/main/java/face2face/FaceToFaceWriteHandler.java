/*
 * Runs the audio write loop for the speech recognizer on the looper it is given. A message with
 * what 1 starts a loop that drains the owner's audio queue into the recognition engine for as long
 * as the owner reports recognizing.
 */
package face2face;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.cache.AppLogger;

import com.hihonor.intelligent.interfaces.SpeechRecognizer;

/**
 * 面对面语音识别handler
 */
public final class FaceToFaceWriteHandler extends Handler {
    private static final String TAG = "FaceToFaceSpeechRecognizer";

    public final FaceToFaceSpeechRecognizer owner;

    public FaceToFaceWriteHandler(
            final FaceToFaceSpeechRecognizer owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        byte[] buffer;
        int what = msg.what;
        // Any other message code is ignored, so only what 1 starts the loop.
        if (what == 1) {
            AppLogger.debug(TAG, "isRecognizer " + owner.recognizing);
            try {
                // 识别过程中持续从队列取音频写入引擎
                while (owner.recognizing) {
                    // The engine is read again on each pass, so a replaced engine is picked up
                    // without restarting the loop.
                    SpeechRecognizer speechRecognizer = owner.speechRecognizer;
                    buffer = owner.audioQueue.take();
                    if (speechRecognizer != null && buffer != null) {
                        speechRecognizer.write(buffer);
                    }
                }
            } catch (InterruptedException e) {
                AppLogger.error(TAG, "Write audio task occur exception.");
            }
        }
    }
}
