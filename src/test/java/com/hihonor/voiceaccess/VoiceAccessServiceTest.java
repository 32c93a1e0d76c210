/*
 * Exercises VoiceAccessService end to end against a local VoiceCloudServer. setUp gets the server
 * from VoiceCloudFixture, initialises the singleton service with request gateway 3, and clears any
 * cached PKI token for voiceGateway. Tests reach the service through requestSync for JSON paths,
 * postAsync and postAsyncCustom for raw OkHttp posts, and requestWebSocket for streamed speech.
 * Auth headers come from authSync. The server counts issued tokens, can shorten their lifetime and
 * can cut connections; the token and retry tests use these controls.
 */
package com.hihonor.voiceaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.voiceaccess.access.AccessCodeDesc;
import com.hihonor.voiceaccess.access.VoiceAccessContext;
import com.hihonor.voiceaccess.access.VoiceAccessResponse;
import com.hihonor.voiceaccess.auth.AuthCodeDesc;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;
import com.hihonor.voiceaccess.http.WebSocketAdapter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.voicecloud.VoiceCloudServer;

/**
 * The voice access SDK's calls through its public entry (VoiceAccessService), against the cloud
 * stand-in that the app's url config points at.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAccessServiceTest {
    /**
     * Gateway name passed to every sync request and token clear in these tests.
     */
    private static final String GATEWAY = "voiceGateway";

    /**
     * JSON media type used for the raw posts.
     */
    private static final MediaType JSON = MediaType.get("application/json;charset=utf-8");

    private VoiceCloudServer server;

    private VoiceAccessService service;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        server = VoiceCloudFixture.pointAppAtStandIn(app);
        VoiceCloudFixture.networkUp(app);
        service = VoiceAccessService.getInstance();
        service.init(new VoiceAccessConf.Builder(app).setRequestGateWay(3).build());
        VoiceCloudFixture.warmUp();
        // Clearing the cached token means the first authSync in each test asks the server for a
        // new one, which the token count checks rely on.
        service.clearToken(VoiceAccessAuthType.PKI, GATEWAY);
    }

    /**
     * Builds a PKI request for the path with the JSON body as a string and sends it synchronously
     * over the gateway.
     */
    private VoiceAccessResponse call(String path, JSONObject body) {
        return service.requestSync(new VoiceAccessContext.Builder(VoiceAccessAuthType.PKI).setPath(path)
                .setRequestBody(body.toString()).build(), GATEWAY);
    }

    @Test
    public void authThenTextTranslation() throws Exception {
        VoiceAccessAuthResp auth = service.authSync(VoiceAccessAuthType.PKI);
        // The description is passed as the assertion message, so a failure shows why auth did not
        // succeed.
        assertEquals(auth.getDesc(), 0, auth.getCode());
        // The returned headers carry the token as "Bearer " plus the token in x-token.
        assertEquals("Bearer " + auth.getAccessToken(), auth.getRequestHeaders().get("x-token"));

        VoiceAccessResponse resp = call("/aicloud/voice/translate/v1/text", new JSONObject()
                .put("srcLanguage", "zh").put("dstLanguage", "en").put("src", new JSONArray().put("你好")));

        assertEquals(resp.getDesc(), AccessCodeDesc.ACCESS_SUCCESS.getCode(), resp.getCode());
        JSONObject result = new JSONObject(resp.getResponseBody()).getJSONArray("result").getJSONObject(0);
        assertEquals("[zh>en] 你好", result.getString("dst"));
    }

    @Test
    public void detectNamesTheLanguageOfTheText() throws Exception {
        VoiceAccessResponse resp = call("/aicloud/voice/translate/v1/detect", new JSONObject().put("text", "Привет, мир"));

        assertEquals("ru", new JSONObject(resp.getResponseBody()).getString("language"));
    }

    @Test
    public void supportedLanguagesListTheCloudsLanguages() throws Exception {
        VoiceAccessResponse resp = call("/aicloud/voice/translate/v1/support", new JSONObject().put("translateType", "text"));

        String languages = new JSONObject(resp.getResponseBody()).getJSONArray("languages").toString();
        assertTrue(languages, languages.contains("\"zh\"") && languages.contains("\"en\""));
    }

    @Test
    public void ttsAnswersAudioThatFollowsTheText() throws Exception {
        VoiceAccessAuthResp auth = service.authSync(VoiceAccessAuthType.PKI);
        CompletableFuture<byte[]> body = new CompletableFuture<>();
        String url = server.baseUrl() + "/aicloud/voice/tts/v1/text2audio";
        service.postAsync("trace-tts", url, Headers.of(auth.getRequestHeaders()),
                RequestBody.create(new JSONObject().put("text", "你好世界").put("speed", 50).toString(), JSON),
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        body.completeExceptionally(e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        body.complete(response.body().bytes());
                    }
                });

        // ISO-8859-1 maps each byte to one char, so the binary PCM survives the conversion and the
        // part headers can be split on.
        String multipart = new String(body.get(10, TimeUnit.SECONDS), StandardCharsets.ISO_8859_1);
        // four characters at 80 ms each, 16 kHz 16-bit mono: 10240 bytes of PCM in 3200-byte parts
        assertEquals(4, multipart.split("Content-Type: audio/pcm").length - 1);
        assertTrue(multipart.startsWith("Content-Type: application/json"));
    }

    @Test
    public void streamedSpeechGivesPartialThenFinalResults() throws Exception {
        VoiceAccessAuthResp auth = service.authSync(VoiceAccessAuthType.PKI);
        List<JSONObject> results = new CopyOnWriteArrayList<>();
        CountDownLatch closed = new CountDownLatch(1);
        // Replacing "http" with "ws" turns the base URL's scheme into ws (or https into wss).
        String url = server.baseUrl().replace("http", "ws") + "/aicloud/voice/translate/v2/speech";
        WebSocketListener listener = new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                try {
                    results.add(new JSONObject(text));
                } catch (org.json.JSONException e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
                closed.countDown();
            }
        };
        WebSocketAdapter socket = service.requestWebSocket(url, Headers.of(auth.getRequestHeaders()), listener);
        // The first text frame carries the language pair, then two binary audio frames follow, and
        // the "--end--" text frame closes the input.
        socket.send(new JSONObject().put("srcLanguage", "en").put("dstLanguage", "zh").toString());
        socket.send(ByteString.encodeUtf8("good "));
        socket.send(ByteString.encodeUtf8("morning"));
        socket.send("--end--");

        assertTrue(closed.await(10, TimeUnit.SECONDS));
        assertEquals("partial", results.get(0).getString("resultType"));
        // The first partial result carries the text of the first frame, "good " without its
        // trailing space.
        assertEquals("good", results.get(0).getString("src"));
        JSONObject last = results.get(results.size() - 1);
        assertEquals("final", last.getString("resultType"));
        assertEquals("[en>zh] good morning", last.getString("dst"));
    }

    @Test
    public void tokenIsReusedUntilItNearsExpiryThenRefreshed() {
        // Counts are taken relative to this baseline because the server's counter may already be
        // above zero.
        int before = server.getTokensIssued();
        String first = service.authSync(VoiceAccessAuthType.PKI).getAccessToken();
        // The second authSync returns the cached token, so the server issues only one.
        assertEquals(first, service.authSync(VoiceAccessAuthType.PKI).getAccessToken());
        assertEquals(before + 1, server.getTokensIssued());

        // a token that ends within the refresh margin is never reused
        server.setTokenLifetimeSeconds(30);
        service.clearToken(VoiceAccessAuthType.PKI, GATEWAY);
        String shortLived = service.authSync(VoiceAccessAuthType.PKI).getAccessToken();
        String next = service.authSync(VoiceAccessAuthType.PKI).getAccessToken();
        assertNotEquals(shortLived, next);
        // Three tokens in all: the first, the short-lived one and its replacement.
        assertEquals(before + 3, server.getTokensIssued());
    }

    @Test
    public void failuresMapToTheirCodes() throws Exception {
        // the data platform gateway has no url in this config: auth fails, and so does a call there
        VoiceAccessAuthResp auth = service.authSync(VoiceAccessAuthType.PKI, "dataPlatformGateway");
        assertEquals(AuthCodeDesc.EMPTY_ACCESS_URL.getCode(), auth.getCode());
        VoiceAccessResponse resp = service.requestSync(new VoiceAccessContext.Builder(VoiceAccessAuthType.PKI)
                .setPath("/aicloud/voice/translate/v1/detect").setRequestBody("{}").build(), "dataPlatformGateway");
        // The request fails with AUTH_FAILED because the token for that gateway cannot be fetched.
        assertEquals(AccessCodeDesc.AUTH_FAILED.getCode(), resp.getCode());

        // a request type the SDK does not know
        VoiceAccessResponse noType = service.requestSync(new VoiceAccessContext.Builder(null).build(), GATEWAY);
        assertEquals(AccessCodeDesc.UN_MATCHING_AUTH_TYPE.getCode(), noType.getCode());
    }

    @Test
    public void aCustomClientRetriesOnAnUnstableNetworkTheDefaultOneDoesNot() throws Exception {
        VoiceAccessAuthResp auth = service.authSync(VoiceAccessAuthType.PKI);
        String url = server.baseUrl() + "/aicloud/voice/translate/v1/detect";
        String body = new JSONObject().put("text", "Bonjour").toString();

        // the next three connections are cut once their request has arrived: the shared client gives up
        server.dropNextConnections(3);
        CompletableFuture<String> plain = new CompletableFuture<>();
        service.postAsync("trace-plain", url, Headers.of(auth.getRequestHeaders()), RequestBody.create(body, JSON),
                answer(plain));
        // The answer callback turns a transport failure into a string starting with "failure".
        assertTrue(plain.get(20, TimeUnit.SECONDS).startsWith("failure"));

        // a client of the caller's own gets the SDK's retry strategy and comes through
        server.dropNextConnections(3);
        CompletableFuture<String> custom = new CompletableFuture<>();
        // A fresh OkHttpClient.Builder is passed so the SDK builds the client with its retry
        // strategy.
        service.postAsyncCustom("trace-retry", url, Headers.of(auth.getRequestHeaders()),
                RequestBody.create(body, JSON), "detect", new OkHttpClient.Builder(), answer(custom));
        assertEquals("en", new JSONObject(custom.get(20, TimeUnit.SECONDS)).getString("language"));
        // Resets the drop count so no later connection is cut.
        server.dropNextConnections(0);
    }

    /**
     * Completes one future with either the response body or "failure " plus the exception message,
     * so callers can tell the two cases apart from the string alone.
     */
    private static Callback answer(CompletableFuture<String> result) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.complete("failure " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                result.complete(response.body().string());
            }
        };
    }
}
