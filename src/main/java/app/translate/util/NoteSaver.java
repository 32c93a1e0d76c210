/*
 * Saves a text into the system notepad's content provider as a new note row, and checks whether
 * that notepad package is installed with certain flags and enabled. Most note columns are filled
 * with fixed defaults, and only the title and content come from the caller.
 */
package app.translate.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;

import java.util.UUID;

import app.cache.AppLogger;

public final class NoteSaver {
    /**
     * Captured once when the class is initialized, so the application context must already be set
     * by the first use of NoteSaver.
     */
    public static final Context appContext = FaceToFaceModuleApplication.getAppContext();

    public static void saveToNotes(String title, String content) {
        ContentValues values = new ContentValues();
        // A random UUID gives each saved note its own identifier, so saving the same text twice
        // makes two notes.
        values.put("uuid", UUID.randomUUID().toString());
        values.put("title", title);
        values.put("type", "2");
        Integer num = 0;
        values.put("favorite", num);
        values.put("has_attachment", num);
        values.put("dirty", num);
        values.put("delete_flag", num);
        // create_time and modify_time come from two separate clock reads, so they may differ by a
        // millisecond.
        values.put("create_time", Long.valueOf(System.currentTimeMillis()));
        values.put("modify_time", Long.valueOf(System.currentTimeMillis()));
        values.put("delete_time", num);
        values.put("lock_status", num);
        values.put("is_top", num);
        values.put("has_todo", num);
        values.put("has_record", num);
        Integer bg = 1;
        values.put("background", bg);
        values.put("handwrite_background", num);
        values.put("readonly", num);
        values.put("max_version", num);
        values.put("lock_version", num);
        values.put("coordinate_y", num);
        values.put("html_content", content);
        // The same content goes into both html_content and search_content, with no markup added or
        // removed.
        values.put("search_content", content);
        try {
            appContext.getContentResolver().insert(Uri.parse("content://com.hihonor.provider.NotePad.backup/super_notes"), values);
        } catch (IllegalArgumentException e) {
            // Failures are only logged, so the caller is not told whether the note was saved.
            AppLogger.b0("NoteSaveUtil", "save2Memo exception");
        } catch (SecurityException e) {
            AppLogger.b0("NoteSaveUtil", "save2Memo security exception");
        }
    }

    /**
     * Returns true only when the notepad package exists, its flags share a bit with 129, and it is
     * enabled. A null PackageManager or a missing package gives false.
     */
    public static boolean isNotepadEnabled(PackageManager packageManager) {
        ApplicationInfo applicationInfo;
        if (packageManager != null) {
            if (!TextUtils.isEmpty("com.hihonor.notepad")) {
                try {
                    applicationInfo = packageManager.getApplicationInfo("com.hihonor.notepad", 0);
                } catch (PackageManager.NameNotFoundException e) {
                    AppLogger.b0("NoteSaveUtil", "com.hihonor.notepad NameNotFoundException.");
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    return false;
                }
                if ((applicationInfo.flags & 129) != 0 && applicationInfo.enabled) {
                    return true;
                }
                return false;
            }
            AppLogger.b0("NoteSaveUtil", " pkgName is empty: com.hihonor.notepad");
            return false;
        }
        AppLogger.b0("NoteSaveUtil", " pkgName is empty: com.hihonor.notepad");
        return false;
    }
}
