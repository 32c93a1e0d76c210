/*
 * Draws a bold, non-underlined link span on the Europe welcome page and opens the privacy about
 * screen when it is tapped. A click builds an explicit intent from the welcome activity, logs, and
 * starts it. If no activity matches, the ActivityNotFoundException is caught and logged, so the
 * tap has no visible effect.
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

import com.hihonor.magictranslate.facetoface.ui.activity.EuropeWelcomePageActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.PrivacyAboutActivity;

public final class EuropePrivacySpan extends ClickableSpan {
    public final EuropeWelcomePageActivity activity;

    public EuropePrivacySpan(final EuropeWelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent((Context) this.activity, PrivacyAboutActivity.class);
        try {
            AppLogger.info("EuropeWelcomePageActivity", "Start PrivacyAboutActivity");
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            AppLogger.error("EuropeWelcomePageActivity", " not found MagicTranslatePrivacyAboutActivity");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // Unlike the mode spans, this does not call the superclass, so each paint attribute it
        // needs is set explicitly here.
        textPaint.setFakeBoldText(true);
        Context context = this.activity.getApplicationContext();
        int pageFlag = EuropeWelcomePageActivity.PAGE_FLAG;
        // The link color is resolved through a ContextThemeWrapper on the application context with
        // a fixed theme resource id, so it follows that theme and not the activity's.
        textPaint.setColor(new ContextThemeWrapper(context, 33947656).getColor(ColorRes.text_color_link));
        textPaint.setUnderlineText(false);
    }
}
