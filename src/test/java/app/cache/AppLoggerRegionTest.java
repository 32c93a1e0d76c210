package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The region the application sets at its start picks the China build's pages (local privacy and
 * agreement pages, domestic voices); any other region does not.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoggerRegionTest {
    private final String startRegion = AppLogger.region;

    @After
    public void restoreRegion() {
        AppLogger.region = startRegion;
    }

    @Test
    public void theStartedAppIsTheChinaBuildAndOtherRegionsAreNot() {
        assertEquals("china", AppLogger.getRegion());
        assertTrue(AppLogger.isChinaVersion());
        assertTrue(AppLogger.isDomesticVersion());

        AppLogger.region = "EU";
        assertFalse(AppLogger.isChinaVersion());
        assertFalse(AppLogger.isDomesticVersion());
        assertEquals("EU", AppLogger.getRegion());
    }
}
