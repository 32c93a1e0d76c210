/*
 * Relays the engine's init outcome from the binder callback to a SynthesisCallback2, passing the
 * error code and message unchanged.
 */
package elviro;

import speech.callback.SynthesisCallback2;
import ttsengine.IInitCallback;

public final class InitCallbackAdapter extends IInitCallback.Stub {
    public final SynthesisCallback2 listener;

    public InitCallbackAdapter(SynthesisCallback2 synthesisCallback) {
        // getClass() throws NullPointerException for a null argument, so construction fails
        // instead of storing a null listener.
        synthesisCallback.getClass();
        this.listener = synthesisCallback;
    }

    @Override
    public final void onSuccess() {
        SynthesisCallback2 synthesisCallback = this.listener;
        if (synthesisCallback != null) {
            synthesisCallback.onSuccess();
        }
    }

    @Override
    public final void onError(int i, String str) {
        SynthesisCallback2 synthesisCallback = this.listener;
        if (synthesisCallback != null) {
            synthesisCallback.onError(i, str);
        }
    }
}
