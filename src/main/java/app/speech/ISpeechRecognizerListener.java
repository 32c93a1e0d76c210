/*
 * Declares the callbacks the recognizer makes on a caller's listener binder, in the transaction
 * order RemoteSpeechListenerStub numbers them. The three result events carry a
 * SpeechRecognizerResult that the wire format lets be null. onError carries an int code and a
 * message instead of a result.
 */
package app.speech;

import android.os.IInterface;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult;

/**
 * Events the engine's recognizer sends back to the client's listener binder.
 */
public interface ISpeechRecognizerListener extends IInterface {
    String DESCRIPTOR = "com.hihonor.aipluginengine.voice.remote.asr.ISpeechRecognizerListener";

    void onInit() throws RemoteException;

    void onStart() throws RemoteException;

    void onSpeechStart() throws RemoteException;

    void onSpeechEnd() throws RemoteException;

    void onRmsChanged(SpeechRecognizerResult result) throws RemoteException;

    void onPartialResult(SpeechRecognizerResult result) throws RemoteException;

    void onResult(SpeechRecognizerResult result) throws RemoteException;

    void onError(int errorCode, String message) throws RemoteException;
}
