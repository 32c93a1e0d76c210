/*
 * Receives text-detection callbacks sent over Binder and passes them to the listener of the
 * DetectListenerImpl this stub is cast to. Code 2 carries a result and code 1 carries an error
 * code and message. The interface-descriptor query is answered with the descriptor string, and any
 * other code goes to Binder's default handling.
 */
package app.translation.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.lorlelin.DetectListenerImpl;

import com.hihonor.voicekit.voice.remote.translation.TextDetectResult;

/**
 * @class describe DetectListenerStub
 * 检测回调接口
 */
public abstract class DetectListenerStub extends Binder implements IInterface {

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String detectListener = "com.hihonor.voicekit.voice.remote.translation.IDetectListener";
        if (code != 1) {
            if (code != 2) {
                // 1598968902 is IBinder.INTERFACE_TRANSACTION; it is answered with the descriptor
                // without checking any token.
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(detectListener);
                return true;
            } else {
                // enforceInterface checks the caller's interface token against the descriptor
                // before any argument is read.
                data.enforceInterface(detectListener);
                // A leading 0 marks a null result; any other value means a parceled
                // TextDetectResult follows.
                TextDetectResult result = data.readInt() != 0 ? TextDetectResult.CREATOR.createFromParcel(data) : null;
                ((DetectListenerImpl) this).listener.onDetectResult(result);
                reply.writeNoException();
                return true;
            }
        } else {
            data.enforceInterface(detectListener);
            int errorCode = data.readInt();
            String message = data.readString();
            ((DetectListenerImpl) this).listener.onDetectError(errorCode, message);
            reply.writeNoException();
            return true;
        }
    }
}
