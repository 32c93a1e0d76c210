/*
 * Checks PersonServiceImpl's personal-voice synthesis against engine apps installed by
 * EngineStandIns: the AI plug-in engine and the voice engine's elviro split. It also checks the
 * errors for a bind failure and for calls after destroy. Events is both init and synthesis
 * listener, so one ordered list shows init, start, each audio chunk and done. init() sends an
 * empty config, settles the engine and waits for the init answer before any synthesis call. Chunk
 * sizes follow 0.1 s of 24 kHz 16-bit PCM: 24000 × 0.1 × 2 = 4800 bytes per character.
 */
package com.hihonor.intelligent.voicesdk.adapter.elviro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;

import com.hihonor.magictranslate.EngineStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PersonServiceImplTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Init result and synthesis events, one line each; audio chunks as their PCM byte count. */
    private static final class Events implements InitListener, SynthesisCallback {
        final List<String> lines = new CopyOnWriteArrayList<>();
        final CountDownLatch inited = new CountDownLatch(1);
        final CountDownLatch done = new CountDownLatch(1);

        @Override public void onSuccess() { lines.add("inited"); inited.countDown(); }
        @Override public void onStart() { lines.add("start"); }
        /**
         * Audio arrives as URL-safe Base64; only the decoded byte count is kept.
         */
        @Override public void onAudioAvailable(String audio) { lines.add("audio " + Base64.getUrlDecoder().decode(audio).length); }
        @Override public void onDone() { lines.add("done"); done.countDown(); }

        @Override
        public void onError(int code, String msg) {
            lines.add("error " + code + " " + msg);
            // An error releases both latches, so a failed init or synthesis does not leave a wait
            // blocking for its full 5 s.
            inited.countDown();
            done.countDown();
        }
    }

    private static Events init(PersonServiceImpl service) throws InterruptedException {
        Events events = new Events();
        service.init(new HashMap<>(), events);
        EngineStandIns.settle();
        assertTrue("init answered", events.inited.await(5, TimeUnit.SECONDS));
        return events;
    }

    @Test
    public void synthesizesAPersonalVoiceThroughTheAiPluginEngine() throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        PersonServiceImpl service = new PersonServiceImpl(app);
        Events events = init(service);

        // The five characters of "hello" give five 4800-byte chunks between start and done.
        service.startSynthesis("utt-1", "my voice", "hello", events);
        assertTrue(events.done.await(5, TimeUnit.SECONDS));

        // 0.1 s of 24 kHz 16-bit PCM per character of the text.
        assertEquals(List.of("inited", "start", "audio 4800", "audio 4800", "audio 4800", "audio 4800",
                "audio 4800", "done"), events.lines);
    }

    @Test
    public void usesTheVoiceEngineWhenItShipsThePersonalVoicePlugin() throws Exception {
        // Only the voice engine is installed, with its "elviro" split: the stream form goes to it.
        EngineStandIns.installVoiceEngine(app, "elviro");
        PersonServiceImpl service = new PersonServiceImpl(app);
        Events events = init(service);
        Bundle bundle = new Bundle();
        bundle.putString("text", "hi");
        bundle.putString("utteranceId", "utt-2");

        // The stream form takes text and utteranceId from the bundle; "hi" gives two chunks.
        service.startStreamSynthesis(bundle, events);
        assertTrue(events.done.await(5, TimeUnit.SECONDS));

        assertEquals(List.of("inited", "start", "audio 4800", "audio 4800", "done"), events.lines);
    }

    @Test
    public void reportsBindFailuresAndCallsAfterDestroy() throws Exception {
        // No engine answers: the AI plug-in engine's service cannot be bound.
        Shadows.shadowOf(app).declareComponentUnbindable(new ComponentName(EngineStandIns.AI_PLUGIN_ENGINE,
                "com.hihonor.aipluginengine.plugin.PluginService"));
        // bindService fails for the plug-in service, so init answers only with error 1001 and
        // never calls onSuccess.
        assertEquals(List.of("error 1001 bind service fail"), init(new PersonServiceImpl(app)).lines);

        // A destroyed service answers init with 1007 and ignores synthesis.
        PersonServiceImpl destroyed = new PersonServiceImpl(app);
        // destroyEngine runs before any init, and that init must then answer 1007.
        destroyed.destroyEngine();
        Events events = init(destroyed);
        destroyed.startSynthesis("utt-3", "my voice", "hello", events);
        // Settles so that any callback from the ignored synthesis would already be in the list.
        EngineStandIns.settle();
        assertEquals(List.of("error 1007 init call dead aiengine"), events.lines);
    }
}
