package androidx.activity.result;

import android.util.Log;

/**
 * The voice SDK clients' log calls, which the code makes under this compiler-made name: each
 * method writes one level, some under the fixed tag of the service connection that calls it.
 */
public final class b_2 {
    private static final String IDS_TAG = "IdsEngineService";
    private static final String AI_ENGINE_TAG = "AiEngineService";
    private static final String ASR_TAG = "AsrEngineService";

    private b_2() {
    }

    // info
    public static void Z(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void a0(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void b0(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void c0(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d0(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e0(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String msg) {
        Log.i(IDS_TAG, msg);
    }

    public static void y(String msg) {
        Log.i(IDS_TAG, msg);
    }

    public static void B(String msg) {
        Log.i(AI_ENGINE_TAG, msg);
    }

    // warn
    public static void N(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void O(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void P(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void R(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void z(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void o0(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void r0(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void v0(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void m0(String msg) {
        Log.w(IDS_TAG, msg);
    }

    public static void p0(String msg) {
        Log.w(IDS_TAG, msg);
    }

    // error
    public static void L(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void Q(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void t0(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void n0(String msg, Throwable error) {
        Log.e(ASR_TAG, msg + ": " + error);
    }

    public static void q0(String msg, Throwable error) {
        Log.e(IDS_TAG, msg + ": " + error);
    }

    public static void s0(String msg, Throwable error) {
        Log.e(IDS_TAG, msg + ": " + error);
    }

    public static void x0(String msg, Throwable error) {
        Log.e(AI_ENGINE_TAG, msg + ": " + error);
    }

    /** Logs a failed remote call. */
    public static void K(Throwable error) {
        Log.e("SpeechRecognizerWrapper", "remote call failed: " + error);
    }
}
