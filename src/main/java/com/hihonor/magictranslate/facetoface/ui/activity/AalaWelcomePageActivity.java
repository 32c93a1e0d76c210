/*
 * Supplies only the notice text of the welcome page; the rest comes from WelcomePageActivity. The
 * id array and the span array passed to linkedText match by index: the user agreement pairs with
 * UserAgreementSpan and the privacy policy pairs with PrivacyLinkSpan.
 */
package com.hihonor.magictranslate.facetoface.ui.activity;

import android.text.style.ClickableSpan;

import app.facetoface.handlers.PrivacyLinkSpan;
import app.facetoface.handlers.UserAgreementSpan;
import app.res.StringIds;

/**
 * Welcome page of the regions outside China and Europe (start mode 12).
 */
public class AalaWelcomePageActivity extends WelcomePageActivity {
    /**
     * Start-mode value that picks this page, distinct from Europe's 13.
     */
    public static final int PAGE_FLAG = 12;

    @Override
    public CharSequence buildNotice() {
        return linkedText(StringIds.aala_welcome_notice_dec,
                new int[]{StringIds.welcome_user_agreement, StringIds.welcome_about_privacy_policy_title},
                new ClickableSpan[]{new UserAgreementSpan(this), new PrivacyLinkSpan(this)});
    }
}
