/*
 * Handles a click on the dialogue-mode option in the mode dialog. When the activity is not already
 * in mode 1 or -1 and this is not a sub-mode listener, it sends two AI-mode requests to the sound
 * device and flips the radios. It then records mode 1 in the activity and in the shared state and
 * refreshes the dialogue, the toolbar and the menu.
 */
package app.facetoface.handlers;

import android.view.View;

import app.cache.AppLogger;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;

import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;

public final class AiModeClickListener implements View.OnClickListener {
    public final FaceToFaceMainActivity activity;
    public final boolean isSubMode;

    public AiModeClickListener(FaceToFaceMainActivity activity, boolean isSubMode) {
        this.activity = activity;
        this.isSubMode = isSubMode;
    }

    @Override
    public void onClick(View v) {
        // Mode 1 is the mode this handler sets, so in mode 1 or -1 the dialog is only dismissed
        // and nothing is sent.
        if (activity.currentLokiMode == 1 || activity.currentLokiMode == -1) {
            activity.modeDialog.dismiss();
            return;
        }
        if (isSubMode) {
            AppLogger.showToast(activity.getString(StringIds.shared_mode_click_tips));
            return;
        }
        // The continuous-record preference defaults to true and picks the byte for both requests:
        // the exit request uses 0x03 or 0x02, and the enter request uses 1 or 0.
        boolean continuousRecord = PreferenceUtil.getBoolean2(activity.context, "is_continue_record", true);
        // The exit request is sent before the enter request.
        TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, false, (byte) (continuousRecord ? 0x03 : 0x02));
        TlvUtil.requestEnterOrExitAIMode(activity.currentSoundDeviceAddress, true, (byte) (continuousRecord ? 1 : 0)); // 进入对话模式
        activity.resetRecordState();
        activity.leftRadio.setChecked(false);
        activity.rightRadio.setChecked(true);
        AppLogger.showToast(AppLogger.getString(StringIds.binaural_mode_open));
        activity.modeDialog.dismiss();
        activity.currentLokiMode = 1;
        FaceToFaceState.SingletonHolder.INSTANCE.setAloneOrShare(1);
        activity.refreshDialogue();
        activity.refreshToolbar();
        activity.invalidateOptionsMenu();
    }
}
