/*
 * Checks what the manifest's Application has set up by the time a test runs: its list of module
 * applications, and the static context and process name that the face-to-face module exposes.
 */
package com.hihonor.magictranslate.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagicTranslateMainApplicationTest {
    @Test
    public void onCreateLoadsAndStartsTheFaceToFaceModule() {
        MagicTranslateMainApplication app = (MagicTranslateMainApplication) RuntimeEnvironment.getApplication();

        assertEquals(1, app.moduleApplications.size());
        assertTrue(app.moduleApplications.get(0) instanceof FaceToFaceModuleApplication);
        // assertSame rather than assertEquals, because the module must hold this very Application
        // instance; the process name is expected to equal the package name, the app's main
        // process.
        assertSame(app, FaceToFaceModuleApplication.getAppContext());
        assertEquals(app.getPackageName(), FaceToFaceModuleApplication.getCurrentProcessName());
    }
}
