package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.voice.VoiceCallback;
import app.voice.VoiceCallbackStub;

/**
 * Receiving side of the NLU service's ICallback: code 1 onStart, 2 onEnd, 3 onPartialResult
 * (text), 4 onError (code, message), each passed to the stub's callback. Subclasses must be
 * VoiceCallbackStub, because each call casts this to it; a null callback drops the call.
 */
public abstract class BinderStubBase extends Binder implements IInterface {
    private static final String DESCRIPTOR = "com.hihonor.voicekit.ccnlu.service.ICallback";

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < 1 || code > 4) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        VoiceCallback callback = ((VoiceCallbackStub) this).callback;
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
