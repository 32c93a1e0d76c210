/*
 * Relays synthesis events from the engine's binder callback to a RecognitionCallback: start, audio
 * chunks, done and errors. Each event is dropped when no listener was given. Error codes and
 * messages pass through unchanged.
 */
package elviro;

import speech.callback.RecognitionCallback;
import ttsengine.ISynthesisCallback;

public final class SynthesisCallbackAdapter extends ISynthesisCallback.Stub {
    public final RecognitionCallback listener;

    public SynthesisCallbackAdapter(RecognitionCallback recognitionListener) {
        this.listener = recognitionListener;
    }

    @Override
    public final void onAudioAvailable(String audioInfo) {
        // A null chunk throws before the listener is reached, so the listener only ever gets
        // non-null audio.
        if (audioInfo == null) {
            throw new NullPointerException("audio callback is null");
        }
        RecognitionCallback recognitionListener = this.listener;
        if (recognitionListener != null) {
            recognitionListener.onAudioAvailable(audioInfo);
        }
    }

    @Override
    public final void onDone() {
        RecognitionCallback recognitionListener = this.listener;
        if (recognitionListener != null) {
            recognitionListener.onDone();
        }
    }

    @Override
    public final void onError(int code, String msg) {
        RecognitionCallback recognitionListener = this.listener;
        if (recognitionListener != null) {
            recognitionListener.onError(code, msg);
        }
    }

    @Override
    public final void onStart() {
        RecognitionCallback recognitionListener = this.listener;
        if (recognitionListener != null) {
            recognitionListener.onStart();
        }
    }
}
