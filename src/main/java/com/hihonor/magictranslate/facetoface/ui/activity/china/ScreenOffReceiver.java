/*
 * Receives broadcasts and acts only when the screen turns off while the device is locked: it then
 * removes the welcome page activity from the shared activity stack. Any other action, or screen
 * off without a lock, is only logged.
 */
package com.hihonor.magictranslate.facetoface.ui.activity.china;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.facetoface.handlers.ActivityStack;
import app.cache.AppLogger;

/**
 * ScreenOffReceiver
 *
 */
public final class ScreenOffReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent is logged and ignored.
        if (intent == null) {
            AppLogger.error("AalaWelcomePageActivity", "onReceive intent is null!");
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action) && AppLogger.isScreenLocked()) {
            ActivityStack.SingletonHolder.INSTANCE.removeActivity(LocalWelcomePageActivity.class);
        } else {
            AppLogger.info("AalaWelcomePageActivity", "unhandle action!");
        }
    }
}
