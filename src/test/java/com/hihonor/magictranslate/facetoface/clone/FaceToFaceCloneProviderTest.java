/*
 * Drives the backup provider through a content resolver the way a phone-clone tool would. A call
 * handshake exchanges ability info: backup_start with "restore", then with "backup" carrying the
 * new phone's bundle, then backup_query. The URI that handshake lists is then queried for the
 * face-to-face settings as name/value rows, and an insert writes a row back into the default
 * shared preferences. The second test checks that an unknown method, a backup_query in a test that
 * made no backup_start call, and an unknown path answer with an empty Bundle or null.
 */
package com.hihonor.magictranslate.facetoface.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Phone clone: the old phone offers the settings to a phone of its brand, the new one takes them back. */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceCloneProviderTest {
    private static final Uri PROVIDER = Uri.parse("content://com.hihonor.magictranslate.provider.BackupProvider");
    private static final Uri SETTINGS = Uri.withAppendedPath(PROVIDER, "face_to_face");

    @Test
    public void settingsAreBackedUpAndRestoredThroughTheCloneHandshake() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // commit writes synchronously, so both values are stored before the provider is first
        // called.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("facetoface_timbre_type", 1).putInt("key_font_size", 2).commit();

        // The new phone describes itself; the old phone offers its settings to a phone of its brand.
        Bundle ability = resolver.call(PROVIDER, "backup_start", "restore", null).getBundle("ability_info");
        // The new phone's ability bundle goes to the old phone under new_phone_ability_info; only
        // after this backup_start does backup_query list the settings URI.
        Bundle fromNew = new Bundle();
        fromNew.putBundle("new_phone_ability_info", ability);
        resolver.call(PROVIDER, "backup_start", "backup", fromNew);
        List<String> uris = resolver.call(PROVIDER, "backup_query", "backup", null).getStringArrayList("uri_list");
        assertEquals(List.of(SETTINGS.toString()), uris);

        // Rows come back in a fixed order, timbre type first and then font size, with the key in
        // column 0 and its int value in column 1.
        try (Cursor cursor = resolver.query(SETTINGS, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("facetoface_timbre_type", cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
            assertTrue(cursor.moveToNext());
            assertEquals("key_font_size", cursor.getString(0));
            assertEquals(2, cursor.getInt(1));
        }

        // Restore writes each row back.
        ContentValues timbre = new ContentValues();
        // Restore uses the columns face_to_face_name and face_to_face_value; insert returns the
        // settings URI itself, not a row URI, and the value overwrites the stored 1 with 0.
        timbre.put("face_to_face_name", "facetoface_timbre_type");
        timbre.put("face_to_face_value", 0);
        assertEquals(SETTINGS, resolver.insert(SETTINGS, timbre));
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt("facetoface_timbre_type", -1));
    }

    @Test
    public void unknownMethodsAndPathsAnswerNothing() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // An unknown method answers with an empty Bundle rather than null, so the caller can read
        // it without a null check.
        assertTrue(resolver.call(PROVIDER, "backup_unknown", null, null).isEmpty());
        assertTrue(resolver.call(PROVIDER, "backup_query", "backup", null).isEmpty());
        assertEquals(null, resolver.query(Uri.withAppendedPath(PROVIDER, "other"), null, null, null, null));
    }
}
