/*
 * Receives dialog lifecycle callbacks from the remote service and forwards them to a
 * DialogCallback. onTransact checks the descriptor first. Code 1 calls onInited, and code 2 reads
 * an int error code and then a string message and calls onError. Both cases take the callback from
 * the listener field of the DialogListenerStub that this object is cast to, and they skip the call
 * when that field is null.
 */
package aidl.dialog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import engine.client.DialogCallback;
import engine.client.DialogListenerStub;

public abstract class DialogListenerBinder extends Binder implements IInterface {
    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            parcel.enforceInterface("com.hihonor.aipluginengine.dm.service.IDialogListener");
            DialogCallback dialogCallback = ((DialogListenerStub)this).listener;
            if (dialogCallback != null) {
                dialogCallback.onInited();
            }
            // The no-exception header is written even when no callback is set, so the remote
            // caller's readException succeeds either way.
            parcel2.writeNoException();
            return true;
        } else if (i == 2) {
            parcel.enforceInterface("com.hihonor.aipluginengine.dm.service.IDialogListener");
            int errorCode = parcel.readInt();
            String errorMsg = parcel.readString();
            DialogCallback dialogCallback2 = ((DialogListenerStub)this).listener;
            if (dialogCallback2 != null) {
                dialogCallback2.onError(errorCode, errorMsg);
            }
            parcel2.writeNoException();
            return true;
        } else if (i != 1598968902) {
            return super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel2.writeString("com.hihonor.aipluginengine.dm.service.IDialogListener");
            return true;
        }
    }
}
