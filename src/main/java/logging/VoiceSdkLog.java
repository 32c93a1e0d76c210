package logging;

import android.util.Log;

/**
 * Log of the voice SDK clients, to android.util.Log: each method writes one level, under the
 * caller's tag or the fixed tag of the service connection that calls it.
 */
public final class VoiceSdkLog {
    private static final String IDS_TAG = "IdsEngineService";
    private static final String AI_ENGINE_TAG = "AiEngineService";
    private static final String ASR_TAG = "AsrEngineService";

    private VoiceSdkLog() {
    }

    // info
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void idsInfo(String msg) {
        Log.i(IDS_TAG, msg);
    }

    public static void aiEngineInfo(String msg) {
        Log.i(AI_ENGINE_TAG, msg);
    }

    // warn
    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void idsWarn(String msg) {
        Log.w(IDS_TAG, msg);
    }

    // error
    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void asrError(String msg, Throwable error) {
        Log.e(ASR_TAG, msg + ": " + error);
    }

    public static void idsError(String msg, Throwable error) {
        Log.e(IDS_TAG, msg + ": " + error);
    }

    public static void aiEngineError(String msg, Throwable error) {
        Log.e(AI_ENGINE_TAG, msg + ": " + error);
    }

    /** Logs a failed remote call. */
    public static void remoteCallFailed(Throwable error) {
        Log.e("SpeechRecognizerWrapper", "remote call failed: " + error);
    }
}
