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

    // ---- the analytics SDK's merged helpers ----

    /** Gives the analytics SDK its context. */
    public static void C(android.content.Context context) {
        if (context != null) {
            app.analytics.AppContextHolder.appContext = context.getApplicationContext() == null
                    ? context : context.getApplicationContext();
        }
    }

    /** Makes the SDK's process-wide settings. */
    public static void D() {
        app.analytics.ConfigManager.getInstance();
    }

    /** The SDK's context; null before an instance or C gave it one. */
    public static android.content.Context S() {
        return app.analytics.AppContextHolder.appContext;
    }

    /** The identity (collector address, ids) of a tag's report type; null when not registered. */
    public static app.analytics.DeviceIdentity T(String tag, String type) {
        app.analytics.ConfigGroup group = tag == null ? null : app.analytics.ConfigManager.lookup(tag);
        return group == null ? null : group.getConfig(type);
    }

    /** The custom package name set through HiAnalyticsManager, or null. */
    public static String U() {
        return app.analytics.ConfigManager.getInstance().config.customPkgName;
    }

    /** Whether a tag's operation events carry sessions: it has an operation config. */
    public static boolean Y(String tag) {
        return T(tag, "oper") != null;
    }

    /** Hex text of the bytes, or "" for none. */
    public static String d(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** The header's device hash: SHA-256 of user id and uuid, in hex. */
    public static void h(String uid, String uuid, analytics.event.ReportBuilder.HeaderHolder container)
            throws java.security.NoSuchAlgorithmException {
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        String text = (uid == null ? "" : uid) + (uuid == null ? "" : uuid);
        container.header.sn = d(digest.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The bytes of hex text; empty for null or malformed text. */
    public static byte[] i(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] out = new byte[hex.length() / 2];
        for (int idx = 0; idx < out.length; idx++) {
            int high = Character.digit(hex.charAt(idx * 2), 16);
            int low = Character.digit(hex.charAt(idx * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            out[idx] = (byte) ((high << 4) | low);
        }
        return out;
    }

    /** The device IMEI, or "" where the app may not read it. */
    public static String k(android.content.Context context) {
        try {
            android.telephony.TelephonyManager tm = context == null ? null
                    : (android.telephony.TelephonyManager) context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** A new 128-bit work key, as 32 hex digits. */
    public static String l() {
        byte[] key = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        return d(key);
    }

    /** The device serial number, or "" where the app may not read it. */
    public static String m(android.content.Context context) {
        try {
            String serial = android.os.Build.getSerial();
            return serial == null || android.os.Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The custom device ids of a tag's report type; null when not registered. */
    public static app.analytics.DeviceIdConfig n(String tag, String type) {
        app.analytics.DeviceIdentity identity = T(tag, type);
        return identity == null ? null : identity.deviceInfo;
    }

    /** The app's version name; "" before the SDK has a context. */
    public static String s() {
        android.content.Context context = S();
        if (context == null) {
            return "";
        }
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return version == null ? "" : version;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.w("HianalyticsSDK", "getAppVersion not found");
            return "";
        }
    }

    /** The channel of a tag's report type; "" when none is set. */
    public static String u(android.content.Context context, String tag, String type) {
        app.analytics.DeviceIdentity identity = T(tag, type);
        return identity == null || identity.channel == null ? "" : identity.channel;
    }
}
