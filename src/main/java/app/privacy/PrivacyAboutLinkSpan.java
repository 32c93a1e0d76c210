/*
 * A welcome page link span that opens the privacy about screen, drawn bold in the themed link
 * color with no underline.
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

import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalPrivacyAboutActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalWelcomePageActivity;

public final class PrivacyAboutLinkSpan extends ClickableSpan {

    public final LocalWelcomePageActivity activity;

    public PrivacyAboutLinkSpan(LocalWelcomePageActivity localWelcomePageActivity) {
        super();
        this.activity = localWelcomePageActivity;
    }

    @Override
    public final void onClick(View view) {
        // Starts the screen by its explicit class; an ActivityNotFoundException is logged and the
        // click then does nothing more.
        Intent intent = new Intent(activity, LocalPrivacyAboutActivity.class);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error("AalaWelcomePageActivity", " not found LocalPrivacyAboutActivity");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
        // The link color is resolved through a ContextThemeWrapper around the activity with a
        // fixed theme resource.
        textPaint.setColor(new ContextThemeWrapper(
                activity,
                33947656
        ).getColor(ColorRes.text_color_link));
    }
}
