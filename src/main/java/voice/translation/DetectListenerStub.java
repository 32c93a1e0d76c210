/*
 * A binder stub that registers itself under its interface descriptor, so a same-process lookup
 * returns this object. It keeps the detect listener it was given.
 */
package voice.translation;

import voice.listener.DetectListener;
import voice.remote.RemoteDetectListener;

public final class DetectListenerStub extends RemoteDetectListener {
    public final DetectListener listener;

    public DetectListenerStub(DetectListener listener) {
        attachInterface(this, "com.hihonor.aipluginengine.voice.remote.translation.IDetectListener");
        this.listener = listener;
    }
}
