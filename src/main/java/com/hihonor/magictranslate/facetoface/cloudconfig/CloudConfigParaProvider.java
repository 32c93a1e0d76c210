/*
 * Serves a read-only content provider whose one registered URI returns a single fixed row
 * describing the translation parameter config: type, regional subtype, config directory, version
 * and compatible version. query builds a fresh one-row cursor on each match, while any other URI
 * is logged and gets null; the write methods and getType do nothing.
 */
package com.hihonor.magictranslate.facetoface.cloudconfig;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.cache.AppLogger;

public class CloudConfigParaProvider extends ContentProvider {
    public static final UriMatcher URI_MATCHER;

    public static final String[] COLUMN_NAMES;

    static {
        // The matcher's root code is -1, so a URI that is not the registered authority with the
        // /magictranslate path matches as -1 and query takes the error branch.
        URI_MATCHER = new UriMatcher(-1);
        COLUMN_NAMES =
                new String[] {
                    "type", "subType", "cfgDir", "version", "compatibleVersion"
                };
        URI_MATCHER.addURI("com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigParaProvider", "/magictranslate", 1);
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = URI_MATCHER.match(uri);
        if (code == 1) {
            MatrixCursor cursor = new MatrixCursor(COLUMN_NAMES);
            // Values must stay in COLUMN_NAMES order; cfgDir here is /magictranslate, the same
            // subfolder that CloudConfigUtils.hasConfigFile searches under the parameter
            // directory.
            cursor.addRow(
                    new Object[] {
                        "MagicTranslate", "china", "/magictranslate", "1.10.24.100", "1"
                    });
            AppLogger.info("CloudConfigUpdateProvider", "get cota config cursor, type: MagicTranslate, cfgDir: /magictranslate, version: 1.10.24.100, subType: china, compatibleVersion: 1");
            return cursor;
        }
        AppLogger.error("CloudConfigUpdateProvider", "Unknown URI: " + uri);
        return null;
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
