package com.hihonor.magictranslate.facetoface.ui.activity.china;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome page shown over the lock screen goes when the screen turns off while locked. */
@RunWith(RobolectricTestRunner.class)
public class ScreenOffReceiverTest {
    @Test
    public void screenOffWhileLockedDropsTheWelcomePage() {
        LocalWelcomePageActivity page = Robolectric.buildActivity(LocalWelcomePageActivity.class).setup().get();

        // Unlocked, the screen turning off leaves the page.
        page.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());

        shadowOf(page.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        page.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }
}
