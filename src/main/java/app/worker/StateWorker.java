package app.worker;

import app.audio.AudioCapture;

import face2face.ContinuousSpeechRecognizer;
import face2face.FaceToFaceSpeechRecognizer;

import java.util.concurrent.BlockingQueue;

/**
 * A recognizer's microphone listener: kind 3 feeds a ContinuousSpeechRecognizer, kind 4 a
 * FaceToFaceSpeechRecognizer. Audio captured before the recognizer is connected waits in its
 * pending queue and goes to the write queue first, in capture order, once it is.
 */
public final class StateWorker implements AudioCapture.CaptureListener {
    public final int kind;
    public final Object owner;

    public StateWorker(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onCaptured(byte[] buffer) {
        if (kind == 3) {
            ContinuousSpeechRecognizer recognizer = (ContinuousSpeechRecognizer) owner;
            enqueue(recognizer.recognizing, recognizer.audioQueue, recognizer.pendingAudioQueue, buffer);
        } else {
            FaceToFaceSpeechRecognizer recognizer = (FaceToFaceSpeechRecognizer) owner;
            enqueue(recognizer.recognizing, recognizer.audioQueue, recognizer.pendingAudioQueue, buffer);
        }
    }

    /**
     * Shared by the capture listeners of every recognizer kind.
     */
    public static void enqueue(boolean connected, BlockingQueue<byte[]> audioQueue,
            BlockingQueue<byte[]> pendingQueue, byte[] buffer) {
        if (!connected) {
            pendingQueue.offer(buffer);
            return;
        }
        byte[] pending;
        while ((pending = pendingQueue.poll()) != null) {
            audioQueue.offer(pending);
        }
        audioQueue.offer(buffer);
    }
}
