/*
 * Runs a request wrapper's task on whatever thread executes this Runnable. A kind code chooses the
 * static runTask of the speech recognizer, speech translation or detect-and-recognize wrapper.
 */
package com.hihonor.intelligent.voicekit;

public final class WrapperActionRunnable implements Runnable {
    public final int kind;
    public final RequestWrapper wrapper;

    public WrapperActionRunnable(RequestWrapper requestWrapper, int kind) {
        this.kind = kind;
        this.wrapper = requestWrapper;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        RequestWrapper requestWrapper = this.wrapper;
        // Kinds 0 and 1 need the matching wrapper subclass, and any other kind casts to the
        // detecting recognizer, so a mismatched wrapper throws ClassCastException.
        switch (kind) {
            case 0:
                SpeechRecognizerWrapper.runTask((SpeechRecognizerWrapper) requestWrapper);
                return;
            case 1:
                SpeechTranslationWrapper.runTask((SpeechTranslationWrapper) requestWrapper);
                return;
            default:
                SpeechWithDetectRecognizerWrapper.runTask((SpeechWithDetectRecognizerWrapper) requestWrapper);
                return;
        }
    }
}
