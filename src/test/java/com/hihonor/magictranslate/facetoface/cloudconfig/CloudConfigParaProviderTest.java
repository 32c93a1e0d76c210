/*
 * Exercises the cloud-config provider and the update broadcast together. A system property
 * redirects the config root to a temporary folder. The provider's query names the subfolder, a
 * JSON language list is written under it, and the CFG_UPDATED broadcast carrying that cfgDir makes
 * the app replace stored languages the list lacks and then kill its process. Broadcasts that reach
 * no readable list must leave the preferences untouched and the process alive. That covers a
 * missing extra, a missing folder, a wrong file name, or a cfgDir that climbs out of the config
 * root.
 */
package com.hihonor.magictranslate.facetoface.cloudconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import app.translate.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The phone's config updater asks the provider which folder the app reads, puts the language list
 * there and announces it; the app then keeps only the languages the list offers and restarts.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudConfigParaProviderTest {
    private static final String BASE = "content://com.hihonor.magictranslate.facetoface.cloudconfig.CloudConfigParaProvider";
    /**
     * Action the updater broadcasts; its cfgDir extra is a path relative to the config root, as
     * write() builds it.
     */
    private static final String UPDATED = "hihonor.android.hnouc.intent.action.CFG_UPDATED";
    /**
     * The only file name an update reacts to; a differently named JSON in the right folder is
     * ignored.
     */
    private static final String LIST = "f2fTranslation_lan_list.json";

    /**
     * A fresh folder for each test, deleted afterwards, so a list written by one test cannot reach
     * another.
     */
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private File para;

    @Before
    public void pointAtParaFolder() throws Exception {
        para = disk.newFolder("para");
        // The app resolves cfgDir under this property's folder, so the test's files sit where the
        // app looks.
        ShadowSystemProperties.override("persist.magictranslate.cota_para_dir", para.getPath());
    }

    @Test
    public void theUpdaterLearnsWhichConfigFolderTheAppReads() {
        ContentResolver resolver = app.getContentResolver();

        // The answer is a single row with type, cfgDir and version columns, each compared as a
        // literal string.
        try (Cursor cursor = resolver.query(Uri.parse(BASE + "/magictranslate"), null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals("MagicTranslate", cursor.getString(cursor.getColumnIndexOrThrow("type")));
            assertEquals("/magictranslate", cursor.getString(cursor.getColumnIndexOrThrow("cfgDir")));
            assertEquals("1.10.24.100", cursor.getString(cursor.getColumnIndexOrThrow("version")));
        }
        // Any path other than /magictranslate gets null, not an empty cursor.
        assertNull(resolver.query(Uri.parse(BASE + "/other"), null, null, null, null));
    }

    @Test
    public void anUpdatedListReplacesTheLanguagesItNoLongerOffersThenTheAppRestarts() throws Exception {
        String cfgDir = cfgDir();
        // The list offers de-DE, ja-JP, ko-KR and es-ES; th-TH is not in it, and translation_left
        // is not set by the test.
        write(cfgDir, LIST, "[{\"home_List\": [\"de-DE\", \"ja-JP\", \"ko-KR\", \"es-ES\"]}]");
        PreferenceUtil.putString2(app, "translation_right", "ko-KR");
        PreferenceUtil.putString2(app, "sim_translation_left", "de-DE");
        PreferenceUtil.putString2(app, "sim_translation_right", "th-TH");

        app.sendBroadcast(new Intent(UPDATED).putExtra("cfgDir", cfgDir));
        // Up to 100 rounds of 100 ms looper time plus a 20 ms real sleep, stopping as soon as the
        // process is recorded as killed; the real sleep lets work on other threads run.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // A side the list lacks takes the list's first or second entry, never the other side's.
        assertEquals("ja-JP", PreferenceUtil.getString2(app, "translation_left", null));
        assertEquals("ko-KR", PreferenceUtil.getString2(app, "translation_right", null));
        assertEquals("de-DE", PreferenceUtil.getString2(app, "sim_translation_left", null));
        // Worked through: sim_translation_right held th-TH, which the list lacks; the list's first
        // entry de-DE is already sim_translation_left, so it takes the second, ja-JP.
        assertEquals("ja-JP", PreferenceUtil.getString2(app, "sim_translation_right", null));
    }

    @Test
    public void updatesWithoutAListInTheConfigFolderChangeNothing() throws Exception {
        // The right folder gets only a differently named file, while a valid list is written
        // beside the config root through .., so reaching it would need the path to escape the
        // root.
        write("/magictranslate", "other_list.json", "[]");
        write("/../outside", LIST, "[{\"home_List\": [\"de-DE\", \"ja-JP\", \"ko-KR\", \"es-ES\"]}]");

        // Four broadcasts, each of which must be ignored: no cfgDir extra, a folder that does not
        // exist, the folder without the list file, and the escaping path.
        app.sendBroadcast(new Intent(UPDATED));
        app.sendBroadcast(new Intent(UPDATED).putExtra("cfgDir", "/absent"));
        app.sendBroadcast(new Intent(UPDATED).putExtra("cfgDir", "/magictranslate"));
        app.sendBroadcast(new Intent(UPDATED).putExtra("cfgDir", "/../outside"));
        // A fixed wait rather than a polling loop, since nothing is expected to happen and there
        // is no condition to poll for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);

        // key_config_languages staying unset shows no list was stored at all.
        assertNull(PreferenceUtil.getString2(app, "key_config_languages", null));
        assertNull(PreferenceUtil.getString2(app, "translation_left", null));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The folder the provider names, as the updater reads it. */
    private String cfgDir() {
        // Reads cfgDir from the provider instead of hard-coding it, so the test writes where the
        // app itself says it reads.
        try (Cursor cursor = app.getContentResolver().query(Uri.parse(BASE + "/magictranslate"), null, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getString(cursor.getColumnIndexOrThrow("cfgDir"));
        }
    }

    private void write(String cfgDir, String name, String json) throws Exception {
        // cfgDir is appended as a raw string, so a value containing .. is kept as written and
        // resolves outside para.
        File folder = new File(para.getPath() + cfgDir);
        folder.mkdirs();
        Files.write(new File(folder, name).toPath(), json.getBytes(StandardCharsets.UTF_8));
    }
}
