/*
 * Runs RemoteConfigLoader against a RemoteConfigServer started locally on a fixed port. The server
 * is given a config file for an app id and secret. The loader's first getRemoteConfig returns null
 * and starts a fetch, and the test polls a RemoteConfigManager until the stored file appears. The
 * second test uses the wrong secret and expects the failure to be logged under the
 * LoadRemoteConfigParam tag, with nothing stored.
 */
package com.hihonor.hm.remoteconfig.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.hihonor.hm.remoteconfig.RemoteConfigManager;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import remoteconfig.RemoteConfig;
import server.RemoteConfigServer;

/**
 * Remote config from the app's start: the loader fetches the network kit file from the config
 * server of the app's service routes (the stand-in on this machine, port 18421), the items land
 * in the app id's RemoteConfigDatabase and are read back; a refused fetch reports its FailureInfo.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigLoaderTest {
    private static final String KEY = "network_kit_config.json";
    /**
     * The secret is Base64 with no line breaks, the form that both the server and the loader are
     * given.
     */
    private static final String SECRET = Base64.encodeToString("app secret".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

    private RemoteConfigServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The port is fixed, so it must be free before each test, and tearDown stops the server
        // after it.
        server = RemoteConfigServer.start(18421);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a loader whose RemoteConfig is set directly on its field, with version 1.0 and the
     * network kit key.
     */
    private RemoteConfigLoader loader(String appId, String secret) {
        RemoteConfig config = new RemoteConfig();
        config.appId = appId;
        config.version = "1.0";
        config.secret = secret;
        config.configName = KEY;
        RemoteConfigLoader loader = new RemoteConfigLoader();
        loader.remoteConfig = config;
        return loader;
    }

    /**
     * Polls every 100 ms for at most 100 rounds, about 10 s. It returns quietly when time runs
     * out, so callers check the condition again afterwards.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void fetchedConfigIsStoredAndReadBack() throws Exception {
        String file = "{\"dns\":{\"enable\":true},\"timeout\":15}";
        server.give("app-1", SECRET, KEY, file, "network");
        RemoteConfigLoader loader = loader("app-1", SECRET);

        // Nothing cached yet: the first call answers null and fetches.
        assertNull(loader.getRemoteConfig(app));
        RemoteConfigManager manager = RemoteConfigManager.create(app, "app-1", "1.0", SECRET, app.getPackageName());
        // The fetch runs in the background, so the test waits until a manager with the same app
        // id, version and secret holds the file.
        waitFor(() -> manager.fetchConfig(KEY) != null);

        assertEquals(file, manager.fetchConfig(KEY));
        // The second call finds the stored file and parses it; the 15 comes from the timeout key
        // given to the server.
        JSONObject read = loader.getRemoteConfig(app);
        assertEquals(15, read.getInt("timeout"));
        // getReceived lists the requests the server took; the path of the first one shows which
        // endpoint the fetch reached.
        assertEquals("/remote-config/v1/configs", server.getReceived().get(0).getString("path"));
    }

    @Test
    public void refusedFetchReportsItsFailureInfo() throws Exception {
        server.give("app-2", SECRET, KEY, "{}", "network");
        String wrongSecret = Base64.encodeToString("other".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

        assertNull(loader("app-2", wrongSecret).getRemoteConfig(app));
        String expected = "initRemoteConfig:  failed to fetch remote config: signature verification failed";
        // The expected message contains two spaces after the colon and must match the logged text
        // exactly.
        waitFor(() -> ShadowLog.getLogsForTag("LoadRemoteConfigParam").stream().anyMatch(l -> expected.equals(l.msg)));

        assertTrue(ShadowLog.getLogsForTag("LoadRemoteConfigParam").stream().anyMatch(l -> expected.equals(l.msg)));
        RemoteConfigManager manager = RemoteConfigManager.create(app, "app-2", "1.0", wrongSecret, app.getPackageName());
        // Nothing was stored for app-2, so a manager with the same credentials finds no config.
        assertNull(manager.fetchConfig(KEY));
    }
}
