/*
 * Draws a bold, non-underlined link on the welcome page of AalaWelcomePageActivity and opens the
 * user agreement screen when it is tapped. The launch is logged first. An
 * ActivityNotFoundException from startActivity is caught and logged, so the welcome page keeps
 * running.
 */
package app.facetoface.handlers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.cache.AppLogger;
import app.res.ColorRes;

import com.hihonor.magictranslate.facetoface.ui.activity.AalaWelcomePageActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.UserAgreementActivity;

public final class UserAgreementSpan extends ClickableSpan {
    public final AalaWelcomePageActivity activity;

    public UserAgreementSpan(final AalaWelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent((Context) this.activity, UserAgreementActivity.class);
        try {
            AppLogger.info("AalaWelcomePageActivity", "Start UserAgreementActivity");
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error("AalaWelcomePageActivity", " not found MagicTranslatePrivacyAboutActivity");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setFakeBoldText(true);
        int pageFlag = AalaWelcomePageActivity.PAGE_FLAG;
        // The color is resolved through a theme wrapper on the activity with a fixed theme id, and
        // the superclass draw state is never applied, so each attribute is set here.
        textPaint.setColor(new ContextThemeWrapper((Context) this.activity, 33947656).getColor(ColorRes.text_color_link));
        textPaint.setUnderlineText(false);
    }
}
