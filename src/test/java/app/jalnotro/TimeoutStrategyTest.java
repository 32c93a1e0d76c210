/*
 * Checks that TimeoutStrategy applies per-request timeouts on a RetrofitFactory client. A path
 * named in its JSON config, or a request carrying a TimeoutTag, gets a 200 ms read timeout, while
 * other requests keep the client's 5 s. Each test delays the server's headers by 1 s, which falls
 * between the two. A SocketTimeoutException therefore shows the short timeout applied, and a
 * delivered body shows it did not.
 */
package app.jalnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.netclient.RetrofitFactory;
import app.plugin.Plugin;

import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tag.TimeoutTag;

@RunWith(RobolectricTestRunner.class)
public class TimeoutStrategyTest {
    private MockWebServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        // Paths listed under urlList get their own connect/read/write timeouts in ms; the client's
        // own read timeout is 5 s.
        JSONObject config = new JSONObject("{\"timeOutStrategyConfigs\":[{\"connectTimeout\":1000,"
                + "\"readTimeOut\":200,\"writeTimeout\":1000,\"urlList\":[\"/short\"]}]}");
        Plugin strategy = new TimeoutStrategy().create(RuntimeEnvironment.getApplication(), config);
        RetrofitFactory.Builder factory = new RetrofitFactory.Builder(RuntimeEnvironment.getApplication());
        // Retry is off, so a timed-out call fails instead of being attempted again with a fresh
        // timeout.
        factory.client(new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).retryOnConnectionFailure(false));
        factory.addStrategy(strategy);
        client = factory.build().getClient();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String get(String path) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(server.url(path)).build()).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void aListedPathGetsItsOwnReadTimeoutAndOthersKeepTheClients() throws Exception {
        // The 1 s header delay is longer than 200 ms but shorter than 5 s.
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(1, TimeUnit.SECONDS));
        try {
            get("/short");
            fail("the 200 ms read timeout of /short should expire");
        } catch (SocketTimeoutException expected) {
            // the configured read timeout applied
        }

        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(1, TimeUnit.SECONDS));
        // /other is not in urlList, so the 5 s client timeout outlasts the same 1 s delay and the
        // body arrives.
        assertEquals("late", get("/other"));
    }

    @Test
    public void aRequestTaggedWithItsOwnTimeoutsGetsThem() throws Exception {
        server.enqueue(new MockResponse().setBody("late").setHeadersDelay(1, TimeUnit.SECONDS));
        // /other has no configured entry, so only the tag can bring in the short read timeout. The
        // tag carries the same 1000, 200 and 1000 values as the config entry.
        Request tagged = new Request.Builder().url(server.url("/other"))
                .tag(TimeoutTag.class, new TimeoutTag(1000, 200, 1000)).build();
        try {
            client.newCall(tagged).execute().close();
            fail("the tag's 200 ms read timeout should expire");
        } catch (SocketTimeoutException expected) {
            // the tag's read timeout applied
        }
    }
}
