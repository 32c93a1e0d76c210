/*
 * Gives the analytics SDK small system helpers: draining a stream into UTF-8 text, closing streams
 * without throwing, reading system properties through reflection, and naming the active network's
 * generation. The methods share no state and can be called in any order, and the lookups return ""
 * instead of throwing, so callers only need to test for an empty result.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;

/**
 * Stream, system-property and network-type helpers of the analytics SDK.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /**
     * Reads until the stream ends and decodes all bytes at once, so a UTF-8 character split across
     * two 4096-byte reads is still decoded whole; the caller keeps the stream and must close it.
     */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** android.os.SystemProperties.get(key), "" when unset or unreadable. */
    public static String getSystemProperty(String key) {
        return getReflectProperty("android.os.SystemProperties", key);
    }

    /** className.get(key) by reflection, "" when the class or value is missing. */
    public static String getReflectProperty(String className, String key) {
        try {
            Class<?> cls = Class.forName(className);
            Method get = cls.getMethod("get", String.class);
            // The static get is invoked with a null receiver; a null or non-String result becomes
            // "".
            Object value = get.invoke(null, key);
            return value instanceof String ? (String) value : "";
        } catch (ReflectiveOperationException | RuntimeException e) {
            return "";
        }
    }

    /** "WIFI", "2G", "3G", "4G", "5G" or "" when there is no network. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connection that is not Wi-Fi is classed by its subtype alone; a subtype not listed
        // here, such as HSPA or an unknown 0, is reported as "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }
}
