/*
 * A link span on the personal information list screen that opens the privacy about screen. It is
 * drawn bold in the themed link color with no underline.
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

import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalPersonalInformationListActivity;
import com.hihonor.magictranslate.facetoface.ui.activity.china.LocalPrivacyAboutActivity;

public final class PersonalInfoPrivacySpan extends ClickableSpan {

    public final LocalPersonalInformationListActivity activity;

    public PersonalInfoPrivacySpan(LocalPersonalInformationListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Starts the screen by its explicit class; if no activity matches, the error is only
        // logged and the click has no other effect.
        Intent intent = new Intent(activity, LocalPrivacyAboutActivity.class);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLogger.error("LocalPersonalInformationListActivity", " not found LocalPrivacyAboutActivity");
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(false);
        textPaint.setFakeBoldText(true);
        // The color is the text_color_link value resolved under the theme given to the wrapper,
        // not under the activity's theme.
        textPaint.setColor(new ContextThemeWrapper(
                activity,
                33947656
        ).getColor(ColorRes.text_color_link));
    }
}
