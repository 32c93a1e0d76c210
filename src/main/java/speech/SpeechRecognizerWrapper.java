/*
 * Local ISpeechRecognizer that forwards each call to the proxy held in remote, logging the call
 * first. Every method except asBinder catches RemoteException and passes it to
 * VoiceSdkLog.remoteCallFailed, so callers get no exception and no sign that the call failed.
 * remote must be set before use; AsrServiceConnection sets it right after creating the wrapper and
 * then calls init.
 */
package speech;

import android.os.IBinder;
import android.os.RemoteException;

import logging.VoiceSdkLog;

import java.util.Map;

import app.speech.ISpeechRecognizer;
import app.speech.ISpeechRecognizerListener;

public final class SpeechRecognizerWrapper implements ISpeechRecognizer {

    /**
     * 持有的服务远端代理
     */
    public ISpeechRecognizer remote;

    @Override
    public IBinder asBinder() {
        // This one has no try block since asBinder declares no RemoteException; it returns the
        // remote proxy's binder.
        return remote.asBinder();
    }

    @Override
    public void init(Map params, ISpeechRecognizerListener listener) {
        // The whole params map and the listener's string form go into the log.
        VoiceSdkLog.info("SpeechRecognizerWrapper", "init, params: " + params + "listener: " + listener);
        try {
            remote.init(params, listener);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }


    @Override
    public void startRecognize(Map<String, String> params) {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "startRecognize, params: " + params);
        try {
            // Start params are logged in full before forwarding.
            remote.startRecognize(params);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void writeAudio(byte[] buffer, int offset, int len) {
        // Only the call name is logged; buffer, offset and length are passed to the remote
        // unchanged.
        VoiceSdkLog.info("SpeechRecognizerWrapper", "writeAudio");
        try {
            remote.writeAudio(buffer, offset, len);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void writeAudioWithIdentification(byte[] buffer, int offset, int len, String identification) {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "writeAudio with parameter");
        try {
            // The identification string travels with the audio unchanged; the other
            // WithIdentification variants below pass it through the same way.
            remote.writeAudioWithIdentification(buffer, offset, len, identification);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void stopRecognize() {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "stopRecognize");
        try {
            remote.stopRecognize();
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void stopRecognizeWithIdentification(String identification) {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "stopRecognize with parameter");
        try {
            remote.stopRecognizeWithIdentification(identification);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void cancelRecognize() {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "cancelRecognize");
        try {
            remote.cancelRecognize();
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void cancelRecognizeWithIdentification(String identification) {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "cancelRecognize with parameter");
        try {
            remote.cancelRecognizeWithIdentification(identification);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void updateLexicon(Map<String, String> params) {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "update lexicon");
        try {
            // Lexicon params go to the remote as given and, unlike startRecognize, are not written
            // to the log.
            remote.updateLexicon(params);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void destroy() {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "destroy");
        try {
            // SpeechRecognizerImpl.destroy calls this before unbinding the engine; a failure is
            // only logged, and the owner still drops the wrapper.
            remote.destroy();
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

    @Override
    public void destroyWithIdentification(String identification) {
        VoiceSdkLog.info("SpeechRecognizerWrapper", "destroy with parameter");
        try {
            remote.destroyWithIdentification(identification);
        } catch (RemoteException e) {
            VoiceSdkLog.remoteCallFailed(e);
        }
    }

}
