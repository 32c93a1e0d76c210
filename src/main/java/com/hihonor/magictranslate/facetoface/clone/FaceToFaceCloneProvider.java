/*
 * Content provider that exposes the face-to-face settings to a device-to-device backup and restore
 * caller. query returns the timbre and font-size preference values as two key/value rows, and
 * insert writes one of them back into the default SharedPreferences. call drives the handshake:
 * backup_start exchanges device details between the old and new device, backup_query returns the
 * URIs to copy, and backup_recover_start permits restore and lists restore paths. Device details
 * received in backup_start are kept in instance fields, so on the old device backup_query only
 * offers data after backup_start with arg backup has run on the same provider instance.
 */
package com.hihonor.magictranslate.facetoface.clone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import app.facetoface.FaceToFaceConstants;
import util.SystemPropertiesUtil;
import app.cache.AppLogger;
import ui.FaceToFaceActionConsumer;
import ui.SettingsConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Optional;

public class FaceToFaceCloneProvider extends ContentProvider {
    /**
     * BackupProvider content uri
     */
    public static final Uri backupUri =
            Uri.parse("content://com.hihonor.magictranslate.provider.BackupProvider");
    public static final String TAG = FaceToFaceCloneProvider.class.getSimpleName();
    /**
     * Maps only the face_to_face path under backupUri's authority to URI_CODE_FACE_TO_FACE. Any
     * other URI matches as NO_MATCH and falls to the default branches.
     */
    public static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int URI_CODE_FACE_TO_FACE = 1;
    /**
     * These fields are filled by call during backup_start and read by appendDeviceInfo and
     * backup_query. They last only as long as this provider instance.
     */
    public String newDeviceBrand = null;
    public String newDeviceBuildVersion = null;
    public String newDeviceOsVersion = null;
    public String newDeviceProduct = null;
    public String oldDeviceProduct = null;
    /**
     * Set during backup_start: from app_version on the old device, or from AppLogger.appId on the
     * new device.
     */
    public long appVersion;

    static {
        uriMatcher.addURI(backupUri.getAuthority(), "face_to_face",
                URI_CODE_FACE_TO_FACE);
    }

    /**
     * Builds the reply to backup_query: a format version of 2, the list of URIs to copy, and the
     * same list again under uri_list_need_count. Only a present, non-empty file list is stored
     * under data_tar_file_path_list; the new-device branch passes an empty Optional.
     */
    public static Bundle createUriBundle(boolean isNewDevice) {
        Bundle bundle = new Bundle();
        bundle.putInt("version", 2);
        Optional<ArrayList<String>> filePathList;
        if (isNewDevice) {
            AppLogger.logInfo(TAG, "new device return");
            filePathList = Optional.empty();
        } else {
            ArrayList<String> filePath = new ArrayList<>(1);
            AppLogger.logDebug(TAG, "createUriBundle add tar file");
            filePathList = Optional.of(filePath);
        }

        if (filePathList.isPresent() && !filePathList.get().isEmpty()) {
            bundle.putStringArrayList("data_tar_file_path_list", filePathList.get());
        }

        // The capacity of 10 only sizes the list, which holds the single face-to-face URI.
        final int queryUrisCount = 10;
        ArrayList<String> uriList = new ArrayList<>(queryUrisCount);
        uriList.add(FaceToFaceConstants.FACE_TO_FACE_URI.toString());
        bundle.putStringArrayList("uri_list", uriList);

        // Both keys refer to the same list object, which holds the one URI.
        bundle.putStringArrayList("uri_list_need_count", uriList);
        AppLogger.logDebug(TAG, "createUriBundle=" + bundle);
        return bundle;
    }

