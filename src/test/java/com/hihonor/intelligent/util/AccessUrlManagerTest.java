/*
 * Checks that both gateway urls of this package's AccessUrlManager resolve to the base url of the
 * server that VoiceCloudFixture sets the app up with, once EnvironmentUtil holds the app context.
 * The voiceaccess AccessUrlManager, by contrast, gives an empty string for dataPlatformGateway.
 */
package com.hihonor.intelligent.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hihonor.voiceaccess.VoiceCloudFixture;
import com.hihonor.voiceaccess.utils.EnvironmentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.voicecloud.VoiceCloudServer;

@RunWith(RobolectricTestRunner.class)
public class AccessUrlManagerTest {
    @Test
    public void gatewayUrlsComeFromTheAppsUrlConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        VoiceCloudServer server = VoiceCloudFixture.pointAppAtStandIn(app);
        // Gives EnvironmentUtil the context before either manager is queried.
        EnvironmentUtil.setAppContext(app);

        assertEquals(server.baseUrl(), AccessUrlManager.getInstance().getAccessUrl());
        assertEquals(server.baseUrl(), AccessUrlManager.getInstance().getVoiceAccessUrl());
        // The fully qualified name selects the voiceaccess manager, which shares its simple name
        // with this package's class.
        assertEquals("", com.hihonor.voiceaccess.url.AccessUrlManager.getInstance().getAccessUrl("dataPlatformGateway"));
    }
}
