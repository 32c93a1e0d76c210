/*
 * Checks the BrotliStrategy interceptor inside a client that RetrofitFactory builds, against a
 * MockWebServer. The tests check that gzip and brotli bodies come back decoded with their encoding
 * headers removed, and that another encoding is left as the server sent it. They also check the
 * Accept-Encoding header the server recorded, which shows what the interceptor added to the
 * caller's own value. setUp builds a fresh server and client for each test, tearDown shuts the
 * server down, and get is the one path every test uses to make a call.
 */
package app.jalnotro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.netclient.RetrofitFactory;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrotliStrategyTest {
    private MockWebServer server;
    private OkHttpClient client;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
        RetrofitFactory.Builder factory = new RetrofitFactory.Builder(RuntimeEnvironment.getApplication());
        // The interceptor is added to a plain OkHttp builder, so any decoding the tests see beyond
        // OkHttp's defaults comes from BrotliStrategy.
        factory.client(new OkHttpClient.Builder());
        factory.addInterceptor(new BrotliStrategy());
        client = factory.build().getClient();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * A null acceptEncoding sends no header, so the Accept-Encoding the server records comes
     * wholly from the interceptor. A non-null value shows how the interceptor merges with the
     * caller's header.
     */
    private Response get(String acceptEncoding) throws Exception {
        Request.Builder request = new Request.Builder().url(server.url("/text"));
        if (acceptEncoding != null) {
            request.header("Accept-Encoding", acceptEncoding);
        }
        // The caller owns the returned Response and must close it; each test does so with
        // try-with-resources.
        return client.newCall(request.build()).execute();
    }

    @Test
    public void gzipBodyIsDecodedAndItsEncodingHeadersDropped() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the GZIPOutputStream writes the gzip trailer before bytes is read; without the
        // close the body would be truncated.
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write("decoded by gzip".getBytes(StandardCharsets.UTF_8));
        }
        server.enqueue(new MockResponse().setHeader("Content-Encoding", "gzip")
                .setBody(new Buffer().write(bytes.toByteArray())));

        try (Response response = get(null)) {
            assertEquals("decoded by gzip", response.body().string());
            // Once the body is decoded, Content-Encoding and Content-Length would still describe
            // the compressed bytes, so the test expects both to be gone.
            assertNull(response.header("Content-Encoding"));
            assertNull(response.header("Content-Length"));
        }
        // With no caller header, the request carries br then gzip. The next test shows that a
        // caller's gzip stays first and br is appended.
        assertEquals("br,gzip", server.takeRequest().getHeader("Accept-Encoding"));
    }

    @Test
    public void brotliBodyIsDecoded() throws Exception {
        // One uncompressed brotli meta-block of 17 bytes (window 16), then the empty last block.
        Buffer brotli = new Buffer().write(new byte[] {0x00, 0x01, 0x10})
                .writeUtf8("decoded by brotli").writeByte(0x03);
        server.enqueue(new MockResponse().setHeader("Content-Encoding", "br").setBody(brotli));

        // The caller asks for gzip only, yet the brotli response is still decoded and br is added
        // to the request header.
        try (Response response = get("gzip")) {
            assertEquals("decoded by brotli", response.body().string());
            assertNull(response.header("Content-Encoding"));
        }
        RecordedRequest request = server.takeRequest();
        assertEquals("gzip,br", request.getHeader("Accept-Encoding"));
    }

    @Test
    public void otherEncodingsPassThroughUntouched() throws Exception {
        // deflate is neither gzip nor br, so the body and header must reach the caller unchanged,
        // and the caller's br value goes out as it was.
        server.enqueue(new MockResponse().setHeader("Content-Encoding", "deflate").setBody("raw"));

        try (Response response = get("br")) {
            assertEquals("raw", response.body().string());
            assertEquals("deflate", response.header("Content-Encoding"));
        }
        assertEquals("br", server.takeRequest().getHeader("Accept-Encoding"));
    }
}
