/*
 * Tests the order in which DnsStrategy answers for one host: a fresh cache entry first, then the
 * configured alternate IPs ahead of the system DNS. It also tests how a failed connection reorders
 * the cached addresses. Each test builds its strategy from a JSON config through buildClient and
 * seeds the strategy's cache with cache. It then requests through call, whose outcome shows which
 * address was dialled.
 */
package app.jalnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.cache.PersistentItemStore;
import app.config.CacheEntry;
import app.netclient.RetrofitFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The DNS strategy through the client RetrofitFactory builds: "localhost" is never answered by the
 * local lookup (it keeps no loopback address), so the address the client reaches shows which rule
 * answered. The server listens on 127.0.0.2 only; 127.0.0.3 refuses connections.
 */
@RunWith(RobolectricTestRunner.class)
public class DnsStrategyTest {
    private static final String SERVER_IP = "127.0.0.2";
    private static final String DEAD_IP = "127.0.0.3";

    private MockWebServer server;
    private DnsStrategy strategy;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        // Resets the static store instance so each test starts without items that an earlier test
        // stored.
        PersistentItemStore.instance = null;
        server = new MockWebServer();
        // Binding to this address, not the default, is what lets a successful call prove the
        // strategy chose it.
        server.start(InetAddress.getByName(SERVER_IP), 0);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void buildClient(JSONObject alternateIps) throws Exception {
        // Every key the strategy reads is set explicitly. The ttl of 60 is what makes the hour-old
        // entry in the first test count as expired.
        JSONObject config = new JSONObject()
                .put("httpPriority", false)
                .put("whiteList", new JSONArray())
                .put("ttl", 60)
                .put("preloadHosts", new JSONArray())
                .put("enableIpRace", false)
                .put("ipRaceTimeMinutes", 0);
        if (alternateIps != null) {
            // alternateIps is an array of objects, each naming a host and its ips array; at most
            // one object is added here.
            config.put("alternateIps", new JSONArray().put(alternateIps));
        }
        strategy = (DnsStrategy) new DnsStrategy().create(RuntimeEnvironment.getApplication(), config);
        RetrofitFactory.Builder factory = new RetrofitFactory.Builder(RuntimeEnvironment.getApplication());
        // With OkHttp's own retry off, a second attempt after a refused address can only come from
        // the strategy.
        factory.client(new OkHttpClient.Builder().retryOnConnectionFailure(false));
        factory.addStrategy(strategy);
        client = factory.build().getClient();
    }

    /**
     * The entry's tags hold the addresses to dial, and lastUpdateMillis is the time the TTL is
     * measured from.
     */
    private void cache(String ip, long lastUpdateMillis) {
        CacheEntry.Builder entry = new CacheEntry.Builder("localhost");
        entry.tags = Collections.singletonList(ip);
        entry.lastUpdateMillis = lastUpdateMillis;
        strategy.getDnsCache().dnsManager.cache.putItems(Collections.singletonList(entry.build()));
    }

    private String call() throws IOException {
        server.enqueue(new MockResponse().setBody("ok"));
        // The URL names localhost with the server's port instead of using server.url, so the
        // address comes from the strategy's lookup.
        HttpUrl url = new HttpUrl.Builder().scheme("http").host("localhost").port(server.getPort()).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void aCachedAnswerIsUsedOnlyUntilItsTtlRunsOut() throws Exception {
        buildClient(null);
        cache(SERVER_IP, System.currentTimeMillis());
        assertEquals("ok", call());

        // Past its 60 s TTL the entry is not served; the system DNS answers 127.0.0.1 instead.
        cache(SERVER_IP, System.currentTimeMillis() - 3_600_000L);
        client.connectionPool().evictAll();
        try {
            call();
            fail("an expired entry was served");
        } catch (IOException expected) {
        }
    }

    @Test
    public void withNoAnswerTheHostsAlternateIpsComeBeforeTheSystemDns() throws Exception {
        buildClient(new JSONObject().put("host", "localhost").put("ips", new JSONArray().put(SERVER_IP)));
        assertEquals("ok", call());
    }

    @Test
    public void aFailedConnectionPutsTheAlternateIpsFirstAndRetriesOnce() throws Exception {
        buildClient(new JSONObject().put("host", "localhost").put("ips", new JSONArray().put(SERVER_IP)));
        // The fresh cached answer points at the refusing address, so the first attempt fails and
        // the alternate must be tried.
        cache(DEAD_IP, System.currentTimeMillis());

        assertEquals("ok", call());
        // After the retry, the cached tags list the alternate first and keep the dead address
        // after it.
        assertEquals(Arrays.asList(SERVER_IP, DEAD_IP),
                strategy.getDnsCache().dnsManager.cache.getItem("localhost").tags);
    }
}
