package app.voice;

import android.os.Parcel;
import android.os.RemoteException;

import binder.BinderStubBase;

/**
 * The ICallback stub: the receiving side of the NLU service's callback. Code 1 onStart, 2 onEnd,
 * 3 onPartialResult (text), 4 onError (code, message) reach callback; a null callback drops them.
 */
public final class VoiceCallbackStub extends BinderStubBase {
    public final VoiceCallback callback;

    public VoiceCallbackStub(final VoiceCallback _callback) {
        // The descriptor string must match the ICallback name used by the peer exactly.
        attachInterface(this, "com.hihonor.voicekit.ccnlu.service.ICallback");
        this.callback = _callback;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface("com.hihonor.voicekit.ccnlu.service.ICallback");
        if (callback != null) {
            if (code == 1) {
                callback.onStart();
            } else if (code == 2) {
                callback.onEnd();
            } else if (code == 3) {
                callback.onPartialResult(data.readString());
            } else {
                int errorCode = data.readInt();
                callback.onError(errorCode, data.readString());
            }
        }
        reply.writeNoException();
        return true;
    }
}
