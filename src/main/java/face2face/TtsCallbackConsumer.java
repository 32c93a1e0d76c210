/*
 * Calls a TranslationListener for a synthesis result: kinds 0 and 1 both call onStart, and any
 * other kind calls onError with the result's id. It is passed to Optional.ifPresent, so it runs
 * only when a listener exists.
 */
package face2face;

import app.translate.util.TranslationListener;

import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;

import java.util.function.Consumer;

public final class TtsCallbackConsumer implements Consumer {
    public final int kind;
    public final SpeechSynthesizerResult result;

    public TtsCallbackConsumer(SpeechSynthesizerResult result,int kind) {
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            case 0 -> {
                result.getId();
                ((TranslationListener) o).onStart();
            }
            case 1 -> {
                result.getId();
                ((TranslationListener) o).onStart();
            }
            default -> ((TranslationListener) o).onError(result.getId());
        }
    }
}
