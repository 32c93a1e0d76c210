package com.hihonor.magictranslate.facetoface.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigParaProviderTest {
    private static final String BASE = "content://com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigParaProvider";

    @Test
    public void theUpdaterLearnsWhichConfigFolderTheAppReads() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        try (Cursor cursor = resolver.query(Uri.parse(BASE + "/magictranslate"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals("MagicTranslate", cursor.getString(cursor.getColumnIndexOrThrow("type")));
            assertEquals("/magictranslate", cursor.getString(cursor.getColumnIndexOrThrow("cfgDir")));
            assertEquals("1.10.24.100", cursor.getString(cursor.getColumnIndexOrThrow("version")));
        }
        assertNull(resolver.query(Uri.parse(BASE + "/other"), null, null, null, null));
    }
}
