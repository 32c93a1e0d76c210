/*
 * Turns the engine's incoming listener transactions into calls on callback, made on the binder
 * thread that delivers them. Each handled code checks the interface token before reading any
 * arguments. Each handled code also writes the no-exception header that the engine reads back.
 * Code 3 is the only one that returns data: the int 1 if the callback reports cancelled, else 0.
 */
package voiceclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.voicekit.dm.service.IDialogStreamResult;

import voicedialog.VoiceDialogStreamCallback;

/**
 * Receiving side of the voice engine's stream listener, handed to it as a binder: code 1 is a
 * result, 2 an error, 3 a cancel query; each is passed to callback, which must be set first.
 */
public final class VoiceDialogStreamListenerStub extends Binder implements IInterface {
    static final String DESCRIPTOR = "com.hihonor.voicekit.dm.service.IDialogStreamListener";

    /**
     * Every handled code dereferences it, so it has to be assigned before this binder is handed to
     * the engine.
     */
    public VoiceDialogStreamCallback callback;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                data.enforceInterface(DESCRIPTOR);
                // The leading int is a presence flag: 0 passes null to the callback, and any other
                // value means a parcelled result follows.
                callback.onDmStreamResult(data.readInt() != 0 ? IDialogStreamResult.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface(DESCRIPTOR);
                // The parcel carries the error code before the message, so the code has to be read
                // first.
                int errCode = data.readInt();
                callback.onError(errCode, data.readString());
                reply.writeNoException();
                return true;
            case 3:
                data.enforceInterface(DESCRIPTOR);
                boolean canceled = callback.isCanceled();
                reply.writeNoException();
                reply.writeInt(canceled ? 1 : 0);
                return true;
            // This answers the binder framework's descriptor query; any other unknown code falls
            // through to Binder's default handling.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
