/*
 * Click handler for the confirm button in AboutActivity. Each click blocks further taps, hides the
 * companion button while keeping its layout space, shows and starts the loading animation, and
 * hands the activity to PrivacyUtil.privacyRejectExit. It then stores false under the power-key
 * dialog preference and, on API level 35 or lower, writes 1 to the ai_voice_stop_status secure
 * setting.
 */
package facetoface;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.hihonor.magictranslate.app.FaceToFaceModuleApplication;
import com.hihonor.magictranslate.facetoface.ui.setting.AboutActivity;

import app.translate.util.PreferenceUtil;
import app.translate.util.PrivacyUtil;

public final class ConfirmClickListener implements View.OnClickListener {
    public final AboutActivity activity;
    public final ImageView animationImage;
    public final Button confirmButton;
    public final Button hiddenButton;

    public ConfirmClickListener(AboutActivity aboutActivity, Button button, Button button2, ImageView imageView) {
        this.activity = aboutActivity;
        this.confirmButton = button;
        this.hiddenButton = button2;
        this.animationImage = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int mode = AboutActivity.mode;
        AboutActivity aboutActivity = this.activity;
        // Disabling clicks first stops a second tap from running the exit sequence again while the
        // animation plays.
        this.confirmButton.setClickable(false);
        // 4 is View.INVISIBLE, so the button stays in the layout and the surrounding views do not
        // shift.
        this.hiddenButton.setVisibility(4);
        ImageView image = this.animationImage;
        image.setVisibility(0);
        // The instanceof check lets a plain image drawable skip the animation without a
        // ClassCastException.
        if (image.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) image.getDrawable()).start();
        }
        PrivacyUtil.privacyRejectExit(aboutActivity);
        PreferenceUtil.putBoolean2(FaceToFaceModuleApplication.getAppContext(), "power_key_recommend_dialog_confirm", false);
        if (Build.VERSION.SDK_INT <= 35) {
            // Writing Settings.Secure needs the WRITE_SECURE_SETTINGS permission; without it the
            // platform throws SecurityException.
            Settings.Secure.putInt(aboutActivity.getContentResolver(), "ai_voice_stop_status", 1);
        }
    }
}
