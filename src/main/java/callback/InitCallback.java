package callback;

import com.hihonor.intelligent.callback.SdkInitCallBack;

import app.cache.AppLogger;

/**
 * VoiceKit init result for the speech abilities; kind 6 is the TTS ability's init.
 */
public final class InitCallback implements SdkInitCallBack {
    private static final String TAG = "TtsAbility";

    public final int kind;

    public InitCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void result(int code, String msg) {
        AppLogger.print(TAG, "voicekit init " + kind + ": " + code + " " + msg);
    }
}
