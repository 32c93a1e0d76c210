/*
 * Supplies only the notice text of the European welcome page, built by WelcomePageActivity's
 * linkedText from the sub-title string and two linked phrases. The phrases use the Europe-specific
 * spans instead of the ones the other regions use.
 */
package com.hihonor.magictranslate.facetoface.ui.activity;

import android.text.style.ClickableSpan;

import app.facetoface.handlers.EuropePrivacySpan;
import app.facetoface.handlers.EuropeUserAgreementSpan;
import app.res.StringIds;

/**
 * Welcome page of the European region (start mode 13).
 */
public class EuropeWelcomePageActivity extends WelcomePageActivity {
    /**
     * Start-mode value that picks this page, distinct from the other regions' 12.
     */
    public static final int PAGE_FLAG = 13;

    @Override
    public CharSequence buildNotice() {
        // The privacy title comes first here, so the span array must list EuropePrivacySpan first
        // as well. Index 0 pairs privacy with its span and index 1 pairs the agreement with its
        // span. Reordering one array without the other would attach each link to the wrong page.
        return linkedText(StringIds.eu_welcome_notice_sub_title,
                new int[]{StringIds.welcome_about_privacy_policy_title, StringIds.welcome_user_agreement},
                new ClickableSpan[]{new EuropePrivacySpan(this), new EuropeUserAgreementSpan(this)});
    }
}
