/*
 * Checks IdsServiceClient's key-value, hot word and dialog history calls against the ids service
 * of an engine app installed by EngineStandIns. That app is either the AI plug-in engine or the
 * voice engine's ids split. bound() binds, then settles until a query stops returning null, which
 * is how the tests detect the connection. Requests and answers are JSON strings compared verbatim.
 */
package com.hihonor.intelligent.voicesdk.adapter.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.hihonor.magictranslate.EngineStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdsServiceClientTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private IdsServiceClient bound() throws Exception {
        IdsServiceClient ids = new IdsServiceClient(app);
        ids.bindIdsService();
        // query returns null until connected, so an empty key list is polled; after 100 settles
        // the client is returned anyway and the assertions fail.
        for (int i = 0; i < 100 && ids.query("[]") == null; i++) {
            EngineStandIns.settle();
        }
        return ids;
    }

    @Test
    public void storesQueriesAndDeletesThroughTheAiEnginesIdsService() throws Exception {
        EngineStandIns.installAiPluginEngine(app);
        IdsServiceClient ids = bound();

        // update answers with the number of keys stored, here 2.
        assertEquals("{\"code\":0,\"count\":2}", ids.update("{\"city\":\"Paris\",\"lang\":\"fr\"}"));
        // Unknown keys are left out of the answer rather than mapped to null.
        assertEquals("{\"city\":\"Paris\"}", ids.query("[\"city\",\"unknown\"]"));
        assertEquals("{\"code\":0,\"count\":1}", ids.delete("[\"city\"]"));
        assertEquals("{}", ids.query("[\"city\"]"));

        ids.updateHotWords("[\"bonjour\",\"merci\"]");
        ids.deleteHotWords("[\"merci\"]");
        assertEquals("[\"bonjour\"]", ids.queryHotWords("{}"));

        ids.updateDialogHistory("{\"q\":\"hi\"}");
        assertEquals("[{\"q\":\"hi\"}]", ids.queryDialogHistory("{}"));
        // destroy answers "0" and clears the dialog history, as the empty list after it shows.
        assertEquals("0", ids.destroy());
        assertEquals("[]", ids.queryDialogHistory("{}"));
    }

    @Test
    public void usesTheVoiceEnginesIdsServiceWhenItShipsTheIdsPlugin() throws Exception {
        EngineStandIns.installVoiceEngine(app, "ids");
        IdsServiceClient ids = bound();

        ids.update("{\"k\":\"v\"}");
        assertEquals("{\"k\":\"v\"}", ids.query("[\"k\"]"));
    }

    @Test
    public void answersNothingBeforeTheServiceConnects() throws Exception {
        // Built with false and no engine installed: query answers null and destroy answers "-1"
        // while nothing is connected.
        IdsServiceClient ids = new IdsServiceClient(app, false);

        assertNull(ids.query("[\"k\"]"));
        assertEquals("-1", ids.destroy());
    }
}
