/*
 * Supplies raw data to the settings search index: at most one row that points search results to
 * the face-to-face settings activity. The row is offered only when a context exists, the device is
 * not a tablet and the business configuration supports the feature. The non-indexable-key and XML
 * queries always return null.
 */
package com.hihonor.magictranslate.facetoface.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.hihonor.android.systemmanager.settingsearch.HwSearchIndexablesProviderEx;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;

import app.cache.AppLogger;

import app.translate.util.FaceToFaceState;

import util.ConfigUtils;

import app.res.StringIds;

public class FaceToFaceSearchSupportedProvider extends HwSearchIndexablesProviderEx {
    /**
     * Each index equals its column's position in INDEXABLES_RAW_COLUMNS; for example 7 is
     * "className" and 12 is "key". queryRawData writes the same positions as literal numbers, so
     * both sets of values must change together.
     */
    private static final int COLUMN_INDEX_RAW_CLASS_NAME = 7;
    private static final int COLUMN_INDEX_RAW_INTENT_ACTION = 9;
    private static final int COLUMN_INDEX_RAW_INTENT_TARGET_CLASS = 11;
    private static final int COLUMN_INDEX_RAW_INTENT_TARGET_PACKAGE = 10;
    private static final int COLUMN_INDEX_RAW_KEY = 12;
    private static final int COLUMN_INDEX_RAW_KEYWORDS = 5;
    private static final int COLUMN_INDEX_RAW_RANK = 0;
    private static final int COLUMN_INDEX_RAW_SUMMARY_ON = 2;
    private static final int COLUMN_INDEX_RAW_TITLE = 1;
    /**
     * The order of these names defines the cursor schema: sixteen columns, with rank at position 0
     * and payload at position 15.
     */
    static final String[] INDEXABLES_RAW_COLUMNS = {"rank", "title", "summaryOn", "summaryOff", "entries", "keywords", "screenTitle", "className", "iconResId", "intentAction", "intentTargetPackage", "intentTargetClass", "key", "user_id", "payload_type", "payload"};
    private static final String TAG = "FaceToFaceSearchSupportedProvider";

    /**
     * Returns true only on non-tablet devices, so tablets never get a search entry.
     */
    private boolean checkMenuIsSupportToShow() {
        boolean isTablet = ConfigUtils.isTablet();
        AppLogger.logInfo(TAG, "tablet is " + isTablet);
        return !isTablet;
    }

    public Cursor queryNonIndexableKeys(String[] projection) {
        AppLogger.logInfo(TAG, "queryNonIndexableKeys");
        return null;
    }

    public Cursor queryRawData(String[] projection) {
        AppLogger.logInfo(TAG, "queryRawData");
        Context context = getContext();
        // A failure on any of the three checks returns null, which yields no indexed row at all.
        // The checks run left to right, so the tablet check is skipped when the context is null.
        if (context == null || !checkMenuIsSupportToShow() || !FaceToFaceState.isSupportBusinessConfig(context)) {
            return null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(INDEXABLES_RAW_COLUMNS);
        // The row is sized to all sixteen columns. Slots left unset stay null, for example
        // summaryOff (3), entries (4), screenTitle (6), iconResId (8) and user_id through payload
        // (13 to 15).
        Object[] row = new Object[INDEXABLES_RAW_COLUMNS.length];
        row[0] = 180;
        row[1] = context.getString(StringIds.ai_translation);
        // The summary text switches on the new-design flag, so search shows the path text that
        // matches the active settings layout.
        row[2] = AppLogger.isNewDesign() ? context.getString(StringIds.settings_smart_assistant_ai_new) : context.getString(StringIds.settings_smart_assistant);
        row[5] = context.getString(StringIds.face_to_face_title_search_key);
        row[7] = FaceToFaceSettingsActivity.class.getName();
        row[9] = "com.hihonor.magictranslate.action.FACE_TO_FACE_SETTING";
        row[10] = "com.hihonor.magictranslate";
        row[11] = "com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity";
        row[12] = "com.hihonor.magictranslate";
        matrixCursor.addRow(row);
        return matrixCursor;
    }

    public Cursor queryXmlResources(String[] projection) {
        AppLogger.logInfo(TAG, "queryXmlResources");
        return null;
    }
}
