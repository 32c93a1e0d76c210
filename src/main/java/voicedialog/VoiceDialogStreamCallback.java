package voicedialog;

import android.os.IInterface;

import com.hihonor.voicekit.dm.service.IDialogStreamResult;

/**
 * Hears a dialog answer the voice engine streams, in the voice engine's result type.
 */
public interface VoiceDialogStreamCallback extends IInterface {
    void onDmStreamResult(IDialogStreamResult result);

    void onError(int errCode, String errInfo);

    boolean isCanceled();
}
