/*
 * Stores and reads authentication values in a shared-preferences file named "VA_config_" plus the
 * current process name, so each process keeps its own copy: an access token, the previous app
 * version, a certificate failure's time and reason, and a security-request time. The token is
 * AES-encrypted on write and decrypted on read. The other values are stored as plain strings and
 * longs. Every accessor builds the file name through getCurrentProcessName, which caches the name
 * after the first lookup.
 */
package com.hihonor.voiceaccess.utils.tools;

import android.app.Application;
import android.text.TextUtils;

import com.hihonor.voiceaccess.utils.EnvironmentUtil;
import com.hihonor.voiceaccess.utils.encrypt.AesEncryptorForToken;
import com.hihonor.voiceaccess.utils.log.RunLog;

public class AccessConfigSpUtils {
    private static final String SP_NAME_OF_CONFIG = "VA_config_";
    private static final String TAG = "AccessConfigSpUtils";
    /**
     * Cached process name; it stays empty until an accessor first needs the preferences file name.
     */
    private static String currentProcessName = "";

    public static String getAccessToken(String keyByAppVersion) {
        // The key ends with keyByAppVersion, so each version key has its own token slot; the null
        // default marks a missing token.
        String accessToken = SpUtils.getPrefString(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_accessToken_" + keyByAppVersion, null);
        // A missing or empty stored value returns "" without calling the decryptor.
        if (TextUtils.isEmpty(accessToken)) {
            return "";
        }
        // A failed decryption also yields "", so callers see the same result for "no token" and
        // "unreadable token".
        return new AesEncryptorForToken().decrypt(accessToken).orElse("");
    }

    private static String getCurrentProcessName() {
        // Application.getProcessName is a platform call available from API 28; once it returns a
        // non-empty name, later calls reuse the cached value.
        if (TextUtils.isEmpty(currentProcessName)) {
            RunLog.w(TAG, "getCurrentProcessName empty");
            currentProcessName = Application.getProcessName();
        }
        return currentProcessName;
    }

    public static long getPreAppVersion() {
        // Returns 0 when no version has been stored yet, as do the other long getters.
        return SpUtils.getPrefLong(
                EnvironmentUtil.getAppContext(),
                SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_pre_app_v", 0L);
    }

    public static String getPreCertInvalidMsg() {
        return SpUtils.getPrefString(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_certInvalidReason", "");
    }

    public static long getPreCertInvalidTime() {
        return SpUtils.getPrefLong(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_certInvalid", 0L);
    }

    public static long getPreSecReqTime() {
        return SpUtils.getPrefLong(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_secReqTime", 0L);
    }

    public static void putPreCertInvalidMsg(String message) {
        SpUtils.storePrefString(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_certInvalidReason", message);
    }

    public static void putPreCertInvalidTime(long time) {
        SpUtils.storePrefLong(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_certInvalid", time);
    }

    public static void putPreSecReqTime(long time) {
        SpUtils.storePrefLong(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_secReqTime", time);
    }

    public static void storeAccessToken(String accessToken, String keyByAppVersion) {
        String accessTokenEncryptRes = "";
        // A null or empty token is stored as "" rather than encrypted; a failed encryption also
        // stores "", which getAccessToken reads back as "".
        if (!TextUtils.isEmpty(accessToken)) {
            accessTokenEncryptRes = new AesEncryptorForToken().encrypt(accessToken).orElse("");
        }
        SpUtils.storePrefString(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_accessToken_" + keyByAppVersion, accessTokenEncryptRes);
    }

    public static void storePreAppVersion(long appVersion) {
        SpUtils.storePrefLong(
                EnvironmentUtil.getAppContext(), SP_NAME_OF_CONFIG + getCurrentProcessName(),
                "authByPki_pre_app_v", appVersion);
    }
}
