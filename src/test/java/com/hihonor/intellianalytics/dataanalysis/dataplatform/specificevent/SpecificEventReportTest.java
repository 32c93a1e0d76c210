/*
 * Drives SpecificEventReport end to end against a ContentProvider registered under the data
 * platform authority, which records every method name and event it receives. Each test clears
 * those shared lists and zeroes the config manager's last-query time, queues reports, then calls
 * drain. drain posts a latch countdown to the report handler and waits for it, on the assumption
 * that the handler runs messages in order, so earlier queued work has finished before the
 * assertions. The provider answers a config query with full limits, or with code "2" and no config
 * when the caller already sends version "v1". The tests check what was forwarded, what was dropped
 * and the daily counts left.
 */
package com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventAttributes;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventContent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.SpecificEventItem;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardSpecificEvent;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.data.StandardSpecificEventList;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventConfigManager;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.SpecificEventSpManager;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventConfigQueryResult;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventItemLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.dataplatform.specificevent.config.data.SpecificEventLimitConfig;
import com.hihonor.intellianalytics.dataanalysis.handler.SpecificEventHandlerUtil;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A specific event an app reports reaches the phone's data platform only while the config the
 * platform hands out allows its item type and the day's count stays within that type's maximum.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecificEventReportTest {
    /**
     * The assertions on METHODS only see the SDK's calls because DataPlatform is registered under
     * exactly this authority in setUp.
     */
    private static final String AUTHORITY = "com.hihonor.awareness.dataplatform.dataPlatformProvider";

    private Application app;

    /**
     * The phone's data platform provider: hands out config version "v1" (item type 7: 2 a day,
     * 8: 3 a day; code "2" to a client that has it already) and keeps the events sent to it.
     */
    public static class DataPlatform extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the test read the same lists;
         * copy-on-write because calls arrive off the test thread while the test may read, and
         * setUp clears both before each test.
         */
        static final List<String> METHODS = new CopyOnWriteArrayList<>();

        /**
         * Holds the parcelable under "event" for every call that is not a config query, a
         * StandardSpecificEvent or a StandardSpecificEventList depending on the method; the tests
         * cast by which append they used.
         */
        static final List<Parcelable> EVENTS = new CopyOnWriteArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            METHODS.add(method);
            // Any method other than the config query counts as a report, so both
            // specificEventReport and specificEventListReport land in EVENTS.
            if (!"specificEventConfigQuery".equals(method)) {
                EVENTS.add(extras.getParcelable("event"));
                return null;
            }
            Bundle result = new Bundle();
            // A client that already sends "v1" gets no config back; the second test depends on
            // this to show that stored limits are kept across a new day.
            if ("v1".equals(extras.getString("configVersion"))) {
                result.putParcelable("specificConfig", new SpecificEventConfigQueryResult("2", "v1", null));
            } else {
                // Besides the type 7 and 8 limits, item type 0 is given 9, yet the first test
                // still expects a type-0 event not to be sent.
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
        DataPlatform.METHODS.clear();
        DataPlatform.EVENTS.clear();
        // Registered before any report so the first append's config query reaches this provider.
        Robolectric.setupContentProvider(DataPlatform.class, AUTHORITY);
        // A fresh process: the config manager has not read its last query time yet.
        Field queried = SpecificEventConfigManager.class.getDeclaredField("latestQueryTimeStamp");
        queried.setAccessible(true);
        // The manager is a singleton kept across tests, so without this reset a query time from an
        // earlier test would stop the config query that every test expects first in METHODS.
        queried.setLong(SpecificEventConfigManager.getInstance(), 0L);
    }

    /**
     * Waits until everything queued on the report handler before this call has run, so assertions
     * see the final state.
     */
    private static void drain() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        SpecificEventHandlerUtil.getInstance().sendMsg(done::countDown);
        // Fails rather than hangs if the handler thread is stuck; 10 s is only an upper bound on
        // the wait.
        assertEquals(true, done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Wraps one value under the key "word", the key the assertions read back from forwarded
     * events.
     */
    private static SpecificEventContent content(String value) {
        return new SpecificEventContent(Collections.singletonMap("word", value));
    }

    @Test
    public void reportedEventsReachTheDataPlatformWithinTheDailyLimit() throws Exception {
        SpecificEventReport report = SpecificEventReport.getInstance();
        SpecificEventAttributes typeSeven = new SpecificEventAttributes(7, 1);
        for (String word : new String[] {"hello", "bonjour", "hola"}) {
            // appendEvent also takes a plain map; with a limit of 2 for type 7, hello and bonjour
            // pass and hola is dropped.
            report.appendEvent(app, typeSeven, Collections.singletonMap("word", word));
        }
        // Type 5 has no entry in the config, so it is expected to be dropped, and
        // queryMaxCountOfDaily later reports 0 for it.
        report.appendEvent(app, new SpecificEventAttributes(5, 1), content("unconfigured"));
        // Also expected to be dropped, even though the config lists a limit for item type 0.
        report.appendEvent(app, new SpecificEventAttributes(0, 1), content("no type"));
        drain();

        // One config query serves all five appends, then exactly two single reports follow:
        // nothing is sent for hola or for types 5 and 0.
        assertEquals(Arrays.asList("specificEventConfigQuery", "specificEventReport", "specificEventReport"),
            DataPlatform.METHODS);
        List<String> words = new ArrayList<>();
        for (Parcelable event : DataPlatform.EVENTS) {
            assertEquals(7, ((StandardSpecificEvent) event).getItemTypeId());
            words.add(((StandardSpecificEvent) event).getSpecificMap().get("word"));
        }
        // Order is kept: the first two of the three type-7 events are the ones forwarded.
        assertEquals(Arrays.asList("hello", "bonjour"), words);
        assertEquals(2, report.queryMaxCountOfDaily(app, 7));
        // 2 allowed minus 2 sent leaves 0.
        assertEquals(0, report.queryRemainingCountOfDaily(app, 7));
        assertEquals(0, report.queryMaxCountOfDaily(app, 5));
    }

    @Test
    public void aListIsSentOrDroppedWholeAndTheCountResetsNextDay() throws Exception {
        SpecificEventReport report = SpecificEventReport.getInstance();
        SpecificEventAttributes typeEight = new SpecificEventAttributes(8, 1);
        // Type 8 allows 3 a day: this two-item list brings the count to 2, and the next list would
        // make 4, so it is dropped whole rather than cut to one item.
        report.appendEventList(app, typeEight, Arrays.asList(content("a"), content("b")));
        report.appendEventList(app, typeEight, Arrays.asList(content("c"), content("d")));
        drain();
        assertEquals(1, DataPlatform.EVENTS.size());
        List<SpecificEventItem> items = ((StandardSpecificEventList) DataPlatform.EVENTS.get(0)).getItems();
        assertEquals("a", items.get(0).getSpecificMap().get("word"));
        assertEquals(2, items.size());
        // 3 allowed minus the 2 items of the one list sent.
        assertEquals(1, report.queryRemainingCountOfDaily(app, 8));

        // A day later the count starts again; the platform has no newer config ("2"), so the
        // stored limits stay.
        Field queried = SpecificEventConfigManager.class.getDeclaredField("latestQueryTimeStamp");
        queried.setAccessible(true);
        // Reset again so the next append queries config, which the final METHODS check expects.
        queried.setLong(SpecificEventConfigManager.getInstance(), 0L);
        // Moving the stored latest timestamp back one day is what makes the next append start a
        // new day's count.
        SpecificEventSpManager.putLatestTimeStamp(app, System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
        // The same two items that were dropped before now fit the fresh count of 3.
        report.appendEventList(app, typeEight, Arrays.asList(content("c"), content("d")));
        drain();
        assertEquals(2, DataPlatform.EVENTS.size());
        // Again 3 minus 2, so the count restarted instead of adding to the earlier 2.
        assertEquals(1, report.queryRemainingCountOfDaily(app, 8));
        // The second query sends "v1" and gets code "2" with no config, yet type 8 still passes,
        // so the limits kept from the first query are in use.
        assertEquals(Arrays.asList("specificEventConfigQuery", "specificEventListReport",
            "specificEventConfigQuery", "specificEventListReport"), DataPlatform.METHODS);
    }

    @Test
    public void aMediaReportRefusedBeforeUploadAnswersWhy() throws Exception {
        SpecificEventReport report = SpecificEventReport.getInstance();
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Codes are collected in arrival order; the final assertion expects the three refusals in
        // the order of the calls.
        ISpecificEventReportCallback callback = response -> codes.add(response.getCode());
        // Null content with 0 as the second attribute argument; the test expects
        // REPORT_MISSING_REQUIRED_PARAMS.
        report.reportMediaEventEx(app, new SpecificEventAttributes(7, 0), null, new byte[16], callback);
        // 5 × 1024 × 1024 + 1 = 5,242,881 bytes, one byte past 5 MiB; expected to get
        // REPORT_OVER_MAXIMUM_SIZE.
        report.reportMediaEventEx(app, new SpecificEventAttributes(7, 1), null, new byte[5 * 1024 * 1024 + 1],
            callback);
        // Size and content are valid, but type 5 has no limit in the config, so REPORT_NOT_ALLOWED
        // is expected.
        report.reportMediaEventEx(app, new SpecificEventAttributes(5, 1), content("unconfigured"), new byte[16],
            callback);
        drain();

        assertEquals(Arrays.asList(AccessCodeDesc.REPORT_MISSING_REQUIRED_PARAMS.getCode(),
            AccessCodeDesc.REPORT_OVER_MAXIMUM_SIZE.getCode(), AccessCodeDesc.REPORT_NOT_ALLOWED.getCode()), codes);
        // Only the config query reached the platform; none of the three media reports was
        // forwarded.
        assertEquals(Collections.singletonList("specificEventConfigQuery"), DataPlatform.METHODS);
    }
}
