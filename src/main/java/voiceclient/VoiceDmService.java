package voiceclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import logging.AiEngineLog;

/**
 * The voice engine's dialog manager behind its binder, with the same calls and transaction codes
 * as the AI engine's (registerListener 1, doDialog 2, startDialogStream 3, doEvent 4, destroy 5)
 * under the voice engine's descriptors. A failed remote call is logged; calls that answer a String
 * then answer "".
 */
public final class VoiceDmService {
    private static final String DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogInterface";

    private static final String LISTENER_DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogListener";

    private final IBinder remote;

    public VoiceDmService(IBinder remote) {
        this.remote = remote;
    }

    /**
     * Hands the engine a listener binder that passes its init result (code 1) or error (code 2)
     * to callback.
     */
    public void registerListener(final VoiceEngineInitCallback callback) {
        Binder listener = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code == 1) {
                    data.enforceInterface(LISTENER_DESCRIPTOR);
                    callback.onInited();
                } else if (code == 2) {
                    data.enforceInterface(LISTENER_DESCRIPTOR);
                    int errCode = data.readInt();
                    callback.onError(errCode, data.readString());
                } else {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeNoException();
                return true;
            }
        };
        call(1, null, listener, false);
    }

    public String doDialog(String text) {
        return call(2, text, null, true);
    }

    public String doDialogStream(String text, VoiceDialogStreamListenerStub listener) {
        return call(3, text, listener, true);
    }

    public void doEvent(String content) {
        call(4, content, null, false);
    }

    public void destroy() {
        call(5, null, null, false);
    }

    private String call(int code, String text, IBinder binder, boolean answers) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            if (code != 1 && code != 5) {
                data.writeString(text);
            }
            if (code == 1 || code == 3) {
                data.writeStrongBinder(binder);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return answers ? reply.readString() : null;
        } catch (RemoteException | RuntimeException e) {
            AiEngineLog.errorWithException("voice engine dm call " + code + " failed", e);
            return answers ? "" : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
