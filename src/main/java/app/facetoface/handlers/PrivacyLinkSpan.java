/*
 * Draws a bold, non-underlined link on the welcome page of AalaWelcomePageActivity and opens the
 * privacy about screen when it is tapped. A failed launch is caught as ActivityNotFoundException
 * and logged, so the tap then has no visible effect.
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
import com.hihonor.magictranslate.facetoface.ui.activity.PrivacyAboutActivity;

public final class PrivacyLinkSpan extends ClickableSpan {
    public final AalaWelcomePageActivity activity;

    public PrivacyLinkSpan(final AalaWelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent((Context) this.activity, PrivacyAboutActivity.class);
        try {
            // Unlike the other link spans, nothing is logged before the launch; only a failure
            // writes a log line.
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error("AalaWelcomePageActivity", " not found PrivacyAboutActivity");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
        int pageFlag = AalaWelcomePageActivity.PAGE_FLAG;
        // The theme wrapper is built on the activity itself, not the application context, with the
        // same fixed theme id as the other link spans.
        textPaint.setColor(new ContextThemeWrapper((Context) this.activity, 33947656).getColor(ColorRes.text_color_link));
    }
}
