/*
 * Receives the translation engine's init callbacks over Binder and forwards them to the
 * InitCallback of the TranslationListenerStub subclass. Once that stub is marked closed, both
 * callbacks are still acknowledged but are dropped, so a callback that arrives after closing
 * reaches no listener.
 */
package voice.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import voice.listener.InitCallback;
import voice.translation.TranslationListenerStub;

/**
 * Binder side of the translator's init listener: code 1 onInited, code 2 onError(code, message).
 * Only TranslationListenerStub extends it.
 */
public abstract class RemoteTranslationListener extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.translation.ITranslationListener";
    public static final int TRANSACTION_ON_INITED = 1;
    public static final int TRANSACTION_ON_ERROR = 2;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_ON_INITED && code != TRANSACTION_ON_ERROR) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        TranslationListenerStub stub = (TranslationListenerStub) this;
        InitCallback listener = stub.listener;
        // The closed check comes after enforceInterface, so a call with the wrong token still
        // fails when closed; the error arguments are then left unread.
        if (stub.closed) {
            reply.writeNoException();
            return true;
        }
        if (code == TRANSACTION_ON_INITED) {
            listener.onInited();
        } else {
            int errorCode = data.readInt();
            listener.onError(errorCode, data.readString());
        }
        reply.writeNoException();
        return true;
    }
}
