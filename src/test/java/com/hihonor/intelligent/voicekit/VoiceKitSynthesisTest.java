/*
 * Drives cloud speech synthesis end to end under Robolectric. One test goes through VoiceKit's
 * public synthesizer and counts two things: the audio bytes handed to the listener, and the bytes
 * written to any AudioTrack. The others build NewSpeechSynthesizerImpl and SpeechSynthesizerImpl
 * directly, on request params from a synchronous PKI auth. Expected byte counts follow 32 bytes
 * per millisecond (16 kHz × 2 bytes) at 80 ms per character. Listeners turn events into strings or
 * futures, so assertions compare plain values. The recorder is registered inside a test and
 * removed in tearDown.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.media.AudioTrack;
import android.os.Bundle;

import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.http.RequestParams;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.translate.impl.DeleteTranslationImpl;
import com.hihonor.intelligent.tts.NewSpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.impl.SpeechSynthesizerImpl;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.intelligent.util.AuthUtil;
import com.hihonor.voiceaccess.auth.VoiceAccessAuthResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Speech synthesis through VoiceKit's public calls: the cloud synthesizer's audio (from the voice
 * cloud stand-in) is handed to the caller and played through the shared player.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceKitSynthesisTest {
    /**
     * Total bytes written to any AudioTrack while the recorder is registered; JUnit creates a new
     * test object per method, so each test starts from zero.
     */
    private final AtomicInteger playedBytes = new AtomicInteger();

    /**
     * Adds the length of every buffer written to an AudioTrack; track and format are ignored, so
     * all playback in the process is counted.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder =
            (AudioTrack track, byte[] data, android.media.AudioFormat format) -> playedBytes.addAndGet(data.length);

    @After
    public void tearDown() {
        // Registration goes through a static ShadowAudioTrack call, so the recorder is taken off
        // after each test rather than left attached.
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    @Test
    public void synthesizesOnTheCloudAndPlaysTheAudio() throws Exception {
        // VoiceKit is initialised on the fixture's voice cloud first, and the recorder is added
        // after it, so only audio from this test's speak is counted.
        Application app = VoiceKitTranslationTest.startOnTheStandIn();
        ShadowAudioTrack.addAudioDataListener(recorder);

        SpeechSynthesizer synthesizer = VoiceKit.getInstance().createSpeechSynthesizer(new Bundle());
        synthesizer.init(app, status -> { });
        SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
        request.setText("你好");
        request.setLanguage("zh-CN");
        Bundle options = new Bundle();
        options.putInt("userCloud", 1);
        // The end event is expected to carry this utteranceId back as its id, which the first
        // assertion below checks.
        options.putString("utteranceId", "u1");
        AtomicInteger handedBytes = new AtomicInteger();
        CompletableFuture<String> end = new CompletableFuture<>();
        synthesizer.speak(request, options, new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                // Code "1" marks the end event, whose id completes the future; any other event
                // that carries audio adds its byte count, and events without audio are skipped.
                if ("1".equals(result.getCode())) {
                    end.complete(result.getId());
                } else if (result.getAudio() != null) {
                    handedBytes.addAndGet(result.getAudio().length);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Completing with the error text instead of exceptionally makes the assertEquals
                // below show the code and message.
                end.complete("error " + code + ": " + msg);
            }
        });

        // await returns null if nothing completes within 20 s, which also fails this check.
        assertEquals("u1", VoiceKitTranslationTest.await(end));
        // Two characters at normal speed: 160 ms of 16 kHz 16-bit PCM, all handed on and all played.
        assertEquals(5120, handedBytes.get());
        // 160 ms × 16 samples per ms × 2 bytes = 5120.
        assertEquals(5120, playedBytes.get());
    }

    /**
     * Headers and endpoint as the SDK's wrappers build them after their PKI auth, against the stand-in.
     */
    private static RequestParams authedParams() throws Exception {
        Application app = VoiceKitTranslationTest.startOnTheStandIn();
        // Signs in synchronously, so the access token exists before the request params are built.
        VoiceAccessAuthResp auth = AuthUtil.authSyncByPki(app);
        Map<String, String> headers = auth.getRequestHeaders();
        // The token goes into the auth response's own header map under x-token with a Bearer
        // prefix, and that same map becomes the request headers.
        headers.put("x-token", "Bearer " + auth.getAccessToken());
        RequestParams requestParams = new RequestParams();
        // The endpoint is the one VoiceKit's SDK config holds after startOnTheStandIn pointed the
        // app at the fixture.
        requestParams.setEndpoint(VoiceKitContext.getInstance().getSdkConfig().getEndpoint());
        requestParams.setHeaders(headers);
        return requestParams;
    }

    /**
     * The id set here comes back on each audio and end event of the request, which is how the
     * tests tell two requests apart.
     */
    private static SpeechSynthesizerRequest text(String id, String text) {
        SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
        request.setId(id);
        request.setText(text);
        request.setLanguage("zh-CN");
        return request;
    }

    /**
     * Queues "id bytes" per audio part, "id end" per end event and "error: ..." per error.
     */
    private static EventListener<SpeechSynthesizerResult> queueing(BlockingQueue<String> events) {
        return new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                // End events are recognised by code "1"; every other event is read as audio and
                // its length queued, e.g. "a 2560".
                events.add(result.getId() + ("1".equals(result.getCode()) ? " end" : " " + result.getAudio().length));
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error: " + msg);
            }

            @Override
            public void onError(String id, int code, String msg) {
                // The id-carrying error overload keeps the failing request's id in the line; both
                // error forms start with "error", which the tests reject.
                events.add("error: " + id + " " + msg);
            }
        };
    }

    @Test
    public void aSecondSpeakLeavesTheFirstRequestsAudioUnderItsOwnId() throws Exception {
        // Built directly on the authed params, bypassing VoiceKit's factory and its player.
        NewSpeechSynthesizerImpl synthesizer = new NewSpeechSynthesizerImpl(authedParams());
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        EventListener<SpeechSynthesizerResult> listener = queueing(events);

        // The two speaks are issued back to back without waiting, so the second starts while the
        // first may still be streaming.
        synthesizer.speak(text("a", "你好吗"), null, listener);
        synthesizer.speak(text("b", "你好"), null, listener);

        // Audio bytes summed per request id; e.g. the three characters of "a" give 3 × 80 ms × 32
        // bytes = 7680.
        Map<String, Integer> bytes = new HashMap<>();
        // Counts end events regardless of id and stops after two; each poll waits at most 10 s,
        // and a null poll fails with the bytes seen so far.
        for (int ends = 0; ends < 2; ) {
            String event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no end within 10 s: " + bytes, event);
            assertFalse(event, event.startsWith("error"));
            // Lines are "id bytes" or "id end", so parts[1] tells the kind.
            String[] parts = event.split(" ");
            if ("end".equals(parts[1])) {
                ends++;
            } else {
                bytes.merge(parts[0], Integer.parseInt(parts[1]), Integer::sum);
            }
        }
        // 80 ms of 16 kHz 16-bit PCM per character, each under the id of the request that asked for it
        assertEquals(Map.of("a", 7680, "b", 5120), bytes);
    }

    @Test
    public void aCancelledSpeakSendsNothingToTheNextOne() throws Exception {
        SpeechSynthesizerImpl synthesizer = new SpeechSynthesizerImpl(authedParams());
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        EventListener<SpeechSynthesizerResult> listener = queueing(events);

        synthesizer.speak(text("a", "你好吗"), null, listener);
        // The cancel falls between the two speaks, so request "a" may still be in flight when "b"
        // starts.
        synthesizer.cancel();
        synthesizer.speak(text("b", "你好"), null, listener);

        int bytes = 0;
        // Reads until the line "null end", the end event this implementation reports without an
        // id; an end under any other id would fail parseInt on "end".
        for (String event = events.poll(10, TimeUnit.SECONDS); !"null end".equals(event);
                event = events.poll(10, TimeUnit.SECONDS)) {
            assertNotNull("no end within 10 s", event);
            assertFalse(event, event.startsWith("error"));
            // Audio lines from either request add up here, so the total shows that none of a's
            // audio arrived.
            bytes += Integer.parseInt(event.split(" ")[1]);
        }
        // only "你好": 160 ms of 16 kHz 16-bit PCM, and the cancelled request's answer adds no second end
        assertEquals(5120, bytes);
        // One more second without events shows that nothing, such as an end for the cancelled
        // request, arrives late.
        assertNull(events.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void deleteWithoutRequestParamsReportsAnError() {
        CompletableFuture<String> cloud = new CompletableFuture<>();
        CompletableFuture<String> newCloud = new CompletableFuture<>();
        CompletableFuture<String> translations = new CompletableFuture<>();
        // Each delete gets null request params and must report through the listener before
        // returning: getNow yields "nothing" if the callback has not yet run.
        new SpeechSynthesizerImpl(null).delete("device-1", outcome(cloud));
        new NewSpeechSynthesizerImpl(null).delete("device-1", outcome(newCloud));
        new DeleteTranslationImpl(null).delete("device-1", outcome(translations));

        // All three implementations report the same code, 2, for the missing params.
        assertEquals("error 2", cloud.getNow("nothing"));
        assertEquals("error 2", newCloud.getNow("nothing"));
        assertEquals("error 2", translations.getNow("nothing"));
    }

    /**
     * Maps a success to "event <code>" and an error to "error <code>", so an unexpected success
     * shows in the failure message; the error text is dropped.
     */
    private static EventListener<ExecuteResult> outcome(CompletableFuture<String> outcome) {
        return new EventListener<ExecuteResult>() {
            @Override
            public void onEvent(ExecuteResult result) {
                outcome.complete("event " + result.getCode());
            }

            @Override
            public void onError(int code, String msg) {
                outcome.complete("error " + code);
            }
        };
    }
}
