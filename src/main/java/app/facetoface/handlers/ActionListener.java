/*
 * Handles clicks for three unrelated views, choosing a branch by the action code and casting the
 * untyped target to the type that branch needs. Action 0 steps the broadcast speed index down by
 * one, never below zero, action 1 scrolls a simultaneous-interpretation fragment to the bottom,
 * and any other action dismisses an about screen's dialog.
 */
package app.facetoface.handlers;

import android.view.View;

import app.translate.util.PreferenceUtil;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.SimultaneousFragment;
import com.hihonor.magictranslate.facetoface.ui.setting.AboutActivity;
import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;

public final class ActionListener implements View.OnClickListener {
    public final int action;
    /**
     * Its runtime type must match the action: a HwSeekBar for 0, a SimultaneousFragment for 1 and
     * an AboutActivity otherwise, or the cast throws ClassCastException.
     */
    public final Object target;

    public ActionListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                HwSeekBar seekBar = (HwSeekBar) this.target;
                int code = FaceToFaceMainActivity.requestCode;
                // Example: a stored index of 3 gives 2, while an index of 0 (also the default when
                // unset) gives -1, which Math.max raises back to 0, so neither the seek bar nor
                // the preference goes negative.
                int value = PreferenceUtil.getAppInt("broadcast_speed_index", 0) - 1;
                seekBar.setProgress(Math.max(value, 0));
                PreferenceUtil.putAppInt(Math.max(value, 0), "broadcast_speed_index");
                break;
            case 1:
                SimultaneousFragment fragment = (SimultaneousFragment) this.target;
                int mode = SimultaneousFragment.DEFAULT_MODE;
                fragment.scrollToBottom();
                break;
            default:
                ((AboutActivity) this.target).alertDialog.dismiss();
        }

    }
}
