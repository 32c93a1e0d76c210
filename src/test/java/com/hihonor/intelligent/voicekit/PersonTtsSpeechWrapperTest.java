/*
 * Plays a personal-voice synthesis through PersonTtsSpeechWrapper and checks what its listener
 * receives and what reaches the AudioTrack. A Robolectric audio-data listener adds up every byte
 * written to a track; it is registered in the test and removed after it, since ShadowAudioTrack
 * registers listeners through static methods. init reports its status through a callback, speak
 * sends audio chunks with code "0" and ends with code "1", and the test advances the main looper
 * until that end arrives.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.magictranslate.EngineStandIns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PersonTtsSpeechWrapperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Total bytes written to audio tracks during the test.
     */
    private final AtomicInteger played = new AtomicInteger();
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder =
            (AudioTrack track, byte[] data, android.media.AudioFormat format) -> played.addAndGet(data.length);

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    @Test
    public void speaksWithThePersonalVoiceThroughTheEngineAndThePlayer() throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        ShadowAudioTrack.addAudioDataListener(recorder);
        PersonTtsSpeechWrapper tts = PersonTtsSpeechWrapper.getInstance();
        CountDownLatch inited = new CountDownLatch(1);
        List<Integer> status = new CopyOnWriteArrayList<>();
        // The latch lets the test wait for the init status.
        tts.init(app, s -> {
            status.add(s);
            inited.countDown();
        });
        // The engine's work is settled first, then the status callback is awaited for up to 5 s.
        EngineStandIns.settle();
        assertTrue(inited.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(TextToSpeech.SUCCESS), status);

        List<String> events = new CopyOnWriteArrayList<>();
        CountDownLatch ended = new CountDownLatch(1);
        SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
        request.setText("hello");
        Bundle params = new Bundle();
        params.putString("utteranceId", "utt-1");
        tts.speak(request, params, new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                events.add(result.getCode() + " " + result.getId()
                        + (result.getAudio() == null ? "" : " " + result.getAudio().length));
                // Code "1" marks the end; chunk events carry "0" and their audio.
                if ("1".equals(result.getCode())) {
                    ended.countDown();
                }
            }

            @Override
            public void onError(int code, String message) {
                events.add("error " + code + " " + message);
                ended.countDown();
            }
        });
        // The player ends once the written audio (0.5 s) has had its time.
        for (int i = 0; i < 50 && ended.getCount() > 0; i++) {
            // Up to 50 rounds of 100 ms of main-looper time (5 s) plus a 20 ms real wait each; the
            // loop stops as soon as the end event has counted down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ended.await(20, TimeUnit.MILLISECONDS);
        }

        // Each character's 0.1 s of 24 kHz 16-bit PCM reaches the listener and the audio track, then the end.
        assertEquals(List.of("0 utt-1 4800", "0 utt-1 4800", "0 utt-1 4800", "0 utt-1 4800", "0 utt-1 4800",
                "1 utt-1"), events);
        // 24,000 samples/s × 0.1 s × 2 bytes = 4800 bytes a character; the five characters of
        // "hello" give 24,000 bytes, the 0.5 s of audio the player waits out.
        assertEquals(5 * 4800, played.get());
    }
}
