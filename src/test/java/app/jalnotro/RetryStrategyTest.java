/*
 * Checks that RetryStrategy, added to a RetrofitFactory client, retries calls whose connection the
 * server drops at the start. It also checks that retrying stops at DispatchConfig.maxRetries, or
 * at once when the token bucket has no tokens. Each test queues dropped responses and makes one
 * call. It then compares the strategy's retryTimes counter with the number of requests the server
 * saw.
 */
package app.jalnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.netclient.RetrofitFactory;
import net.torranor.DispatchConfig;

import java.io.IOException;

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

@RunWith(RobolectricTestRunner.class)
public class RetryStrategyTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Builds a new client around the given strategy, so each strategy's retryTimes counts only the
     * calls made through it.
     */
    private OkHttpClient clientWith(RetryStrategy strategy) {
        RetrofitFactory.Builder factory = new RetrofitFactory.Builder(RuntimeEnvironment.getApplication());
        // OkHttp's own silent retry is off, so every retry seen here is the strategy's.
        factory.client(new OkHttpClient.Builder().retryOnConnectionFailure(false));
        factory.addStrategy(strategy);
        return factory.build().getClient();
    }

    private Request request() {
        return new Request.Builder().url(server.url("/")).build();
    }

    @Test
    public void aDroppedConnectionIsRetriedUntilTheCallSucceeds() throws Exception {
        DispatchConfig config = new DispatchConfig();
        RetryStrategy strategy = new RetryStrategy(RuntimeEnvironment.getApplication(), config);
        // Two dropped connections followed by a good reply: with the default DispatchConfig, the
        // call must succeed on its third attempt.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        server.enqueue(new MockResponse().setBody("ok"));

        try (Response response = clientWith(strategy).newCall(request()).execute()) {
            assertEquals("ok", response.body().string());
        }
        // retryTimes counts retries, not attempts: 2 retries plus the first try give the 3
        // requests checked next.
        assertEquals(2, strategy.retryTimes);
        assertEquals(3, server.getRequestCount());
    }

    @Test
    public void retriesStopAtMaxRetriesAndWhenTheTokenBucketIsEmpty() throws Exception {
        DispatchConfig limited = new DispatchConfig();
        // With maxRetries 1, the call makes 2 attempts and then fails, even though a third dropped
        // response is still queued.
        limited.maxRetries = 1;
        assertFailsAfterRetries(new RetryStrategy(RuntimeEnvironment.getApplication(), limited), 1);

        DispatchConfig noTokens = new DispatchConfig();
        // No initial tokens and a refill interval of 60 000 ms leave no token for a retry during
        // the test, so the first failure is final.
        noTokens.initialCapacity = 0;
        noTokens.refillInterval = 60_000;
        assertFailsAfterRetries(new RetryStrategy(RuntimeEnvironment.getApplication(), noTokens), 0);
    }

    private void assertFailsAfterRetries(RetryStrategy strategy, int retries) throws Exception {
        // The server's request count accumulates across both strategies in one test, so the count
        // taken before the call is subtracted.
        int before = server.getRequestCount();
        for (int i = 0; i < 3; i++) {
            // Three drops cover the most attempts either case makes, so every attempt here fails.
            server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        }
        try {
            clientWith(strategy).newCall(request()).execute().close();
            fail("the call should fail");
        } catch (IOException expected) {
            // the last failure reaches the caller
        }
        assertEquals(retries, strategy.retryTimes);
        // For example, retries 1 gives 2 requests and retries 0 gives 1.
        assertEquals(retries + 1, server.getRequestCount() - before);
    }
}
