/*
 * Adds China-specific behaviour after the base page's onCreate has laid out the notice and
 * buttons. The page may then show over the keyguard, and a screen-off receiver is registered.
 * onDestroy closes any open permission dialog and then unregisters that receiver.
 */
package com.hihonor.magictranslate.facetoface.ui.activity.china;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.style.ClickableSpan;

import com.hihonor.magictranslate.facetoface.ui.activity.WelcomePageActivity;

import app.cache.AppLogger;
import app.privacy.PermissionUsageLinkSpan;
import app.privacy.PrivacyAboutLinkSpan;
import app.privacy.UserAgreementLinkSpan;
import app.res.StringIds;

/**
 * Welcome page of the China version (start mode 11). It can show over the lock screen, and is
 * dropped when the screen turns off while locked.
 */
public class LocalWelcomePageActivity extends WelcomePageActivity {
    public static final int PAGE_FLAG = 11;

    /**
     * The permission-usage dialog, while one is open.
     */
    public AlertDialog dialog;

    public ScreenOffReceiver screenOffReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lock state is checked only once, at creation, so a page created while unlocked does
        // not turn on show-when-locked later.
        if (AppLogger.isScreenLocked()) {
            setShowWhenLocked(true);
        }
        screenOffReceiver = new ScreenOffReceiver();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public CharSequence buildNotice() {
        // The three link texts pair by index with the three spans: user agreement, privacy
        // statement, permission usage. If the formatted notice lacks one of these texts, that text
        // stays unlinked.
        return linkedText(StringIds.local_welcome_description,
                new int[]{StringIds.welcome_user_agreement, StringIds.welcome_about_privacy_policy_title,
                        StringIds.permission_instructions},
                new ClickableSpan[]{new UserAgreementLinkSpan(this), new PrivacyAboutLinkSpan(this),
                        new PermissionUsageLinkSpan(this)});
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity goes away keeps the open dialog from outliving its
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // This matches the registration in onCreate, so each created page unregisters exactly its
        // own receiver.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }
}
