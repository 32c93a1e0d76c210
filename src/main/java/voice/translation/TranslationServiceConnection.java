/*
 * Receives bind events for an AiTextTranslator and drives its setup. On connection it builds the
 * listener stub, obtains the remote translator and initialises it with the owner's params. On
 * errors or disconnection it reports a code to the owner's listener: 1001 for a bind error or a
 * connection arriving after release, 1003 for failed initialisation and 1006 for disconnection.
 */
package voice.translation;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.RemoteException;

import asr.AsrEngineService;

import voice.listener.InitCallback;
import voice.remote.RemoteTranslationService;

public final class TranslationServiceConnection implements AsrEngineService.BindCallback {
    public final AiTextTranslator owner;

    public TranslationServiceConnection(AiTextTranslator owner) {
        this.owner = owner;
    }

    @Override
    public void onError(String errorMessage) {
        InitCallback listener = owner.listener;
        if (listener != null) {
            listener.onError(1001, errorMessage);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        AiTextTranslator ownerCopy = owner;
        // release has already cleared connection, so the new binder is not used.
        if (ownerCopy.connection == null) {
            InitCallback listener = ownerCopy.listener;
            if (listener != null) {
                listener.onError(1001, "service connected, but object dead");
            }
            return;
        }
        try {
            // If the owner's listener is null, the stub constructor throws NullPointerException.
            // It is caught below, but nothing is reported because there is no listener.
            ownerCopy.listenerStub = new TranslationListenerStub(ownerCopy.listener);
            RemoteTranslationService remote = RemoteTranslationService.Stub.asInterface(service);
            ownerCopy.remoteService = remote.getTranslator();
            // If getTranslator returns null, this throws NullPointerException. It is reported as
            // 1003 with text such as init error null when the exception carries no message.
            ownerCopy.remoteService.initialize(ownerCopy.params, ownerCopy.listenerStub);
        } catch (RemoteException remoteException) {
            InitCallback listener = ownerCopy.listener;
            if (listener != null) {
                listener.onError(1003, "init remote error");
            }
        } catch (IllegalStateException | NullPointerException exception) {
            String errorMessage = "init error " + exception.getMessage();
            InitCallback listener = ownerCopy.listener;
            if (listener != null) {
                listener.onError(1003, errorMessage);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        AiTextTranslator ownerCopy = owner;
        // The listener is called first because release nulls it.
        InitCallback listener = ownerCopy.listener;
        if (listener != null) {
            listener.onError(1006, "service disconnected");
        }
        ownerCopy.release();
    }
}
