package net.ixredor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.netclient.RetrofitFactory;
import com.hihonor.voiceaccess.http.CustomerEventReportListener;
import metrics.RequestTimings;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The report listener a client factory is given hears each call's timings: a finished call as a
 * success, a dropped one as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class MetricsEventListenerTest {
    private MockWebServer server;
    private final BlockingQueue<RequestTimings> successes = new ArrayBlockingQueue<>(4);
    private final BlockingQueue<RequestTimings> failures = new ArrayBlockingQueue<>(4);

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private OkHttpClient client() {
        RetrofitFactory.Builder factory = new RetrofitFactory.Builder(RuntimeEnvironment.getApplication());
        factory.client(new OkHttpClient.Builder().retryOnConnectionFailure(false));
        factory.eventListener = new CustomerEventReportListener() {
            @Override
            public void onSuccessInfo(RequestTimings info) {
                successes.add(info);
            }

            @Override
            public void onFailInfo(RequestTimings info) {
                failures.add(info);
            }
        };
        return factory.build().getClient();
    }

    @Test
    public void aCallsTimingsReachTheReportListener() throws Exception {
        server.enqueue(new MockResponse().setBody("ok").setBodyDelay(50, TimeUnit.MILLISECONDS));
        OkHttpClient client = client();
        try (Response response = client.newCall(new Request.Builder().url(server.url("/")).build()).execute()) {
            assertEquals("ok", response.body().string());
        }
        RequestTimings timings = successes.poll(5, TimeUnit.SECONDS);
        assertTrue("call time " + (timings == null ? null : timings.callTotalTime),
                timings != null && timings.callTotalTime >= 50);
        assertNull(failures.poll());

        client.connectionPool().evictAll();
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        try {
            client.newCall(new Request.Builder().url(server.url("/")).build()).execute().close();
            fail("the dropped call succeeded");
        } catch (IOException expected) {
        }
        assertTrue(failures.poll(5, TimeUnit.SECONDS) != null);
        assertNull(successes.poll());
    }
}