    /**
     * Deleting is not supported and reports 0 rows affected, as update does.
     */
    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        AppLogger.logInfo(TAG, "getType uri=" + uri);
        return "";
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        AppLogger.logInfo(TAG, "insert uri=" + uri);
        // For the face_to_face URI, values must carry face_to_face_name naming the setting and
        // face_to_face_value holding the setting as an Integer.
        switch (uriMatcher.match(uri)) {
            case URI_CODE_FACE_TO_FACE:
                AppLogger.logDebug("FaceToFaceClone", "updateFaceToFaceSetting");
                String faceToFaceName = values.getAsString("face_to_face_name");
                Optional<Uri> writeResult;
                // When the name is missing, nothing is written and null is returned.
                if (faceToFaceName == null) {
                    AppLogger.logDebug("FaceToFaceClone", "faceToFaceName is empty");
                    writeResult = Optional.empty();
                } else {
                    // Uses the same default preferences file that query reads.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                            FaceToFaceModuleApplication.getAppContext()).edit();
                    // A missing value leaves the Optional empty, so no consumer runs for that key,
                    // but the editor is still committed.
                    switch (faceToFaceName) {
                        case "facetoface_timbre_type":
                            Optional.ofNullable(values.getAsInteger("face_to_face_value"))
                                    .ifPresent(new SettingsConsumer(1, editor));
                            break;
                        case "key_font_size":
                            Optional.ofNullable(values.getAsInteger("face_to_face_value"))
                                    .ifPresent(new FaceToFaceActionConsumer(2, editor));
                            break;
                        // An unknown name is only logged; the commit below still runs and the
                        // face-to-face URI is returned as if a value had been written.
                        default:
                            AppLogger.logDebug("FaceToFaceClone",
                                    "unknown facetoface name:".concat(faceToFaceName));
                    }
                    // commit writes synchronously, so a query made right after insert reads the
                    // new value.
                    editor.commit();
                    AppLogger.logDebug("FaceToFaceClone", "updateFaceToFaceSetting end");
                    writeResult = Optional.of(FaceToFaceConstants.FACE_TO_FACE_URI);
                }
                // Turns the empty result into null, the ContentProvider way of reporting that no
                // row was inserted.
                Uri insertUri = writeResult.orElse(null);
                AppLogger.logDebug(TAG, "insertUri:" + insertUri);
                return insertUri;
            default:
                AppLogger.logError(TAG, "Unknown Uri:" + uri);
                return null;
        }

    }

    @Override
    public final boolean onCreate() {
        // No setup is needed here, because preferences are opened through the module's application
        // context on each call.
        return true;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        AppLogger.logInfo(TAG, "query uri=" + uri);
        switch (uriMatcher.match(uri)) {
            case URI_CODE_FACE_TO_FACE:
                AppLogger.logDebug("FaceToFaceClone", "readFaceToFaceSetting:");
                // Each row is {key, value}. MatrixCursor.addRow throws unless COLUMNS
                // has exactly two columns.
                Object[] fontSizeRow = new Object[2];
                fontSizeRow[0] = "key_font_size";
                Object[] timbreRow = new Object[2];
                timbreRow[0] = "facetoface_timbre_type";
                // Reads through FaceToFaceModuleApplication's context, which is null until that
                // module's onCreate has run.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                        FaceToFaceModuleApplication.getAppContext());
                MatrixCursor settingsCursor = new MatrixCursor(FaceToFaceConstants.COLUMNS);
                // Rows go out timbre first, then font size, and absent preferences read as 0 and
                // 1. For example, with only key_font_size stored as 3, the cursor holds
                // (facetoface_timbre_type, 0) and (key_font_size, 3).
                timbreRow[1] = preferences.getInt("facetoface_timbre_type", 0);
                settingsCursor.addRow(timbreRow);
                fontSizeRow[1] = preferences.getInt("key_font_size", 1);
                settingsCursor.addRow(fontSizeRow);
                return Optional.of(settingsCursor).orElse(null);
            default:
                AppLogger.logError(TAG, "Unknown Uri:" + uri);
                return null;
        }
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Appends the device fields recorded by call to a log message; fields that were never set
     * print as null.
     */
    public final String appendDeviceInfo(String content) {
        return content + ", newDeviceBrand=" + newDeviceBrand
                + "; newDeviceProduct=" + newDeviceProduct
                + "; newDeviceBuildVersion=" + newDeviceBuildVersion
                + "; newDeviceOsVersion=" + newDeviceOsVersion
                + "; oldDeviceProduct=" + oldDeviceProduct;
    }

    @Override
    public final Bundle call(String method, String arg, Bundle extras) {
        Bundle ret;
        AppLogger.logInfo(TAG, "call, method=" + method + ", arg = " + arg + ", extras = "
                + extras);
        ret = new Bundle();
        // An empty or null method returns an empty Bundle, as any unknown method does.
        if (TextUtils.isEmpty(method)) {
            AppLogger.logWarn(TAG, "Missing parameter 'method'");
            return ret;
        }
        // Each branch below leaves its reply in ret, which is logged and returned at the end.
        switch (method) {
            case "backup_start":
                ret = new Bundle();
                // backup_start needs arg backup on the old device or restore on the new one;
                // without an arg it returns an empty Bundle.
                if (TextUtils.isEmpty(arg)) {
                    AppLogger.logWarn(TAG, "handleBackupStart, Missing parameter 'arg'");
                    AppLogger.logInfo(TAG, "METHOD_BACKUP_START ret = " + ret);
                    break;
                }

                String brandName;
                switch (arg) {
                    case "backup": { // backup from old device
                        Optional<Bundle> backupStartBundleResult;
                        // Without extras, or without the new_phone_ability_info Bundle, nothing is
                        // recorded and the empty Bundle is returned.
                        if (extras == null) {
                            AppLogger.logInfo(TAG,
                                    "handleBackupStartFromOldDevice, received no data");
                            backupStartBundleResult = Optional.empty();
                            if (backupStartBundleResult.isPresent()) {
                                ret = backupStartBundleResult.orElse(null);
                            }
                            break;
                        }
                        Bundle newAbilityInfo = extras.getBundle(
                                "new_phone_ability_info");
                        if (newAbilityInfo == null) {
                            AppLogger.logInfo(TAG,
                                    "handleBackupStartFromOldDevice, no info got from new device");
                            backupStartBundleResult = Optional.empty();
                            if (backupStartBundleResult.isPresent()) {
                                ret = backupStartBundleResult.orElse(null);
                            }
                            break;
                        }
                        // Records what the new device reported so that backup_query can compare
                        // brands. Missing keys leave these fields null, and app_version defaults
                        // to 0.
                        this.newDeviceBrand = newAbilityInfo.getString("brand");
                        this.newDeviceProduct = newAbilityInfo.getString("product");
                        this.newDeviceBuildVersion = newAbilityInfo.getString("build_version");
                        this.newDeviceOsVersion = newAbilityInfo.getString("os_version");
                        this.appVersion = newAbilityInfo.getLong("app_version");
                        newAbilityInfo.getInt("version", 1);
                        // The old device's own product comes from
                        // SystemPropertiesUtil.BUILD_PRODUCT and is saved below.
                        this.oldDeviceProduct = SystemPropertiesUtil.BUILD_PRODUCT;
                        Context appContext = FaceToFaceModuleApplication.getAppContext();
                        // Mode 0 is MODE_PRIVATE.
                        SharedPreferences sharedPreferences = appContext.getSharedPreferences(
                                "clone_old_device_info", 0);
                        // device_product is replaced on every backup start.
                        // original_device_product and original_device_version are rewritten with
                        // their current values, or with empty strings when they are absent.
                        sharedPreferences.edit().putString("device_product",
                                this.oldDeviceProduct).putString("device_version",
                                "PropertyUtil.getBuildVersion()").putString("original_device_product",
                                sharedPreferences.getString("original_device_product", ""))
                                .putString("original_device_version", sharedPreferences.getString(
                                        "original_device_version", ""
                                ))
                                .commit();
                        AppLogger.logDebug(TAG,
                                this.appendDeviceInfo("handleBackupStartFromOldDevice"));
                        backupStartBundleResult = Optional.empty();
                        if (backupStartBundleResult.isPresent()) {
                            ret = backupStartBundleResult.orElse(null);
                        }
                        break;
                    }
                    case "restore": {
                        // The brand falls back to Build.BRAND when SystemPropertiesUtil.BRAND is
                        // empty, the same rule backup_query uses on the old device, so both sides
                        // derive the brand the same way.
                        brandName = SystemPropertiesUtil.BRAND;
                        this.newDeviceBrand = TextUtils.isEmpty(brandName) ? Build.BRAND : brandName;
                        this.newDeviceBuildVersion = "PropertyUtil.getBuildVersion()";
                        this.newDeviceOsVersion = Build.VERSION.RELEASE;
                        // On the new device the reported app version is AppLogger.appId, which the
                        // main application's onCreate sets.
                        this.appVersion = AppLogger.appId;
                        this.newDeviceProduct = SystemPropertiesUtil.BUILD_PRODUCT;
                        // These keys match the ones the old-device branch reads from the ability
                        // Bundle it receives.
                        Bundle deviceInfo = new Bundle();
                        deviceInfo.putString("brand", this.newDeviceBrand);
                        deviceInfo.putString("build_version", this.newDeviceBuildVersion);
                        deviceInfo.putString("os_version", this.newDeviceOsVersion);
                        deviceInfo.putLong("app_version", this.appVersion);
                        deviceInfo.putInt("version", 2);
                        deviceInfo.putString("product", this.newDeviceProduct);
                        ret = new Bundle();
                        ret.putBundle("ability_info", deviceInfo);
                        AppLogger.logInfo(TAG,
                                this.appendDeviceInfo("handleBackupStartFromNewDevice"));
                        break;
                    }
                    default:
                        AppLogger.logError(TAG, "handleBackupStart, backup_start unknown arg");
                }
                AppLogger.logInfo(TAG, "METHOD_BACKUP_START ret = " + ret);
                break;
            case "backup_complete":
                // Logs AppLogger.appId against the app version recorded during backup_start; the
                // reply is the empty Bundle.
                AppLogger.logInfo(TAG, "handleBackupComplete, form: " + AppLogger.appId
                        + " to: " + this.appVersion);
                Optional<Bundle> backupCompleteBundleResult = Optional.empty();
                if (backupCompleteBundleResult.isPresent()) {
                    ret = backupCompleteBundleResult.orElse(null);
                }
                AppLogger.logInfo(TAG, "METHOD_BACKUP_COMPLETE ret = " + ret);
                break;
            case "backup_query":
                ret = new Bundle();
                if (TextUtils.isEmpty(arg)) {
                    AppLogger.logWarn(TAG, "handBackupQuery, Missing parameter 'arg'");
                    AppLogger.logInfo(TAG, "METHOD_BACKUP_QUERY ret = " + ret);
                    break;
                }

                switch (arg) {
                    case "backup": {
                        AppLogger.logDebug(TAG, "handleBackupQueryFromOldDevice");
                        brandName = SystemPropertiesUtil.BRAND;
                        if (TextUtils.isEmpty(brandName)) {
                            brandName = Build.BRAND;
                        }
                        Optional<Bundle> backupQueryBundleResult;
                        // Data is offered only when the brand recorded from the new device equals
                        // this device's brand. A different recorded brand, or none at all because
                        // backup_start did not run, yields an empty Bundle.
                        if (this.newDeviceBrand != null && TextUtils
                                .equals(this.newDeviceBrand, brandName)) {
                            backupQueryBundleResult = Optional.of(
                                    FaceToFaceCloneProvider.createUriBundle(false));
                        } else {
                            AppLogger.logInfo(TAG,
                                    "not support clone, newDeviceBrand is " + this.newDeviceBrand
                                            + "; oldDeviceBrand is " + brandName);
                            backupQueryBundleResult = Optional.empty();
                        }
                        if (backupQueryBundleResult.isPresent()) {
                            ret = backupQueryBundleResult.orElse(null);
                        }
                        break;
                    }
                    case "restore":
                        AppLogger.logDebug(TAG, "handleBackupQueryFromNewDevice");
                        // The new device asks for no tar files, so its reply carries only the
                        // version and the URI lists.
                        Optional<Bundle> backupQueryBundleResult =
                                Optional
                                        .of(FaceToFaceCloneProvider.createUriBundle(true));
                        if (backupQueryBundleResult.isPresent()) {
                            ret = backupQueryBundleResult.orElse(null);
                        }
                        break;
                    default:
                        AppLogger.logError(TAG, "handBackupQuery, backup_query unknown arg");
                }
                AppLogger.logInfo(TAG, "METHOD_BACKUP_QUERY ret = " + ret);
                break;
            case "backup_recover_start":
                AppLogger.logInfo(TAG, "handleBackupRecoverStart ");
                ret = new Bundle();
                // Restore is always permitted, and the same face-to-face URI is listed as the one
                // to restore.
                ret.putBoolean("permit", true);
                ArrayList<String> uriList = new ArrayList<>(10);
                uriList.add(FaceToFaceConstants.FACE_TO_FACE_URI.toString());
                ret.putStringArrayList("uri_list", uriList);
                // Without extras, the reply carries only permit and uri_list.
                if (extras != null) {
                    ArrayList<String> filePathList;
                    // A read that throws ArrayIndexOutOfBoundsException is treated as having no
                    // file list.
                    try {
                        filePathList = extras.getStringArrayList(
                                "data_tar_file_path_list");
                    } catch (ArrayIndexOutOfBoundsException e) {
                        AppLogger.logError(TAG, "ArrayIndexOutOfBoundsException");
                        filePathList = null;
                    }
                    if (filePathList != null) {
                        AppLogger.logInfo(TAG, "handle restore new phone tar file path");
                        Bundle bundle = new Bundle();
                        Iterator<String> iterator = filePathList.iterator();
                        // Each path maps to itself, so a list [a, b] becomes the Bundle {a: a, b:
                        // b} under data_tar_file_restore_path. Duplicate paths collapse into one
                        // key.
                        while (iterator.hasNext()) {
                            String filePath = iterator.next();
                            bundle.putString(filePath, filePath);
                        }
                        ret.putBundle("data_tar_file_restore_path", bundle);
                        AppLogger.logDebug(TAG, "handleBackupRecoverStart bundle=" + ret);
                    }
                } else {
                    AppLogger.logDebug(TAG, "handleBackupRecoverStart bundle=" + ret);
                }
                AppLogger.logInfo(TAG,
                        "METHOD_BACKUP_RECOVER_START ret = " + ret);
                break;
            case "backup_recover_complete":
                AppLogger.logInfo(TAG, "handleBackupRecoverComplete ");
                // Nothing is done when recovery completes; the reply is the empty Bundle made at
                // the start of call.
                Optional<Bundle> backupRecoverBundleResult = Optional.empty();
                if (backupRecoverBundleResult.isPresent()) {
                    ret = backupRecoverBundleResult.orElse(null);
                }
                AppLogger.logInfo(TAG, "METHOD_BACKUP_RECOVER_COMPLETE ret = " + ret);
                break;
            default:
                AppLogger.logError(TAG, "unknown method");
        }
        return ret;
    }
}
