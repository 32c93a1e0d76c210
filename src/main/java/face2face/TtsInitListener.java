/*
 * Tells the TtsAbility's callback that synthesis is ready by calling onFinish once the engine
 * reports SUCCESS. Any other init status is ignored and not logged.
 */
package face2face;

import android.speech.tts.TextToSpeech;

import app.cache.AppLogger;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    private static final String TAG = "TtsAbility";

    public final TtsAbility owner;

    public TtsInitListener(final TtsAbility owner) {
        this.owner = owner;
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            AppLogger.debug(TAG, "tts init success");
            owner.callback.onFinish();
        }
    }
}
