/*
 * Logs every broadcast it receives, and on the locale-change action re-pins the desktop shortcut
 * through ShortcutHelper; other actions are only logged.
 */
package com.hihonor.magictranslate.facetoface.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.AppLogger;

import app.translate.util.ShortcutHelper;

public class LanguageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        AppLogger.log("LanguageReceiver", "LanguageReceiver onReceive");
        // The constant is the receiver of equals, so an intent with a null action just falls
        // through.
        if ("android.intent.action.LOCALE_CHANGED".equals(intent.getAction())) {
            ShortcutHelper.pinShortcut(context);
            AppLogger.log("LanguageReceiver", "update desk shortcut");
        }
    }
}
