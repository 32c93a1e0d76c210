/*
 * Checks SpeechRecognizerImpl's choice of engine and its bind errors. It also drives the AI
 * plug-in engine's SpeechRecognizerService with a listener that arrives as a raw binder. The
 * engines installed here recognise the written bytes as UTF-8 text, so writing "good " and then
 * "morning" yields the final result "good morning". recognize() calls the adapter in the order
 * init, start, write, write, stop. It runs EngineStandIns.settle() after init and after stop, so
 * the connection and the results arrive before the lines are read.
 */
package com.hihonor.intelligent.voicesdk.adapter.voice.asr;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.IBinder;
import android.os.Parcel;

import com.hihonor.aipluginengine.plugin.SpeechRecognizerService;
import com.hihonor.magictranslate.EngineStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.speech.ISpeechRecognizer;
import app.speech.RemoteSpeechListenerStub;

@RunWith(RobolectricTestRunner.class)
public class SpeechRecognizerImplTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Records the adapter's events as lines. */
    static final class Events implements SpeechRecognizerListener {
        final List<String> lines = new ArrayList<>();

        @Override public void onInited() { lines.add("inited"); }
        @Override public void onStart() { lines.add("start"); }
        @Override public void onSpeechStart() { lines.add("speech start"); }
        @Override public void onSpeechEnd() { lines.add("speech end"); }
        @Override public void onRmsChanged(SpeechRecognizerResult result) { lines.add("rms"); }
        @Override public void onPartialResult(SpeechRecognizerResult result) { lines.add("partial " + result.getPartialResult()); }
        @Override public void onResult(SpeechRecognizerResult result) { lines.add("final " + result.getFinalResult()); }
        @Override public void onError(int errorCode, String message) { lines.add("error " + errorCode + " " + message); }
    }

    private static byte[] audio(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private List<String> recognize(SpeechRecognizerImpl recognizer) {
        Events events = new Events();
        recognizer.init(new HashMap<>(), events);
        EngineStandIns.settle();
        recognizer.startRecognize(new HashMap<>());
        // 5 and 7 are the UTF-8 byte lengths of the two pieces.
        recognizer.writeAudio(audio("good "), 5, 0);
        recognizer.writeAudio(audio("morning"), 7, 0);
        recognizer.stopRecognize();
        // Settles so the final result reaches the listener before the lines are returned.
        EngineStandIns.settle();
        return events.lines;
    }

    @Test
    public void usesTheVoiceEngineWhenItShipsTheVoicePlugin() {
        // Only the voice engine is installed: the adapter must pick it, by its "voice" split.
        EngineStandIns.installVoiceEngine(app, "voice");

        List<String> lines = recognize(new SpeechRecognizerImpl(app));

        // Only the last line is checked: the final result joins both writes.
        assertEquals("final good morning", lines.get(lines.size() - 1));
    }

    @Test
    public void aListenerFromAnotherProcessHearsTheEngine() throws Exception {
        // Seen from the engine, a listener from another process is a binder of no local stub class.
        List<String> lines = new ArrayList<>();
        RemoteSpeechListenerStub remoteListener = new RemoteSpeechListenerStub() {
            @Override public void onInit() { lines.add("inited"); }
            @Override public void onStart() { lines.add("start"); }
            @Override public void onSpeechStart() { }
            @Override public void onSpeechEnd() { }
            @Override public void onRmsChanged(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult r) { }
            @Override public void onPartialResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult r) { }
            @Override public void onResult(com.hihonor.aipluginengine.voice.remote.asr.SpeechRecognizerResult r) { lines.add("final " + r.message); }
            @Override public void onError(int errorCode, String message) { lines.add("error " + errorCode); }
        };
        ISpeechRecognizer engine = new SpeechRecognizerService();
        // The parcel is built by hand as a remote caller would send it: interface token, a null
        // parameter map, then the listener's binder.
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(ISpeechRecognizer.DESCRIPTOR);
        data.writeMap(null);
        data.writeStrongBinder(remoteListener);
        // The first transaction code reaches the engine's init, as the "inited" line below shows.
        engine.asBinder().transact(IBinder.FIRST_CALL_TRANSACTION, data, Parcel.obtain(), 0);

        engine.startRecognize(new HashMap<>());
        // Here the arguments are 0 and 5, for the five bytes of "hello".
        engine.writeAudio(audio("hello"), 0, 5);
        engine.stopRecognize();

        // The remote listener hears init, start and the final result; its other callbacks record
        // nothing.
        assertEquals(List.of("inited", "start", "final hello"), lines);
    }

    @Test
    public void reportsABindErrorWhenNoEngineAnswers() {
        // No engine app installed: the voice plugin is absent, and the AI plug-in engine cannot be bound.
        org.robolectric.Shadows.shadowOf(app).declareComponentUnbindable(
                new android.content.ComponentName(EngineStandIns.AI_PLUGIN_ENGINE,
                        "com.hihonor.aipluginengine.plugin.PluginService"));
        // As on a device, releasing the failed binding calls no onServiceDisconnected.
        org.robolectric.Shadows.shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        Events events = new Events();

        new SpeechRecognizerImpl(app).init(new HashMap<>(), events);
        EngineStandIns.settle();

        // The list must hold this one error only; a second error from releasing the failed binding
        // would break the exact match.
        assertEquals(List.of("error 1001 bind service fail"), events.lines);
    }

    @Test
    public void reportsNoPermissionWhenBindingIsRefused() {
        EngineStandIns.installAiPluginEngine(app);
        // bindService throws SecurityException; the adapter reports it with the same code 1001 but
        // the message "no permission".
        org.robolectric.Shadows.shadowOf(app).setThrowInBindService(new SecurityException("not allowed"));
        Events events = new Events();

        new SpeechRecognizerImpl(app).init(new HashMap<>(), events);
        EngineStandIns.settle();

        assertEquals(List.of("error 1001 no permission"), events.lines);
    }
}
