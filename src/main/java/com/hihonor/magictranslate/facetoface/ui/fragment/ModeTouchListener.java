/*
 * Handles touches on the voice input control of two screens, picked by the mode given at
 * construction. Mode 0 casts the fragment to FaceToFaceFragment and any other mode casts it to
 * SimultaneousFragment, so the mode must match the fragment type or the cast throws. In both
 * screens a down event first dismisses an open dialog; otherwise it stores the result of a
 * fast-click check, and the up event acts only when no dialog shows and that result is false. On
 * the simultaneous screen each accepted up toggles recording, with isReset as the toggle. The
 * listener returns false on every path, so the view still receives each event.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.uikit.hnbubble.widget.ArrowBubble;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;

import app.translate.util.DialogHolder;
import app.translate.util.FaceToFaceState;
import app.translate.util.FaceToFaceState.InstanceHolder;
import app.translate.util.LanguageMap;
import app.translate.util.PreferenceUtil;
import app.facetoface.handlers.ToolbarClickListener;
import util.NetworkUtil2;
import app.res.StringIds;
import app.cache.AppLogger;

public final class ModeTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Fragment fragment;

    public ModeTouchListener(int mode, Fragment fragment) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                FaceToFaceFragment faceToFaceFragment = (FaceToFaceFragment) this.fragment;
                // Action codes are MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP and 3
                // is ACTION_CANCEL. Other actions, such as moves, fall through with no effect.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action != 1) {
                        // A cancelled gesture restores the bottom tools with state 3, unless a
                        // dialog is on screen.
                        if (action == 3 && !DialogHolder.isDialogShowing()) {
                            FaceToFaceFragment.updateBottomTools(faceToFaceFragment.myBottomToolsAnim, faceToFaceFragment.myInputLayout, true, 3);
                        }
                    } else if (DialogHolder.isDialogShowing()) {
                        return false;
                    } else {
                        // isOppositeTextPending holds the fast-click result from the matching down
                        // event; when it is true the up is ignored, so a rapid repeat tap does not
                        // trigger input again.
                        if (!faceToFaceFragment.isOppositeTextPending) {
                            faceToFaceFragment.handleMyInputClick();
                        }
                    }
                } else if (DialogHolder.isDialogShowing()) {
                    // A down while a dialog shows only closes it through the host activity, and
                    // the fast-click flag is not updated on this down.
                    FaceToFaceMainActivity aboutEastActivity = (FaceToFaceMainActivity) faceToFaceFragment.getActivity();
                    if (aboutEastActivity != null) {
                        aboutEastActivity.dismissDialog();
                    }
                } else {
                    boolean isDoubleClick;
                    // Face mode uses the continuous fast-click check and the other case uses the
                    // plain one.
                    if (InstanceHolder.state.faceMode) {
                        isDoubleClick = FaceToFaceState.isFastClickContinuous();
                    } else {
                        isDoubleClick = FaceToFaceState.isFastClick();
                    }
                    faceToFaceFragment.isOppositeTextPending = isDoubleClick;
                    if (!faceToFaceFragment.isOppositeTextPending) {
                        // The bottom tools switch to state 0 only when the press was accepted.
                        FaceToFaceFragment.updateBottomTools(faceToFaceFragment.myBottomToolsAnim, faceToFaceFragment.myInputLayout, true, 0);
                    }
                }
                return false;
            default:
                boolean startRecordFlag;
                // This cast throws ClassCastException if the listener was built with a non-zero
                // mode for a FaceToFaceFragment.
                SimultaneousFragment simultaneousFragment = (SimultaneousFragment) this.fragment;
                switch (motionEvent.getAction()) {
                    case 0:
                        if (DialogHolder.isDialogShowing()) {
                            FaceToFaceMainActivity f2fMainActivity = (FaceToFaceMainActivity) simultaneousFragment.getActivity();
                            if (f2fMainActivity != null) {
                                f2fMainActivity.dismissDialog();
                            }
                        } else {
                            // The fragment's isRecording field stores the fast-click result, not
                            // the recording state; the global state.isRecording is a separate flag
                            // that is set when recording starts.
                            simultaneousFragment.isRecording = FaceToFaceState.isFastClick();
                            if (!simultaneousFragment.isRecording) {
                                simultaneousFragment.updateBottomToolsState(simultaneousFragment.voiceButton, simultaneousFragment.bottomToolsLayout, 0);
                            }
                        }
                        return false;
                    case 1:
                        if (DialogHolder.isDialogShowing()) {
                            return false;
                        }
                        // A press rejected as a fast click on down makes the matching up do
                        // nothing.
                        if (simultaneousFragment.isRecording) {
                            return false;
                        }
                        // With network available, isReset true means recording is stopped, so the
                        // first branch starts it, and false means it is running, so the else
                        // branch stops it. For example, the first accepted tap starts recording,
                        // the second stops it and the third starts it again.
                        if (NetworkUtil2.isNetworkAvailable(simultaneousFragment.appContext)) {
                            // Starting: the recording flag is set and the update runnable is posted
                            // with no delay, so it runs on the handler's next loop.
                            if (simultaneousFragment.isReset) {
                                simultaneousFragment.isReset = false;
                                simultaneousFragment.updateBottomAnim(1, simultaneousFragment.bottomToolsLayout, simultaneousFragment.voiceButton);
                                simultaneousFragment.updateMicStatus(1, simultaneousFragment.micIcon, simultaneousFragment.micVoiceButton);
                                simultaneousFragment.buttonShadow.setVisibility(8);
                                InstanceHolder.state.isRecording = true;
                                simultaneousFragment.uiHandler.postDelayed(simultaneousFragment.updateRunnable, 0);
                            } else {
                                // Stopping restores the button, shows the shadow and the press tip
                                // for the right language, turns off wake-up, stops the recorder,
                                // and drops pending timing callbacks and listening.
                                simultaneousFragment.isReset = true;
                                simultaneousFragment.updateBottomAnim(0, simultaneousFragment.bottomToolsLayout, simultaneousFragment.voiceButton);
                                simultaneousFragment.buttonShadow.setVisibility(0);
                                simultaneousFragment.pressTipsText.setText(LanguageMap.languageTips.get(simultaneousFragment.rightLang));
                                simultaneousFragment.updateMicStatus(0, simultaneousFragment.micIcon, simultaneousFragment.micVoiceButton);
                                simultaneousFragment.updateWakeUp(false);
                                simultaneousFragment.voiceRecognizer.stopSimRecord();
                                AppLogger.logDebug("SimultaneousFragment", "cancelTimingDelay");
                                if (simultaneousFragment.timingHandler != null) {
                                    // removeCallbacksAndMessages(null) clears every queued
                                    // runnable and message on that handler, not just one token.
                                    simultaneousFragment.timingHandler.removeCallbacksAndMessages(null);
                                }
                                simultaneousFragment.removeListening();
                                FaceToFaceState state = InstanceHolder.state;
                                // isAvailable is cleared before the tip check, so the tip logic
                                // runs only once until something sets isAvailable again.
                                if (state.isAvailable) {
                                    state.isAvailable = false;
                                    // The save tip is shown at most three times
                                    int tips = PreferenceUtil.getAppInt("key_show_save_tips", 0);
                                    if (tips < 3) {
                                        // The counter is stored before the activity and menu item
                                        // checks, so a tip skipped because either is null still
                                        // uses up one of the three.
                                        PreferenceUtil.putAppInt(tips + 1, "key_show_save_tips");
                                        AppLogger.logInfo("SimultaneousFragment", "showSaveTips");
                                        if (simultaneousFragment.mainActivity == null) {
                                            AppLogger.logError("SimultaneousFragment", "showSaveTips f2fMainActivity is null");
                                        } else {
                                            FaceToFaceMainActivity f2fMainActivity2 = simultaneousFragment.mainActivity;
                                            AppLogger.logInfo("FaceToFaceMainActivity", "showSaveTips");
                                            if (f2fMainActivity2.simMainMenuItem == null) {
                                                AppLogger.logError("FaceToFaceMainActivity", "showSaveTips simMain is null");
                                            } else {
                                                if (f2fMainActivity2.bubbleView != null) {
                                                    // An older bubble is dismissed before the field is
                                                    // replaced, so only one bubble is on screen.
                                                    f2fMainActivity2.bubbleView.dismiss();
                                                }
                                                f2fMainActivity2.updateModeUi(0);
                                                PreferenceUtil.putInt2(f2fMainActivity2.context, "change_broadcast_flag", 2);
                                                f2fMainActivity2.bubbleView = new HnBubbleView(f2fMainActivity2, 258);
                                                DisplayMetrics dm = new DisplayMetrics();
                                                f2fMainActivity2.getWindowManager().getDefaultDisplay().getMetrics(dm);
                                                int screenWidth = dm.widthPixels;
                                                // The bubble points at the view of the simultaneous
                                                // menu item, found by that item's id.
                                                View anchorView = f2fMainActivity2.findViewById(f2fMainActivity2.simMainMenuItem.getItemId());
                                                f2fMainActivity2.bubbleView.anchorView = anchorView;
                                                f2fMainActivity2.bubbleView.useCustomAnchor = false;
                                                f2fMainActivity2.bubbleView.setMessage(f2fMainActivity2.getString(StringIds.sim_save_tips));
                                                // Width is capped at two thirds of the screen, with
                                                // the integer division done first: 1080 px gives 360
                                                // * 2 = 720, and 1000 px gives 333 * 2 = 666.
                                                f2fMainActivity2.bubbleView.maxWidth = (screenWidth / 3) * 2;
                                                f2fMainActivity2.bubbleView.setArrowDirection(ArrowBubble.ArrowDirection.AUTO);
                                                f2fMainActivity2.bubbleView.setCancelClickListener(new ToolbarClickListener(f2fMainActivity2, 2));
                                                f2fMainActivity2.bubbleView.startShowAnimation();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            AppLogger.logWarning("SimultaneousFragment", "No Internet connection");
                            // Without network the button animation returns to 0 and a toast is
                            // shown, while isReset and the recording state stay as they were.
                            simultaneousFragment.updateBottomAnim(0, simultaneousFragment.bottomToolsLayout, simultaneousFragment.voiceButton);
                            AppLogger.showToast(AppLogger.getString(StringIds.no_network_tips));
                            return false;
                        }
                        return false;
                    case 3:
                        if (!DialogHolder.isDialogShowing()) {
                            simultaneousFragment.updateBottomToolsState(simultaneousFragment.voiceButton, simultaneousFragment.bottomToolsLayout, 3);
                        }
                        // Cancel resets the bottom tools to state 3 when no dialog is showing, and
                        // like every other path it returns false.
                        startRecordFlag = false;
                        break;
                    default:
                        startRecordFlag = false;
                        break;
                }
                return startRecordFlag;
        }
    }
}
