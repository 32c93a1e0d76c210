/*
 * Sets up speech synthesis. The constructor initializes the SDK, creates a synthesizer and starts
 * its init with TtsInitListener, which calls the callback's onFinish on success. buildTtsBundle
 * prepares the options for one utterance.
 */
package face2face;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.cache.AppLogger;
import app.translate.util.TranslationListener;

import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.voicekit.VoiceKit;

import java.util.concurrent.LinkedBlockingDeque;

import callback.InitCallback;

public final class TtsAbility {
    private static final String TAG = "TtsAbility";

    public final SpeechSynthesizer speechSynthesizer;
    public final Context context;
    public final TranslationListener callback;

    public TtsAbility(final Context context, final TranslationListener callback) {
        final LinkedBlockingDeque<byte[]> queue = new LinkedBlockingDeque<>();
        AppLogger.debug(TAG, "tts init");
        this.context = context;
        this.callback = callback;
        // The SDK is initialized before the synthesizer is created from it.
        VoiceKit.getInstance().init(context, null, new InitCallback(6));
        speechSynthesizer = VoiceKit.getInstance().createSpeechSynthesizer(null);
        speechSynthesizer.init(
                context, new TtsInitListener(this));
    }

    public static Bundle buildTtsBundle(final String id, final Intent intent) {
        final Bundle bundle = new Bundle();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                bundle.putAll(extras);
            }
        }
        // A recognize_session key copied from the intent extras is removed.
        if (bundle.containsKey("recognize_session")) {
            bundle.remove("recognize_session");
        }
        // These keys are set after the extras are copied, so they override extras with the same
        // names. With a null intent, the bundle holds only these two keys.
        bundle.putString("utteranceId", id);
        bundle.putBoolean("auto_play", true);
        return bundle;
    }


}
