/*
 * Holds the state of one connection to a remote translation service. TranslationServiceConnection
 * fills remoteService and listenerStub once the service is bound and reports through listener.
 * release tears all of this down again.
 */
package voice.translation;

import android.os.RemoteException;

import asr.AsrEngineService;

import voice.listener.InitCallback;
import voice.remote.RemoteTranslator;

import java.util.Map;

public final class AiTextTranslator {
    private static final String TAG = "AiTextTranslationImpl";

    public InitCallback listener;

    public Map<String, String> params;

    public AsrEngineService connection;

    public RemoteTranslator remoteService;

    public TranslationServiceConnection connectionCallback;

    public TranslationListenerStub listenerStub;

    public final void release() {
        logging.VoiceSdkLog.info(TAG, "destroy called");
        // The remote destroy runs before unbind, while the binder is still connected. A
        // RemoteException is only logged, so the unbind still happens.
        if (remoteService != null) {
            try {
                remoteService.destroy();
            } catch (RemoteException e) {
                logging.VoiceSdkLog.warn(TAG, "destroy error");
            }
            remoteService = null;
        }
        // Clearing connection makes a later onServiceConnected report an error instead of
        // initialising.
        if (connection != null) {
            connection.unbind();
            connection = null;
        }
        // With every reference cleared, a second release does nothing but log.
        connectionCallback = null;
        listener = null;
        listenerStub = null;
    }
}
