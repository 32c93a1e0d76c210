/*
 * Exercises DmServiceImpl against engine apps installed by EngineStandIns in three setups: the AI
 * plug-in engine, only the voice engine with its dm split, and no engine connected. initialised()
 * creates the service and lets EngineStandIns.settle() deliver the connection. It then requires a
 * single onInited with no errors before any dialog call. Dialog replies are JSON whose turn
 * counter, event and reply the tests read; streamed replies arrive as parts, collected by Stream
 * until a final part or a cancel.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Binder;
import android.os.IBinder;

import com.hihonor.magictranslate.EngineStandIns;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DmServiceImplTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Counts down on onInited and records each error as a "code info" line, which initialised()
     * requires to stay empty.
     */
    private static final class Init implements DialogListener {
        final CountDownLatch inited = new CountDownLatch(1);
        final List<String> errors = new CopyOnWriteArrayList<>();

        @Override public void onInited() { inited.countDown(); }
        @Override public void onError(int errCode, String errInfo) { errors.add(errCode + " " + errInfo); }
    }

    /** Collects the streamed parts; cancels itself after cancelAfter parts. */
    private static final class Stream implements IDialogStreamListener {
        final List<String> parts = new CopyOnWriteArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * Number of parts after which isCanceled turns true and done is released;
         * Integer.MAX_VALUE never cancels.
         */
        final int cancelAfter;

        Stream(int cancelAfter) {
            this.cancelAfter = cancelAfter;
        }

        /**
         * Returns a fresh local Binder to satisfy the binder side of the listener interface.
         */
        @Override public IBinder asBinder() { return new Binder(); }
        @Override public boolean isCanceled() { return parts.size() >= cancelAfter; }
        @Override public void onError(int errCode, String errInfo) { parts.add("error " + errCode); done.countDown(); }

        @Override
        public void onDmStreamResult(IDialogStreamResult result) {
            parts.add(result.getData());
            // Type 1 marks the final part; reaching cancelAfter also releases the waiter, since a
            // cancelled stream is not expected to send its final part.
            if (result.getType() == 1 || parts.size() >= cancelAfter) {
                done.countDown();
            }
        }
    }

    private DmServiceImpl initialised() throws InterruptedException {
        DmServiceImpl dm = new DmServiceImpl(app);
        Init init = new Init();
        dm.init(init);
        // Lets the engine binding and the onInited callback run before the latch is awaited.
        EngineStandIns.settle();
        assertTrue("dialog manager inited", init.inited.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(), init.errors);
        return dm;
    }

    @Test
    public void dialogTurnsReachTheAiEnginesDialogManagerAndKeepTheirOrder() throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        DmServiceImpl dm = initialised();

        // The event is sent before the first turn and shows up in that turn's JSON, as asserted
        // below.
        dm.doEvent("screen_on");
        JSONObject first = new JSONObject(dm.doDialog("good morning"));
        JSONObject second = new JSONObject(dm.doDialog("how are you"));

        assertEquals(1, first.getInt("turn"));
        assertEquals("screen_on", first.getString("event"));
        assertEquals("You said \"good morning\" (2 words)", first.getString("reply"));
        assertEquals(2, second.getInt("turn"));
        // After destroy, a new doDialog counts from turn 1 again, so destroy resets the dialog
        // state without leaving the service unusable.
        dm.destroy();
        assertEquals(1, new JSONObject(dm.doDialog("again")).getInt("turn"));
    }

    @Test
    public void aStreamedTurnArrivesInOrderAndStopsWhenCanceled() throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        DmServiceImpl dm = initialised();

        Stream whole = new Stream(Integer.MAX_VALUE);
        // The stream id comes back at once while the parts arrive later; joined, they give the
        // same text that doDialog replies with.
        assertEquals("stream-1", dm.doDialogStream("hello world", whole));
        assertTrue(whole.done.await(5, TimeUnit.SECONDS));
        assertEquals("You said \"hello world\" (2 words)", String.join("", whole.parts));

        Stream canceled = new Stream(2);
        // With cancelAfter 2, isCanceled is true once two parts are in; the sleep below gives any
        // further part time to arrive, so the check proves the stream stopped.
        dm.doDialogStream("one two three", canceled);
        assertTrue(canceled.done.await(5, TimeUnit.SECONDS));
        Thread.sleep(100);
        assertEquals(List.of("You", " said"), canceled.parts);
    }

    @Test
    public void usesTheVoiceEnginesDialogManagerWhenItShipsTheDmPlugin() throws Exception {
        EngineStandIns.installVoiceEngine(app, "dm");
        DmServiceImpl dm = initialised();

        // The voice engine's dm answers in the same shape: turn 1 for a first dialog, and "(1
        // word)" in the singular for one word.
        assertEquals(1, new JSONObject(dm.doDialog("hi")).getInt("turn"));
        Stream stream = new Stream(Integer.MAX_VALUE);
        dm.doDialogStream("hi", stream);
        assertTrue(stream.done.await(5, TimeUnit.SECONDS));
        assertEquals("You said \"hi\" (1 word)", String.join("", stream.parts));
    }

    @Test
    public void callsBeforeTheEngineConnectsAnswerNothing() {
        // Built with false as second argument and no engine installed, so nothing has connected;
        // both calls return null.
        DmServiceImpl dm = new DmServiceImpl(app, false);

        assertNull(dm.doDialog("hello"));
        assertNull(dm.doDialogStream("hello", new Stream(1)));
    }
}
