/*
 * Draws a bold, non-underlined link span on the Europe welcome page and opens the user agreement
 * screen when it is tapped. A missing target activity raises ActivityNotFoundException, which is
 * caught and logged so the welcome page keeps running.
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
import com.hihonor.magictranslate.facetoface.ui.activity.UserAgreementActivity;

public final class EuropeUserAgreementSpan extends ClickableSpan {
    public final EuropeWelcomePageActivity activity;

    public EuropeUserAgreementSpan(final EuropeWelcomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The explicit intent names the target class directly, so no matching against other apps
        // is involved.
        Intent intent = new Intent((Context) this.activity, UserAgreementActivity.class);
        try {
            AppLogger.info("EuropeWelcomePageActivity", "Start UserAgreementActivity");
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            AppLogger.error("EuropeWelcomePageActivity", " not found MagicTranslatePrivacyAboutActivity");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
        Context context = this.activity.getApplicationContext();
        int pageFlag = EuropeWelcomePageActivity.PAGE_FLAG;
        // The color comes from a theme wrapper around the application context with a fixed theme
        // id; the superclass draw state is never applied, so underline and bold are set here by
        // hand.
        textPaint.setColor(new ContextThemeWrapper(context, 33947656).getColor(ColorRes.text_color_link));
    }
}
