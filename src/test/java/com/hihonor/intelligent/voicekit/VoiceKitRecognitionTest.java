/*
 * Checks VoiceKit's two speech recognizers against the engine that EngineStandIns installs,
 * feeding text bytes as audio. setUp installs the engine and initialises VoiceKit without pre-auth
 * before every test. Each test starts a recognizer, settles so the connection completes, writes
 * audio, stops, and settles again so every result is delivered before the recorded events are
 * compared.
 */
package com.hihonor.intelligent.voicekit;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.intelligent.asr.request.SpeechRecognizerRequest;
import com.hihonor.intelligent.asr.request.SpeechWithDetectRecognizerRequest;
import com.hihonor.intelligent.asr.result.SpeechRecognizerResult;
import com.hihonor.intelligent.asr.result.SpeechWithDetectRecognizerResult;
import com.hihonor.intelligent.bean.ExecuteResult;
import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.interfaces.SpeechRecognizer;
import com.hihonor.intelligent.interfaces.SpeechWithDetectRecognizer;
import com.hihonor.magictranslate.EngineStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Recognition through VoiceKit's public calls against the on-device engine stand-in (held until
 * VoiceKit builds: move to src/test/java then).
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceKitRecognitionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        EngineStandIns.installAiPluginEngine(app);
        Bundle params = new Bundle();
        params.putBoolean(VoiceKitMode.SHOULD_PRE_AUTH, false);
        VoiceKit.getInstance().init(app, params, (code, msg) -> { });
    }

    /**
     * Audio is the UTF-8 bytes of the words; the recognition results echo that text back.
     */
    private static byte[] audio(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void recognizesSpeechOnTheDeviceWithPartialAndFinalResults() {
        List<String> events = new ArrayList<>();
        SpeechRecognizer recognizer = VoiceKit.getInstance().createSpeechRecognizer(new Bundle());
        SpeechRecognizerRequest request = new SpeechRecognizerRequest();
        request.setLanguage("en-GB");
        recognizer.start(request, new Bundle(), new EventListener<SpeechRecognizerResult>() {
            @Override
            public void onEvent(SpeechRecognizerResult result) {
                // Events with no result type, such as the connection message, are recorded by
                // their message.
                events.add(result.getResultType() == null ? result.getMessage() : result.getResultType() + " " + result.getText());
            }

            @Override
            public void onError(int code, String msg) {
                events.add("error " + code);
            }
        });
        // Settling here puts "Connect Success" ahead of any partial result.
        EngineStandIns.settle();
        // Each write yields a partial result with all text so far; stop yields the final one.
        recognizer.write(audio("good "));
        recognizer.write(audio("morning"));
        recognizer.stop();
        EngineStandIns.settle();

        assertEquals(List.of("Connect Success", "partial good ", "partial good morning", "final good morning"), events);
    }

    @Test
    public void detectsWhichOfTheTwoLanguagesEachResultIsIn() {
        List<String> events = new ArrayList<>();
        SpeechWithDetectRecognizer recognizer = VoiceKit.getInstance().createSpeechWithDetectRecognizer(new Bundle());
        SpeechWithDetectRecognizerRequest request = new SpeechWithDetectRecognizerRequest();
        request.setLanguage("en-GB");
        // Two candidate languages; the final result names which one matched.
        request.setDetectLangs(new String[] {"en-GB", "zh-CN"});
        request.setContinuousLangDetect(true);
        recognizer.start(request, new Bundle(), new EventListener<ExecuteResult>() {
            @Override
            public void onEvent(ExecuteResult executeResult) {
                SpeechWithDetectRecognizerResult result = (SpeechWithDetectRecognizerResult) executeResult;
                // Only final results are kept, so partial results never enter the list.
                if ("final".equals(result.getResultType())) {
                    events.add(result.getText() + " " + result.getDetectLangsResult());
                }
            }
        });
        EngineStandIns.settle();
        recognizer.write(audio("你好"));
        recognizer.stop();
        EngineStandIns.settle();

        // The Chinese text is detected as zh-CN although the request language is en-GB.
        assertEquals(List.of("你好 zh-CN"), events);
    }
}
