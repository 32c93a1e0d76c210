/*
 * Passes a synthesis error code and message to a TranslationListener's onResult with an empty id,
 * for errors whose info carries no id.
 */
package face2face;

import app.translate.util.TranslationListener;

import java.util.function.Consumer;

public final class TtsErrorConsumer implements Consumer {
    public final int code;
    public final String message;

    public TtsErrorConsumer(int errorCode,String text) {
        this.code = errorCode;
        this.message = text;
    }

    @Override
    public void accept(Object o) {
        ((TranslationListener) o).onResult(code, message, "");
    }
}
