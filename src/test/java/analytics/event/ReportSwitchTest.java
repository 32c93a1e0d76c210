/*
 * Drives a real analytics instance against a local collector over a simulated connected Wi-Fi
 * network, so only the switch can hold the upload back. The first test waits for the batch to
 * reach the cache and decodes it back to its event and parameters. The second test grows the
 * per-tag type counters on one thread while serialising them on another.
 */
package analytics.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import analytics.helper.AnalyticsConfig;
import analytics.helper.HelpInstanceEntry;

import app.analytics.AesKeyManager;
import app.analytics.BaseRecord;
import app.analytics.TagResolver;
import app.cache.AppLogger;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.AnalyticsCollector;
import util.SpCache;

/**
 * The report switch ("isEnableReportData"): while it is off, a due report sends nothing and keeps
 * its batch, still encrypted on the device, in the action cache for a later pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportSwitchTest {
    private AnalyticsCollector collector;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, and the server URL is built from getPort.
        collector = AnalyticsCollector.start(0);
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    @Test
    public void switchedOffReportKeepsTheBatchForRetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Without a connected network, the report could stall for that reason instead of because
        // of the switch.
        Shadows.shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HiAnalyticsInstance.Builder builder = new HiAnalyticsInstance.Builder(app);
        builder.b = new AnalyticsConfig.Builder().setServerUrl("http://127.0.0.1:" + collector.getPort()).build();
        HelpInstanceEntry instance = builder.a("switch_tag");
        // commit writes synchronously, so the switch is already off when the event is recorded.
        AppLogger.getSpHolder().preferences.edit().putBoolean("isEnableReportData", false).commit();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("result", "ok");
        instance.onStreamEvent(0, "991001", params);
        SharedPreferences cached = SpCache.getSp("cached_v2_1");
        // Polls at most 100 times at 100 ms (about 10 seconds) for the tag's "-oper" key, and
        // stops as soon as it appears.
        for (int i = 0; i < 100 && !cached.contains("switch_tag-oper"); i++) {
            Thread.sleep(100);
        }

        assertTrue(collector.getReceived().isEmpty());
        HashMap<String, Map<String, List<BaseRecord>>> kept = new HashMap<>();
        BaseRecord.parseCacheRecords("switch_tag-oper", cached.getString("switch_tag-oper", null), kept);
        // Records are keyed by cache key, then by type "oper"; the first entry is the event sent
        // above.
        BaseRecord record = kept.get("switch_tag-oper").get("oper").get(0);
        assertEquals("991001", record.eventType);
        // The stored tag holds the event content encrypted with the device key, and restoring it
        // gives JSON with the parameters passed in.
        JSONObject content = new JSONObject(TagResolver.restore(record.tag, AesKeyManager.getInstance().getKey()));
        assertEquals("ok", content.getString("result"));
    }

    @Test
    public void savingTheTagTypeStatsWhileAReportAddsKeysKeepsThem() throws Exception {
        StatHolder.TagTypeStat stat = new StatHolder.TagTypeStat();
        // Adds 20000 distinct types under one tag while the main thread keeps serialising.
        Thread reportBuilder = new Thread(() -> {
            for (int i = 0; i < 20000; i++) {
                stat.getElement("tag", "type" + i);
            }
        });
        reportBuilder.start();
        while (reportBuilder.isAlive()) {
            // Every serialisation taken mid-growth must come back non-empty, and an exception
            // thrown during one also fails the test.
            assertNotEquals("", stat.toJsonString());
        }
        reportBuilder.join();
    }
}
