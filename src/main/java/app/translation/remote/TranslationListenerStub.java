/*
 * Receives translation-listener callbacks sent over Binder for the TranslationListenerImpl this
 * stub is cast to. Code 1 marks the implementation finished and calls onInited; code 2 reads an
 * error code and message and calls onError. The interface query returns the descriptor, and any
 * other code goes to Binder's default handling.
 */
package app.translation.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.lorlelin.TranslationListenerImpl;

/**
 * @class describe TranslationListenerStub
 * 翻译回调接口
 */
public abstract class TranslationListenerStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String str = "com.hihonor.voicekit.voice.remote.translation.ITranslationListener";
        if (code != 1) {
            if (code != 2) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION, which is answered with the
                // descriptor string.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(str);
                return true;
            } else {
                data.enforceInterface(str);
                int errorCode = data.readInt();
                String message = data.readString();
                ((TranslationListenerImpl) this).callback.onError(errorCode, message);
            }
        } else {
            data.enforceInterface(str);
            TranslationListenerImpl impl = (TranslationListenerImpl) this;
            // finished is set before onInited runs, so the callback already sees the listener as
            // finished.
            impl.finished = true;
            impl.callback.onInited();
        }
        // Codes 1 and 2 both reach here and report success to the caller.
        reply.writeNoException();
        return true;
    }
}
