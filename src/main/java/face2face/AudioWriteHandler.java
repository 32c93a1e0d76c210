/*
 * Pumps captured audio into the speech engine on a handler thread. Message 1, posted once the
 * recognizer reports a connection, starts a loop inside handleMessage. The loop takes buffers from
 * the recognizer's audio queue and writes each one to its current engine until the recognizing
 * flag is cleared, and it holds this handler's looper while it runs.
 */
package face2face;

import static app.cache.AppLogger.error;
import static app.cache.AppLogger.print;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;

/**
 * 专门用来写音频流的 Handler
 */
public final class AudioWriteHandler extends Handler {
    private static final String TAG = "ContinuousSpeechRecognizer";

    public final ContinuousSpeechRecognizer speechRecognizer;

    public AudioWriteHandler(ContinuousSpeechRecognizer speechRecognizer,Looper handle) {
        super(handle);
        this.speechRecognizer = speechRecognizer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            print(TAG, "isRecognizer " + speechRecognizer.recognizing);
            try {
                // The flag is checked again only after take() returns, so the loop can stay
                // blocked on an empty queue after recognizing turns false.
                while (speechRecognizer.recognizing) {
                    // The engine is read again on every pass, so a replaced engine is picked up; a
                    // buffer taken while the engine is null is dropped.
                    SpeechWithDetectRecognizer recognizer = speechRecognizer.speechRecognizer;
                    byte[] buffer = speechRecognizer.audioQueue.take();
                    if (recognizer != null && buffer != null) {
                        recognizer.write(buffer);
                    }
                }
            } catch (InterruptedException e) {
                error(TAG, "Write audio task occur exception.");
            }
        }
    }
}
