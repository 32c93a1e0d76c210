/*
 * Reports to a settings host whether the face-to-face menu entry is shown, enabled and captioned.
 * It does this through call() with the method "querySettingConfig"; any other method name yields
 * null. The data operations do nothing, returning null or 0.
 */
package com.hihonor.magictranslate.facetoface.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.cache.AppLogger;

import app.res.StringIds;

public class FaceToFaceShowSupportedProvider extends ContentProvider {
    private static final String QUERY_SETTING_CONFIG = "querySettingConfig";
    private static final String TAG = "FaceToFaceShowSupportedProvider";

    private Bundle checkMenuIsSupportToShow() {
        Bundle bundle = new Bundle();
        // On API level 35 or lower, the entry's enabled state depends on a secure setting. Above
        // 35 the entry is always enabled with an empty summary. showCondition is true in both
        // branches.
        if (Build.VERSION.SDK_INT <= 35) {
            bundle.putBoolean("showCondition", true);
            // A missing setting reads as the default 0, which takes the enabled branch. Only the
            // value 1 disables the entry and supplies the explanatory summary string.
            if (Settings.Secure.getInt(getContext().getContentResolver(), "ai_voice_stop_status", 0) == 1) {
                bundle.putBoolean("enable", false);
                bundle.putString("summary", AppLogger.getStringById(StringIds.uninstall_click_start));
            } else {
                bundle.putBoolean("enable", true);
                bundle.putString("summary", "");
            }
        } else {
            bundle.putBoolean("showCondition", true);
            bundle.putBoolean("enable", true);
            bundle.putString("summary", "");
        }
        return bundle;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        AppLogger.logInfo(TAG, "call method: " + method + ", arg: " + arg);
        // The constant sits on the left of equals, so a null method name returns null instead of
        // throwing.
        if (QUERY_SETTING_CONFIG.equals(method)) {
            return checkMenuIsSupportToShow();
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
