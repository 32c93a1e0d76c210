/*
 * Binder listener for translation results: it registers under the translation-listener descriptor
 * and keeps the InitListener2 callback plus a finished flag that starts false.
 */
package app.lorlelin;

import app.voice.callback.InitListener2;
import app.translation.remote.TranslationListenerStub;

public final class TranslationListenerImpl extends TranslationListenerStub {
    public boolean finished;
    public final InitListener2 callback;

    public TranslationListenerImpl(InitListener2 callback) {
        this.attachInterface(this, "com.hihonor.voicekit.voice.remote.translation.ITranslationListener");
        this.callback = callback;
    }
}
