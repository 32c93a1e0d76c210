package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventReceiveType;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.SpecificMediaEventReportUtil;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfigQueryResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventItemLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventLimitConfig;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The config the phone's data platform hands out decides which specific events may be collected:
 * item types it names, each up to its daily maximum; a day later the counts start again.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecificEventConfigManagerTest {
    private static final String AUTHORITY = "com.hihonor.awareness.dataplatform.dataPlatformProvider";

    private Application app;

    private SpecificEventConfigManager manager;

    /**
     * The phone's data platform provider: hands out config version "v1" (item type 7: 2 a day,
     * 8: 3 a day; code "2" to a client that has it already) and keeps the versions it is asked with.
     */
    public static class DataPlatform extends ContentProvider {
        static final List<String> ASKED_VERSIONS = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            if (!"specificEventConfigQuery".equals(method)) {
                return null;
            }
            String version = extras.getString("configVersion");
            ASKED_VERSIONS.add(version);
            Bundle result = new Bundle();
            if ("v1".equals(version)) {
                result.putParcelable("specificConfig", new SpecificEventConfigQueryResult("2", "v1", null));
            } else {
                result.putParcelable("specificConfig", new SpecificEventConfigQueryResult("0", "v1",
                    new SpecificEventConfig(new SpecificEventLimitConfig(Arrays.asList(
                        new SpecificEventItemLimitConfig(7, 2), new SpecificEventItemLimitConfig(8, 3),
                        new SpecificEventItemLimitConfig(0, 9))))));
            }
            return result;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DataPlatform.ASKED_VERSIONS.clear();
        Robolectric.setupContentProvider(DataPlatform.class, AUTHORITY);
        manager = SpecificEventConfigManager.getInstance();
        freshProcess();
    }

    /** A fresh process: the manager has not read the time of its last config query yet. */
    private void freshProcess() throws Exception {
        Field queried = SpecificEventConfigManager.class.getDeclaredField("latestQueryTimeStamp");
        queried.setAccessible(true);
        queried.setLong(manager, 0L);
    }

    @Test
    public void eventsAreCollectedOnlyForConfiguredTypesWithinTheDailyMaximum() {
        assertEquals(SpecificEventReceiveType.ALLOWED, manager.couldBeCollected(app, 7, true));
        assertEquals(SpecificEventReceiveType.ALLOWED, manager.couldBeCollected(app, 7, true));
        assertEquals(SpecificEventReceiveType.EXCEED_MAX_COUNT, manager.couldBeCollected(app, 7, true));
        assertEquals(SpecificEventReceiveType.REJECT, manager.couldBeCollected(app, 5, true));
        assertEquals(SpecificEventReceiveType.REJECT, manager.couldBeCollected(app, 0, true));
        assertEquals(0, manager.queryRemainingCountBy(app, 7));
        assertEquals(0, manager.queryMaxCountBy(app, 5));
        assertEquals(Arrays.asList(""), DataPlatform.ASKED_VERSIONS);

        // A media sample of a type the config does not name is refused before any upload.
        assertEquals(AccessCodeDesc.REPORT_NOT_ALLOWED.getCode(), new SpecificMediaEventReportUtil()
            .report(app, new SpecificEventAttributes(5, 1), null, new byte[16]).getCode());
    }

    @Test
    public void aBatchCountsWholeAndTheCountStartsAgainNextDay() throws Exception {
        assertEquals(SpecificEventReceiveType.ALLOWED, manager.couldBeCollected(app, 8, true, 2));
        assertEquals(SpecificEventReceiveType.EXCEED_MAX_COUNT, manager.couldBeCollected(app, 8, true, 2));
        // A query does not count.
        assertEquals(SpecificEventReceiveType.ALLOWED, manager.couldBeCollected(app, 8, false, 1));
        assertEquals(1, manager.queryRemainingCountBy(app, 8));

        // A day later: the platform has nothing newer ("2"), so the limits stay and the count restarts.
        freshProcess();
        SpecificEventSpManager.putLatestTimeStamp(app, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        assertEquals(3, manager.queryRemainingCountBy(app, 8));
        assertEquals(SpecificEventReceiveType.ALLOWED, manager.couldBeCollected(app, 8, true, 3));
        assertEquals(Arrays.asList("", "v1"), DataPlatform.ASKED_VERSIONS);
    }
}
