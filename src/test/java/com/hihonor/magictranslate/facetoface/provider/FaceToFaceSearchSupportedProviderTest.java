/*
 * Checks the settings-search provider's raw indexable row. The test first installs an assistant
 * package whose application metadata carries the smart-entity enable flag. With that package
 * present, a query of the indexables_raw path returns exactly one row. The row gives the
 * translation settings entry's title, summary and keywords, and the action and class of the intent
 * that opens FaceToFaceSettingsActivity.
 */
package com.hihonor.magictranslate.facetoface.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FaceToFaceSearchSupportedProviderTest {
    private static final Uri RAW = Uri.parse(
            "content://com.hihonor.magictranslate.facetoface.provider.FaceToFaceSearchSupportedProvider/settings/indexables_raw");

    @Test
    public void settingsSearchFindsTheTranslationSettingsOnceTheAssistantEnablesIt() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = "com.hihonor.assistant";
        assistant.applicationInfo = new ApplicationInfo();
        assistant.applicationInfo.packageName = "com.hihonor.assistant";
        assistant.applicationInfo.metaData = new Bundle();
        // The flag is put as the string "true" in the metadata Bundle, not as a boolean.
        assistant.applicationInfo.metaData.putString("com.hihonor.assistant.smart.entity.enable", "true");
        shadowOf(app.getPackageManager()).installPackage(assistant);

        // Title, summary and keywords are compared with English text, so the check depends on the
        // default locale of the test resources.
        try (Cursor cursor = app.getContentResolver().query(RAW, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals("AI Translation", cursor.getString(cursor.getColumnIndex("title")));
            assertEquals("Smart assistant", cursor.getString(cursor.getColumnIndex("summaryOn")));
            assertEquals("translate, translation, conversation, face to face, interpretation",
                    cursor.getString(cursor.getColumnIndex("keywords")));
            // intentAction and intentTargetClass are what settings search uses to open the entry,
            // so both must name the settings activity exactly.
            assertEquals("com.hihonor.magictranslate.action.FACE_TO_FACE_SETTING",
                    cursor.getString(cursor.getColumnIndex("intentAction")));
            assertEquals("com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity",
                    cursor.getString(cursor.getColumnIndex("intentTargetClass")));
        }
    }
}
