/*
 * Routes a click in the face-to-face main activity to one of several actions chosen by the integer
 * given at construction, each working directly on the activity's public fields and methods. The
 * listener keeps no state beyond the action code and the activity, so one class serves many
 * buttons. The mode-switch branch sends two requests to the sound device through TlvUtil, updates
 * both mode menu items, closes the switch dialog and then refreshes the share state, mode UI,
 * toolbar and options menu.
 */
package app.facetoface.handlers;

import android.content.Context;
import android.view.View;

import app.cache.AppLogger;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.PreferenceUtil;

import com.hihonor.magictranslate.facetoface.loki.tlv.TlvUtil;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each button needs its own instance; 4 passes 1 to switchMode and
     * every other unlisted value passes 0.
     */
    public final int action;

    public final FaceToFaceMainActivity activity;

    public ActionClickListener(FaceToFaceMainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 refreshes the UI, 1 hides the bottom sheet, 2 switches the loki mode to 0 and
        // 3 releases voiceHelper. Action 4 and any other value switch the page mode.
        switch (this.action) {
            case 0:
                int code = FaceToFaceMainActivity.requestCode;
                this.activity.refreshUi();
                break;
            case 1:
                // The sheet may be absent, in which case hiding is skipped instead of failing.
                if (this.activity.bottomSheet != null) {
                    this.activity.bottomSheet.setSheetState(HwBottomSheet.SheetState.HIDDEN);
                }
                break;
            case 2:
                // The switch happens only when the loki mode is neither -1 nor 0. Otherwise the
                // dialog is just dismissed.
                if (this.activity.currentLokiMode != -1 && this.activity.currentLokiMode != 0) {
                    FaceToFaceDialogueFragment fragment = this.activity.dialogueFragment;
                    if (fragment != null) {
                        fragment.resetTranslateState();
                    } else {
                        AppLogger.warn("FaceToFaceMainActivity", "faceToFaceDialogueFragment == null");
                    }

                    // The continue-record preference counts as true when unset and picks the byte
                    // pair sent next: 1 then 3 when on, 0 then 2 when off.
                    boolean continueRecord = PreferenceUtil.getBoolean2(this.activity.context, "is_continue_record", true);
                    // Two requests go to the same device address in a fixed order, first with the
                    // flag false and then with it true, each with its own byte.
                    TlvUtil.requestEnterOrExitAIMode(this.activity.currentSoundDeviceAddress, false, continueRecord ? (byte)1 : (byte)0);
                    TlvUtil.requestEnterOrExitAIMode(this.activity.currentSoundDeviceAddress, true, continueRecord ? (byte)3 : (byte)2);
                    // Machine mode is checked and ear mode unchecked together, so only one of the
                    // two items shows as selected.
                    this.activity.machineModeItem.setChecked(true);
                    this.activity.earModeItem.setChecked(false);
                    AppLogger.showToast(AppLogger.getString(StringIds.machine_and_ear_mode_open));
                    // The switch dialog is dismissed in both branches, so it closes whatever the
                    // current loki mode is.
                    this.activity.switchDialog.dismiss();
                    // The loki mode is set to 0 before the share state and UI refreshes below.
                    this.activity.currentLokiMode = 0;
                    FaceToFaceState state = FaceToFaceState.InstanceHolder.instance;
                    FaceToFaceState.setAloneOrShare(0);
                    this.activity.refreshModeUi();
                    this.activity.refreshToolbar();
                    // Asks Android to rebuild the options menu so its items match the new mode.
                    this.activity.invalidateOptionsMenu();
                } else {
                    // With the loki mode at -1 or 0, nothing is sent to the device and no UI is
                    // refreshed.
                    this.activity.switchDialog.dismiss();
                }
                break;
            case 3:
                this.activity.voiceHelper.release();
                break;
            case 4:
                Context context = FaceToFaceDialogueFragment.appContext;
                this.activity.switchMode(1);
                break;
            default:
                Context defaultContext = FaceToFaceDialogueFragment.appContext;
                this.activity.switchMode(0);
        }

    }

}
