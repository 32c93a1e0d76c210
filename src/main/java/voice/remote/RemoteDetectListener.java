/*
 * Receives the translation engine's detect callbacks over Binder and hands them to the
 * DetectListener held by the DetectListenerStub subclass. An error call carries an int and a
 * string. A result call carries a presence flag followed by a TextDetectResult. Both are answered
 * with an empty no-exception reply.
 */
package voice.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.translation.TextDetectResult;

import voice.listener.DetectListener;
import voice.translation.DetectListenerStub;

/**
 * Binder side of the translator's detect listener: code 1 onDetectError(code, message), code 2
 * onDetectResult(result). Only DetectListenerStub extends it.
 */
public abstract class RemoteDetectListener extends Binder implements IInterface {
    public static final String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.translation.IDetectListener";
    public static final int TRANSACTION_ON_DETECT_ERROR = 1;
    public static final int TRANSACTION_ON_DETECT_RESULT = 2;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_ON_DETECT_ERROR && code != TRANSACTION_ON_DETECT_RESULT) {
            return super.onTransact(code, data, reply, flags);
        }
        // The caller must have written this descriptor as its interface token; otherwise
        // enforceInterface throws before any argument is read.
        data.enforceInterface(DESCRIPTOR);
        DetectListener listener = ((DetectListenerStub) this).listener;
        if (code == TRANSACTION_ON_DETECT_ERROR) {
            int errorCode = data.readInt();
            String message = data.readString();
            // The arguments are read even when no listener is set, and the call is still
            // acknowledged.
            if (listener != null) {
                listener.onDetectError(errorCode, message);
            }
        } else {
            // A 0 flag means no result was sent, so the listener receives null; any other value
            // means a parcelled TextDetectResult follows.
            TextDetectResult result = data.readInt() != 0 ? TextDetectResult.CREATOR.createFromParcel(data) : null;
            if (listener != null) {
                listener.onDetectResult(result);
            }
        }
        reply.writeNoException();
        return true;
    }
}
