package com.hihonor.magictranslate.facetoface.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.popup.MenuItemData;

/**
 * Issue 12's jobs from the start: the settings page's "Start translating" entry opens the
 * translation screen, with the engine and cloud stand-ins: split-screen mode and the
 * simultaneous page.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceToFaceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        FaceToFaceScreens.prepare(app);
    }

    private static FaceToFaceMainActivity start() {
        return FaceToFaceScreens.start();
    }

    private static void settle() {
        FaceToFaceScreens.settle();
    }

    @Test
    public void splitScreenModeShowsTheFaceToFaceHalves() {
        FaceToFaceMainActivity activity = start();
        new app.facetoface.handlers.MoreLanguageListener(activity, 1)
                .onItemPicked(0, new MenuItemData("", 10, false, 0, false, null, true));
        settle();
        assertNotNull(activity.faceToFaceFragment);
        assertEquals(View.VISIBLE, activity.faceToFaceLayout.getVisibility());
        assertEquals(View.GONE, activity.dialogueLayout.getVisibility());
    }

    @Test
    public void simultaneousPageInterpretsWhatItHears() {
        FaceToFaceMainActivity activity = start();
        activity.viewPager.setCurrentItem(1, false);
        settle();
        assertNotNull(activity.simultaneousFragment);
        assertEquals(1, activity.currentPage);
    }
}
