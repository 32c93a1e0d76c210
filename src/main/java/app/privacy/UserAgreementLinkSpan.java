/*
 * A welcome page link span that opens the user agreement screen. It logs each attempt and is drawn
 * bold in the themed link color with no underline.
 */
package app.privacy;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.ContextThemeWrapper;
import android.view.View;

import app.cache.AppLogger;
import app.res.ColorRes;

import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalUserAgreementActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalWelcomePageActivity;

public final class UserAgreementLinkSpan extends ClickableSpan {

    public final LocalWelcomePageActivity activity;

    public UserAgreementLinkSpan(LocalWelcomePageActivity localWelcomePageActivity) {
        super();
        this.activity = localWelcomePageActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, LocalUserAgreementActivity.class);
        try {
            // The info line is logged before the start attempt, so it appears even when the start
            // then fails.
            AppLogger.info("AalaWelcomePageActivity", "Start LocalUserAgreementActivity");
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error("AalaWelcomePageActivity", " not found MagicTranslateLocalUserAgreementActivity");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setFakeBoldText(true);
        // The color comes from a ContextThemeWrapper with a fixed theme resource; the underline is
        // turned off after the color is set.
        textPaint.setColor(new ContextThemeWrapper(
                activity,
                33947656
        ).getColor(ColorRes.text_color_link));
        textPaint.setUnderlineText(false);
    }
}
