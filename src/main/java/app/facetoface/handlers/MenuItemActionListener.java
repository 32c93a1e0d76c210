/*
 * Handles picks in the main activity's popup menu by the picked entry's type. Types 3 and 4 turn
 * click-to-play off and on. Type 8 opens the settings screen, 7 shows the switch tips and 6 saves
 * the dialogue to the notepad when it is available. Types 1 and 2 switch between tap and
 * continuous recording, which replaces the fragment's presenter. The two flags are captured when
 * the listener is built, so these branches act only when the picked option differs from that
 * state.
 */
package app.facetoface.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.cache.AppLogger;
import app.popup.ItemCallback;
import app.popup.MenuItemData;
import app.res.StringIds;
import app.translate.util.FaceToFaceState;
import app.translate.util.NoteSaver;
import app.translate.util.PreferenceUtil;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceDialogueFragment;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFacePresenter;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;

public final class MenuItemActionListener implements ItemCallback {
    public final FaceToFaceMainActivity activity;

    /**
     * These settings are captured at construction and are not read again when an item is picked.
     */
    public final boolean isContinuousRecord;
    public final boolean isClickPlay;

    public MenuItemActionListener(FaceToFaceMainActivity activity, boolean isContinuousRecord, boolean isClickPlay) {
        this.activity = activity;
        this.isContinuousRecord = isContinuousRecord;
        this.isClickPlay = isClickPlay;
    }

    @Override
    public void onItemPicked(int position, MenuItemData entry) {
        switch (entry.type) {
            // Type 3 acts only when click-to-play was on: it stores false and clears the shared
            // muted flag. Type 4 acts only when it was off: it stores true and sets muted.
            case 3:
                if (isClickPlay) {
                    PreferenceUtil.putBoolean2(activity.context, "is_click_play", false);
                    FaceToFaceState.SingletonHolder.INSTANCE.muted = false;
                }
                break;
            case 4:
                if (!isClickPlay) {
                    PreferenceUtil.putBoolean2(activity.context, "is_click_play", true);
                    FaceToFaceState.SingletonHolder.INSTANCE.muted = true;
                }
                break;
            case 8: {
                AppLogger.logInfo("FaceToFaceMainActivity", "jumpToSettingActivity");
                Intent intent = new Intent(activity, FaceToFaceSettingsActivity.class);
                intent.addFlags(268435456);
                activity.startActivity(intent);
                break;
            }
            case 7:
                FaceToFaceMainActivity.showSwitchTips(activity);
                break;
            case 6: {
                // Checks whether a notepad app is available before saving the dialogue to it
                Context context = activity.context;
                // The notepad counts as available if its package info is found or the notes saver
                // reports it enabled.
                boolean notepadInstalled = false;
                if (context != null) {
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        // A missing package throws NameNotFoundException, which is logged and
                        // leaves the flag false.
                        packageManager.getPackageInfo("com.hihonor.notepad", 1);
                        notepadInstalled = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        AppLogger.logError("NoteSaveUtil", "isNotepadInstalled:exception");
                    }
                }
                // When neither check passes, a toast is shown and nothing is saved.
                if (!notepadInstalled && !NoteSaver.isNotepadEnabled(activity.context.getPackageManager())) {
                    AppLogger.showToast(AppLogger.getString(StringIds.notepad_app_not_installed));
                    break;
                }
                FaceToFaceMainActivity.saveToNotepad(activity);
                break;
            }
            case 1:
                // Switching to tap recording happens only when the captured flag is continuous.
                // The record mode, the fragment result, the toast and the icon are all updated
                // before the shared state is checked.
                if (isContinuousRecord) {
                    FaceToFaceMainActivity.updateRecordMode(activity, true);
                    activity.dialogueFragment.onResult(4, "");
                    AppLogger.showToast(activity.getString(StringIds.switched_to_tap_record));
                    FaceToFaceMainActivity.updateRecordIcon(activity, true);
                    FaceToFaceDialogueFragment fragment = activity.dialogueFragment;
                    FaceToFaceState state = FaceToFaceState.SingletonHolder.INSTANCE;
                    // If the shared face mode is already off, the UI changes stay but the
                    // preference and the presenter are left as they are.
                    if (!state.faceMode) {
                        break;
                    }
                    // The stored preference and the shared faceMode flag are both set to false so
                    // that they agree.
                    PreferenceUtil.putBoolean2(FaceToFaceDialogueFragment.appContext, "is_continue_record", false);
                    state.faceMode = false;
                    fragment.resetTranslateState();
                    fragment.updateBottomText(0, true);
                    fragment.resetBottomStatus();
                    fragment.removeListening(false);
                    // The old presenter stops continuous recording and is destroyed before a kind
                    // 1 presenter replaces it. The fragment is then set again as the new
                    // presenter's decibel listener.
                    fragment.presenter.stopContinuousRecord();
                    fragment.presenter.destroy();
                    fragment.presenter = new FaceToFacePresenter(fragment, 1);
                    fragment.presenter.decibelListener = fragment;
                    fragment.updateLayoutForScreen();
                }
                break;
            case 2:
                // Mirror of type 1. It acts only when the captured flag is tap recording, skips
                // the presenter swap if faceMode is already on, stops the plain recording and
                // creates a kind 2 presenter.
                if (!isContinuousRecord) {
                    FaceToFaceMainActivity.updateRecordMode(activity, false);
                    activity.dialogueFragment.onResult(4, "");
                    AppLogger.showToast(activity.getString(StringIds.switched_to_continuous_record));
                    FaceToFaceMainActivity.updateRecordIcon(activity, false);
                    FaceToFaceDialogueFragment fragment = activity.dialogueFragment;
                    FaceToFaceState state = FaceToFaceState.SingletonHolder.INSTANCE;
                    if (state.faceMode) {
                        break;
                    }
                    PreferenceUtil.putBoolean2(FaceToFaceDialogueFragment.appContext, "is_continue_record", true);
                    state.faceMode = true;
                    fragment.resetTranslateState();
                    fragment.updateBottomText(0, true);
                    fragment.resetBottomStatus();
                    fragment.presenter.stopRecord();
                    fragment.presenter.destroy();
                    fragment.presenter = new FaceToFacePresenter(fragment, 2);
                    fragment.presenter.decibelListener = fragment;
                    fragment.updateLayoutForScreen();
                }
                break;
            // Any other entry type is ignored.
            default:
                break;
        }
    }
}
