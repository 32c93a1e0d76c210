/*
 * Thin wrappers over the default shared preferences, taking either a given context or the
 * application context. Reads return the supplied default when the key is absent. Writes use
 * commit, so they save synchronously on the calling thread. isPrivacyAgreed reads the consent flag
 * that PrivacyUtil.setOobeState writes through putBoolean2.
 */
package app.translate.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

public final class PreferenceUtil
{
    public static boolean getBoolean2(Context context, String key, boolean defValue)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // As with the other getters, a value stored under this key with a different type makes
        // SharedPreferences throw ClassCastException instead of returning the default.
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static int getInt2(Context context, String key, int defValue)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getInt(key, defValue);
    }

    public static int getAppInt(String key, int defValue)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                FaceToFaceModuleApplication.getAppContext());
        return sharedPreferences.getInt(key, defValue);
    }

    public static String getString2(Context context, String key, String defValue)
    {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, defValue);
    }

    /**
     * Consent counts as not given (false) until the flag has been written under this key.
     */
    public static boolean isPrivacyAgreed()
    {
        return getBoolean2(FaceToFaceModuleApplication.getAppContext(), "ai_voice_app_privacy_agree", false);
    }

    public static void putBoolean2(Context context, String key, boolean value)
    {
        // commit blocks until the write finishes; its success result is not passed back to the
        // caller.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(key, value)
                .commit();
    }

    /**
     * Arguments come as value then key, the reverse of putInt2.
     */
    public static void putAppInt(int value, String key)
    {
        PreferenceManager.getDefaultSharedPreferences(
                FaceToFaceModuleApplication.getAppContext())
                .edit()
                .putInt(key, value)
                .commit();
    }

    public static void putInt2(Context context, String key, int value)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putInt(key, value)
                .commit();
    }

    public static void putString2(Context context, String key, String value)
    {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(key, value)
                .commit();
    }
}
