package nlu;

import app.audio.AudioCapture;
import app.worker.StateWorker;

import face2face.SpeechTranslateAbility;

/**
 * The speech translation session's microphone listener: captured audio goes to the session's
 * write queue once it is connected, and waits in its pending queue until then.
 */
public final class NluServiceLink implements AudioCapture.CaptureListener {
    public final SpeechTranslateAbility owner;

    public NluServiceLink(SpeechTranslateAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onCaptured(byte[] buffer) {
        StateWorker.enqueue(owner.recognizing, owner.audioQueue, owner.pendingAudio, buffer);
    }
}
