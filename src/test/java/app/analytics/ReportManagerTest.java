/*
 * Puts a live local collector behind a port that was opened and then closed, so connecting there
 * fails, to exercise ReportManager's route table. The singleton is cleared before each test so
 * failure counts don't carry over between tests.
 */
package app.analytics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import server.AnalyticsCollector;

/**
 * The upload retry and limit rule: a report goes to the first reachable address of its route, an
 * unreachable address counts a failure, and one that failed 5 times is no longer tried.
 */
public class ReportManagerTest {
    private AnalyticsCollector collector;
    private String deadAddress;

    @Before
    public void setUp() throws IOException {
        collector = AnalyticsCollector.start(0);
        // try-with-resources closes the socket at once, leaving its port with no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadAddress = "http://127.0.0.1:" + socket.getLocalPort() + "/common/hioperbatch";
        }
        ReportManager.instance = null;
    }

    @After
    public void tearDown() {
        collector.stop();
    }

    @Test
    public void reportFallsBackToTheNextAddressAndSkipsOneThatFailedFiveTimes() {
        String live = "http://127.0.0.1:" + collector.getPort() + "/common/hioperbatch";
        ReportManager manager = ReportManager.getInstance();
        manager.initInstance("route", new String[]{deadAddress, live});
        byte[] body = "batch".getBytes(StandardCharsets.UTF_8);

        // All six reports succeed through the live address. The dead one fails on each of the
        // first five and is skipped on the sixth, so its count stops at 5, not 6.
        for (int i = 0; i < 6; i++) {
            assertEquals(200, manager.reportWithBackup("route", null, body).code);
        }

        assertEquals(6, collector.getReceived().size());
        assertArrayEquals(body, collector.getReceived().get(0).body);
        assertEquals(5, manager.instances.get("route").addresses.get(0).failureCount);
    }

    @Test
    public void reportFailsWhenEveryAddressFailsOrTheRouteIsUnknown() {
        ReportManager manager = ReportManager.getInstance();
        manager.initInstance("route", new String[]{deadAddress});

        // -107 means every address of a known route failed; -100 means the route was never
        // initialised.
        assertEquals(-107, manager.reportWithBackup("route", null, new byte[1]).code);
        assertEquals(-100, manager.reportWithBackup("other", null, new byte[1]).code);
    }
}
