/*
 * Checks NluAnalyzerServiceClient's dialog parse, assistant streaming and text smoothing against
 * the NLU service of an engine app installed by EngineStandIns. The engine is the AI plug-in
 * engine in one test and the voice engine's centralcontrolnlu split in another. connected()
 * requires init to return true and exactly one "0 Connect Success" event. It then clears the
 * shared events list, so later checks see only the assistant's callbacks. Answers are JSON
 * strings, and "" while not connected.
 */
package com.hihonor.intelligent.voicesdk.adapter.nluanalyzer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hihonor.magictranslate.EngineStandIns;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NluAnalyzerServiceClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Shared by the init listener and the assistant callback; CopyOnWriteArrayList since callbacks
     * may come from other threads.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    private NluAnalyzerServiceClient connected() {
        NluAnalyzerServiceClient nlu = new NluAnalyzerServiceClient(app);
        assertTrue(nlu.init(app, (code, message) -> events.add(code + " " + message)));
        EngineStandIns.settle();
        assertEquals(List.of("0 Connect Success"), events);
        // Cleared so the assistant's event list below starts empty.
        events.clear();
        return nlu;
    }

    @Test
    public void parsesADialogThroughTheAiEnginesNluService() throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        NluAnalyzerServiceClient nlu = connected();

        // The parse yields the translate intent, the text to translate and the target language as
        // separate slots.
        JSONObject parse = new JSONObject(nlu.analyzeDialog("translate good morning into French"));
        assertEquals("translate", parse.getString("intent"));
        assertEquals("good morning", parse.getJSONObject("slots").getString("text"));
        assertEquals("French", parse.getJSONObject("slots").getString("language"));

        String answer = nlu.analyzeAssistant("where is the station?", new NluAnalyzerCallback() {
            @Override public void onStart() { events.add("start"); }
            @Override public void onEnd() { events.add("end"); }
            @Override public void onError(int code, String errMsg) { events.add("error " + code); }
            @Override public void onPartialResult(String partialResult) { events.add(partialResult); }
        });
        assertEquals("is the station", new JSONObject(answer).getJSONObject("slots").getString("topic"));
        // Partial results are the words of the question in order between start and end, with the
        // punctuation kept on the last one.
        assertEquals(List.of("start", "where", "is", "the", "station?", "end"), events);
        // Smoothing drops the fillers "um" and "uh" and the repeated "I".
        assertEquals("so I think we go", new JSONObject(nlu.getSmoothText("so um I I think we uh go")).getString("smoothResult"));
    }

    @Test
    public void usesTheVoiceEnginesNluServiceWhenItShipsTheNluPlugin() throws Exception {
        EngineStandIns.installVoiceEngine(app, "centralcontrolnlu");
        NluAnalyzerServiceClient nlu = connected();

        assertEquals("chat", new JSONObject(nlu.analyzeDialog("hello there")).getString("intent"));
        // After destroy the client reports itself disconnected and analyzeDialog answers ""
        // instead of a parse.
        nlu.destroy();
        assertFalse(nlu.hasConnected());
        assertEquals("", nlu.analyzeDialog("hello there"));
    }

    @Test
    public void answersNothingBeforeInit() {
        NluAnalyzerServiceClient nlu = new NluAnalyzerServiceClient(app, false);

        assertFalse(nlu.hasConnected());
        assertEquals("", nlu.analyzeDialog("hello"));
        // init with a null listener on a client built with false returns false.
        assertFalse(nlu.init(app, null));
    }
}
