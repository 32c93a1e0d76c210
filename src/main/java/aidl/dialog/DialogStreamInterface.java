/*
 * Declares the stream listener contract that the dialog service calls during a streamed dialog,
 * plus a Stub that decodes those incoming calls. onTransact enforces the descriptor and then sends
 * code 1 to onDmStreamResult with a parcelable result, code 2 to onError with an int code and a
 * message, and code 3 to a cancellation query. Every branch casts this object to
 * DialogStreamAdapter, so the Stub works only as that subclass.
 */
package aidl.dialog;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.dm.service.IDialogStreamResult;

import engine.client.DialogStreamAdapter;

public interface DialogStreamInterface extends IInterface {
    boolean isCanceled();

    void onDmStreamResult(final IDialogStreamResult result);

    void onError(final int errorCode, final String errorMsg);
    
    public abstract static class Stub extends Binder implements DialogStreamInterface
    {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 1598968902) {
                            return super.onTransact(i, parcel, parcel2, i2);
                        }
                        parcel2.writeString("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                        return true;
                    }
                    parcel.enforceInterface("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                    boolean isCanceled = ((DialogStreamAdapter)this).localListener.isCanceled();
                    parcel2.writeNoException();
                    // The cancel flag is written as an int, 1 for canceled and 0 otherwise, after
                    // the no-exception header, which is the order the caller reads them in.
                    parcel2.writeInt(isCanceled ? 1 : 0);
                    return true;
                } else {
                    parcel.enforceInterface("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                    int readInt = parcel.readInt();
                    String readString = parcel.readString();
                    ((DialogStreamAdapter)this).onError(readInt, readString);
                    parcel2.writeNoException();
                    return true;
                }
            } else {
                parcel.enforceInterface("com.hihonor.aipluginengine.dm.service.IDialogStreamListener");
                // A leading int marks whether a result is present: 0 delivers null, and any other
                // value means an IDialogStreamResult follows, which its CREATOR rebuilds.
                IDialogStreamResult parcelable = parcel.readInt() != 0 ? IDialogStreamResult.CREATOR.createFromParcel(parcel) : null;
                ((DialogStreamAdapter)this).onDmStreamResult(parcelable);
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
