package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.media.AudioTrack;
import android.os.Bundle;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechSynthesizer;
import com.hihonor.intelligent.tts.request.SpeechSynthesizerRequest;
import com.hihonor.intelligent.tts.result.SpeechSynthesizerResult;
import com.hihonor.voiceaccess.VoiceCloudFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Speech synthesis through VoiceKit's public calls: the cloud synthesizer's audio (from the voice
 * cloud stand-in) is handed to the caller and played through the shared player.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceKitSynthesisTest {
    private final AtomicInteger playedBytes = new AtomicInteger();

    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder =
            (AudioTrack track, byte[] data, android.media.AudioFormat format) -> playedBytes.addAndGet(data.length);

    @After
    public void tearDown() {
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    @Test
    public void synthesizesOnTheCloudAndPlaysTheAudio() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VoiceCloudFixture.pointAppAtStandIn(app);
        VoiceCloudFixture.networkUp(app);
        Bundle params = new Bundle();
        params.putBoolean(VoiceKitMode.SHOULD_PRE_AUTH, false);
        VoiceKit.getInstance().init(app, params, (code, msg) -> { });
        ShadowAudioTrack.addAudioDataListener(recorder);

        SpeechSynthesizer synthesizer = VoiceKit.getInstance().createSpeechSynthesizer(new Bundle());
        synthesizer.init(app, status -> { });
        SpeechSynthesizerRequest request = new SpeechSynthesizerRequest();
        request.setText("你好");
        request.setLanguage("zh-CN");
        Bundle options = new Bundle();
        options.putInt("userCloud", 1);
        options.putString("utteranceId", "u1");
        AtomicInteger handedBytes = new AtomicInteger();
        CompletableFuture<String> end = new CompletableFuture<>();
        synthesizer.speak(request, options, new EventListener<SpeechSynthesizerResult>() {
            @Override
            public void onEvent(SpeechSynthesizerResult result) {
                if ("1".equals(result.getCode())) {
                    end.complete(result.getId());
                } else if (result.getAudio() != null) {
                    handedBytes.addAndGet(result.getAudio().length);
                }
            }

            @Override
            public void onError(int code, String msg) {
                end.complete("error " + code + ": " + msg);
            }
        });

        assertEquals("u1", VoiceKitTranslationTest.await(end));
        // Two characters at normal speed: 160 ms of 16 kHz 16-bit PCM, all handed on and all played.
        assertEquals(5120, handedBytes.get());
        assertEquals(5120, playedBytes.get());
    }
}
