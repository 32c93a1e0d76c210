package app.speech;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

/**
 * Binder side of ISpeechRecognizerListener: unpacks each transaction into the matching call.
 */
public abstract class RemoteSpeechListenerStub extends Binder implements ISpeechRecognizerListener {
    static final int TRANSACTION_ON_INIT = IBinder.FIRST_CALL_TRANSACTION;
    static final int TRANSACTION_ON_START = IBinder.FIRST_CALL_TRANSACTION + 1;
    static final int TRANSACTION_ON_SPEECH_START = IBinder.FIRST_CALL_TRANSACTION + 2;
    static final int TRANSACTION_ON_SPEECH_END = IBinder.FIRST_CALL_TRANSACTION + 3;
    static final int TRANSACTION_ON_RMS_CHANGED = IBinder.FIRST_CALL_TRANSACTION + 4;
    static final int TRANSACTION_ON_PARTIAL_RESULT = IBinder.FIRST_CALL_TRANSACTION + 5;
    static final int TRANSACTION_ON_RESULT = IBinder.FIRST_CALL_TRANSACTION + 6;
    static final int TRANSACTION_ON_ERROR = IBinder.FIRST_CALL_TRANSACTION + 7;

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code < TRANSACTION_ON_INIT || code > TRANSACTION_ON_ERROR) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        switch (code) {
            case TRANSACTION_ON_INIT:
                onInit();
                break;
            case TRANSACTION_ON_START:
                onStart();
                break;
            case TRANSACTION_ON_SPEECH_START:
                onSpeechStart();
                break;
            case TRANSACTION_ON_SPEECH_END:
                onSpeechEnd();
                break;
            case TRANSACTION_ON_RMS_CHANGED:
                onRmsChanged(readResult(data));
                break;
            case TRANSACTION_ON_PARTIAL_RESULT:
                onPartialResult(readResult(data));
                break;
            case TRANSACTION_ON_RESULT:
                onResult(readResult(data));
                break;
            default:
                onError(data.readInt(), data.readString());
                break;
        }
        reply.writeNoException();
        return true;
    }

    private static SpeechRecognizerResult readResult(Parcel data) {
        return data.readInt() != 0 ? SpeechRecognizerResult.CREATOR.createFromParcel(data) : null;
    }
}
