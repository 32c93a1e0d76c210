package app.analytics;

import android.util.Log;

/**
 * The analytics SDK's shared helpers: its application context and settings, the instance configs
 * registered per tag, the app's version, device ids, the work key and hex text.
 */
public final class AnalyticsSdkUtils {
    private AnalyticsSdkUtils() {
    }

    /** Gives the analytics SDK its application context. */
    public static void setAppContext(android.content.Context context) {
        app.analytics.AppContextHolder.appContext = context == null || context.getApplicationContext() == null
                ? context : context.getApplicationContext();
    }

    /** Makes the SDK's settings ready before its manager is built. */
    public static void initConfig() {
        app.analytics.ConfigManager.getInstance();
    }

    /** The analytics SDK's application context; null before setAppContext. */
    public static android.content.Context getAppContext() {
        return app.analytics.AppContextHolder.appContext;
    }

    /** The app's version name; "" when it can't be read. */
    public static String getVersionName() {
        android.content.Context context = getAppContext();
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
    public static String getCustomPackageName() {
        return app.analytics.ConfigManager.getInstance().config.customPkgName;
    }

    /** The identity config of the registered instance tag for the data type; null when either is unknown. */
    public static app.analytics.DeviceIdentity getDeviceIdentity(String tag, String type) {
        app.analytics.ConfigGroup group = tag == null ? null : app.analytics.ConfigManager.lookup(tag);
        return group == null ? null : group.getConfig(type);
    }

    /** The device-id settings of that identity config. */
    public static app.analytics.DeviceIdConfig getDeviceIdConfig(String tag, String type) {
        app.analytics.DeviceIdentity identity = getDeviceIdentity(tag, type);
        return identity == null ? null : identity.deviceInfo;
    }

    /** Sessions are kept for a tag that has an "oper" config. */
    public static boolean hasOperConfig(String tag) {
        return getDeviceIdentity(tag, "oper") != null;
    }

    /** The channel of that identity config; "" without one. */
    public static String getChannel(android.content.Context context, String tag, String type) {
        app.analytics.DeviceIdentity identity = getDeviceIdentity(tag, type);
        return identity == null || identity.channel == null ? "" : identity.channel;
    }

    /** The device's IMEI; "" without the permission or a phone. */
    public static String getImei(android.content.Context context) {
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
    public static String getSerial(android.content.Context context) {
        try {
            String serial = android.os.Build.getSerial();
            return serial == null || android.os.Build.UNKNOWN.equals(serial) ? "" : serial;
        } catch (RuntimeException e) {
            Log.w("HianalyticsSDK", "getSerial failed: " + e.getClass().getSimpleName());
            return "";
        }
    }

    /** A new random 128-bit AES work key, as hex text. */
    public static String newWorkKey() {
        byte[] key = new byte[16];
        new java.security.SecureRandom().nextBytes(key);
        return toHex(key);
    }

    /** The bytes of a hex key; empty for null or malformed text. */
    public static byte[] hexToBytes(String hex) {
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
    public static String toHex(byte[] bytes) {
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
    public static void setDeviceHash(String uid, String uuid, analytics.event.ReportBuilder.HeaderHolder container)
            throws java.security.NoSuchAlgorithmException {
        java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
        String text = (uid == null ? "" : uid) + (uuid == null ? "" : uuid);
        container.header.sn = toHex(digest.digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }
}
