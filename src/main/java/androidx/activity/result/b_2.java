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

    /** Gives the analytics SDK its application context. */
    public static void C(android.content.Context context) {
        app.analytics.AppContextHolder.appContext = context == null || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
    }

    /** Makes the SDK's settings ready before its manager is built. */
    public static void D() {
        app.analytics.ConfigManager.getInstance();
    }

    /** The analytics SDK's application context; null before C. */
    public static android.content.Context S() {
        return app.analytics.AppContextHolder.appContext;
    }

    /** The app's version name; "" when it can't be read. */
    public static String s() {
        android.content.Context context = S();
        if (context == null) {
            return "";
        }
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            Log.w("HianalyticsSDK", "getVersionName: package not found");
            return "";
        }
    }

    /** The package name set in place of the app's own, if any. */
    public static String U() {
        return app.analytics.ConfigManager.getInstance().config.customPkgName;
    }

    /** The identity config of the registered instance tag for the data type; null when either is unknown. */
    public static app.analytics.DeviceIdentity T(String tag, String type) {
        app.analytics.ConfigGroup group = tag == null ? null : app.analytics.ConfigManager.lookup(tag);
        return group == null ? null : group.getConfig(type);
    }

    /** The device-id settings of that identity config. */
    public static app.analytics.DeviceIdConfig n(String tag, String type) {
        app.analytics.DeviceIdentity identity = T(tag, type);
        return identity == null ? null : identity.deviceInfo;
    }

    /** Sessions are kept for a tag that has an "oper" config. */
    public static boolean Y(String tag) {
        return T(tag, "oper") != null;
    }

    /** The channel of that identity config; "" without one. */
    public static String u(android.content.Context context, String tag, String type) {
        app.analytics.DeviceIdentity identity = T(tag, type);
        return identity == null || identity.channel == null ? "" : identity.channel;
    }

    /** The device's IMEI; "" without the permission or a phone. */
    public static String k(android.content.Context context) {
        try {
            android.telephony.TelephonyManager telephony = context == null ? null
                    : context.getSystemService(android.telephony.TelephonyManager.class);
            String imei = telephony == null ? null : telephony.getImei();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            Log.w("HianalyticsSDK", "getImei failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    /** The device's serial number; "" without the permission. */
    public static String m(android.content.Context context) {
        try {
            String serial = android.os.Build.getSerial();
            return serial == null || android.os.Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (RuntimeException e) {
            Log.w("HianalyticsSDK", "getSerial failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    /** A new random 128-bit AES work key, as hex text. */
    public static String l() {
        byte[] key = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        return d(key);
    }

    /** The bytes of a hex key; empty for null or malformed text. */
    public static byte[] i(String hex) {
        if (hex == null || hex.length() % 2 != 0) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int index = 0; index < bytes.length; index++) {
            int high = Character.digit(hex.charAt(index * 2), 16);
            int low = Character.digit(hex.charAt(index * 2 + 1), 16);
            if (high < 0 || low < 0) {
                return new byte[0];
            }
            bytes[index] = (byte) (high << 4 | low);
        }
        return bytes;
    }

    /** Lower-case hex text of the bytes; "" for null. */
    public static String d(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** The upload header's device hash: SHA-256 of user id and uuid, in hex. */
    public static void h(String uid, String uuid, analytics.event.ReportBuilder.HeaderHolder container)
            throws java.security.NoSuchAlgorithmException {
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        String text = (uid == null ? "" : uid) + (uuid == null ? "" : uuid);
        container.header.sn = d(digest.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
