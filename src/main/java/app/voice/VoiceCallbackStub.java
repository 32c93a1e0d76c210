package app.voice;

import binder.BinderStubBase;

/**
 * The ICallback stub
 */
public final class VoiceCallbackStub extends BinderStubBase {
    public final VoiceCallback callback;

    public VoiceCallbackStub(final VoiceCallback _callback) {
        // The descriptor string must match the ICallback name used by the peer exactly.
        attachInterface(this, "com.hihonor.voicekit.ccnlu.service.ICallback");
        this.callback = _callback;
    }
}
