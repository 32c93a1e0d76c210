/*
 * A binder stub registered under the translation-listener descriptor that wraps the caller's
 * InitCallback.
 */
package voice.translation;

import voice.listener.InitCallback;
import voice.remote.RemoteTranslationListener;

import java.util.Objects;

public final class TranslationListenerStub extends RemoteTranslationListener {
    public final InitCallback listener;

    public boolean closed;

    public TranslationListenerStub(InitCallback listener) {
        attachInterface(this, "com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener");
        // A null callback throws NullPointerException here, which onServiceConnected catches as an
        // init error.
        this.listener = Objects.requireNonNull(listener);
    }
}
