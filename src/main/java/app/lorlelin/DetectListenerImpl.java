/*
 * Binder listener for language detection: it registers itself under the detect-listener descriptor
 * with attachInterface and keeps the TextDetectListener it was built with.
 */
package app.lorlelin;

import app.voice.callback.TextDetectListener;
import app.translation.remote.DetectListenerStub;

public final class DetectListenerImpl extends DetectListenerStub {
    public final TextDetectListener listener;

    public DetectListenerImpl(TextDetectListener listener) {
        this.attachInterface(this, "com.hihonor.voicekit.voice.remote.translation.IDetectListener");
        this.listener = listener;
    }
}
