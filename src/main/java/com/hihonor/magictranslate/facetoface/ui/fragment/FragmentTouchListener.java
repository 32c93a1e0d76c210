/*
 * Routes touches for four screens through one listener, picked by type: 0 for the dialogue
 * fragment's left button, 1 for the face-to-face fragment's opposite-side button, 2 for the
 * simultaneous fragment's dialogue list, and any other value for the settings activity. For the
 * two button cases, a press either dismisses an open dialog or records a fast-click check and
 * starts the bottom animation. A release performs the click unless that check flagged it, and a
 * cancel applies the animation with mode 3. The list case measures a vertical swipe between press
 * and release to show or hide the language chooser, the toolbar and the jump-to-bottom button.
 * Every branch returns false, so the event is never consumed and other handlers still receive it.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppLogger;
import app.translate.util.DialogHolder;
import app.translate.util.FaceToFaceState;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.magictranslate.facetoface.ui.setting.FaceToFaceSettingsActivity;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Multi-type touch listener for the face-to-face module.
 */
public final class FragmentTouchListener implements View.OnTouchListener {

    /**
     * Selects the branch in onTouch; values 0, 1 and 2 are handled individually and every other
     * value falls to the settings-activity branch.
     */
    public final int type;
    /**
     * Cast to a different class in each branch, so it must match type or the cast throws
     * ClassCastException.
     */
    public final Object target;

    public FragmentTouchListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean i;
        switch (this.type) {
            case 0: {
                FaceToFaceDialogueFragment fragment = (FaceToFaceDialogueFragment) this.target;
                Context context = FaceToFaceDialogueFragment.appContext;
                fragment.getClass();
                // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; moves and other
                // actions fall through with no effect.
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        // A cancelled gesture applies the bottom animation with mode 3, but only
                        // when no dialog is showing.
                        if (action == 3 && !DialogHolder.isDialogShowing()) {
                            FaceToFaceDialogueFragment.applyBottomAnim(
                                fragment.leftBottomAnim, fragment.leftBottomTools, false, 3);
                        }
                    } else if (!DialogHolder.isDialogShowing() && !fragment.isKeyboardRequested) {
                        // The click runs on release only when no dialog is open and the fast-click
                        // check made at press time left isKeyboardRequested false.
                        fragment.onClickLeftButton();
                    }
                } else if (DialogHolder.isDialogShowing()) {
                    // A press while a dialog is showing only closes it through the hosting
                    // activity; getActivity returns null once the fragment is detached, hence the
                    // check.
                    FaceToFaceMainActivity activity = (FaceToFaceMainActivity) fragment.getActivity();
                    if (activity != null) {
                        activity.dismissDialog();
                    }
                } else {
                    // faceMode picks which fast-click test applies. Its result is stored on the
                    // fragment so the matching release can skip the click, and the press animation
                    // only starts when the test returns false.
                    if (FaceToFaceState.InstanceHolder.instance.faceMode) {
                        i = FaceToFaceState.isFastClickContinuous();
                    } else {
                        i = FaceToFaceState.isFastClick();
                    }
                    fragment.isKeyboardRequested = i;
                    if (!i) {
                        FaceToFaceDialogueFragment.applyBottomAnim(
                            fragment.leftBottomAnim, fragment.leftBottomTools, false, 0);
                    }
                }
                return false;
            }
            // Same press, release and cancel sequence as type 0, but on FaceToFaceFragment, with
            // isPlaybackPaused holding the fast-click result and updateBottomTools driving the
            // animation.
            case 1: {
                FaceToFaceFragment fragment = (FaceToFaceFragment) this.target;
                Context context = FaceToFaceFragment.appContext;
                fragment.getClass();
                int action = event.getAction();
                if (action != 0) {
                    if (action != 1) {
                        if (action == 3 && !DialogHolder.isDialogShowing()) {
                            FaceToFaceFragment.updateBottomTools(
                                fragment.oppositeBottomToolsAnim, fragment.oppositeInputLayout, false, 3);
                        }
                    } else if (!DialogHolder.isDialogShowing() && !fragment.isPlaybackPaused) {
                        fragment.handleOppositeInputClick();
                    }
                } else if (DialogHolder.isDialogShowing()) {
                    FaceToFaceMainActivity activity = (FaceToFaceMainActivity) fragment.getActivity();
                    if (activity != null) {
                        activity.dismissDialog();
                    }
                } else {
                    if (FaceToFaceState.InstanceHolder.instance.faceMode) {
                        i = FaceToFaceState.isFastClickContinuous();
                    } else {
                        i = FaceToFaceState.isFastClick();
                    }
                    fragment.isPlaybackPaused = i;
                    if (!i) {
                        FaceToFaceFragment.updateBottomTools(
                            fragment.oppositeBottomToolsAnim, fragment.oppositeInputLayout, false, 0);
                    }
                }
                return false;
            }
            case 2: {
                SimultaneousFragment fragment = (SimultaneousFragment) this.target;
                int defaultMode = SimultaneousFragment.DEFAULT_MODE;
                fragment.getClass();
                int action = event.getAction();
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        // downX holds the Y coordinate at press and downY the Y at release, so y
                        // minus downX is the vertical travel in pixels and a positive value means
                        // the finger moved down.
                        float y = event.getY();
                        fragment.downY = y;
                        // A downward swipe of more than 50 px, for example press at 300 and
                        // release at 380 giving 80, shows the language chooser and toolbar
                        // (visibility 0) and may then offer the jump-to-bottom button.
                        if (y - fragment.downX > 50.0f) {
                            fragment.updateLangChoose(0);
                            fragment.updateToolbarVisible(0);
                            if (fragment.dialogueRecycler != null && fragment.layoutManager != null) {
                                app.cache.AppLogger.logDebug("SimultaneousFragment",
                                    "childCount: "
                                        + fragment.layoutManager.getChildCount()
                                        + " itemCount: "
                                        + fragment.layoutManager.getItemCount());
                                // More adapter items than attached child views means the list does
                                // not fit on screen, so there is content below to jump to.
                                if (fragment.layoutManager.getItemCount() > fragment.layoutManager.getChildCount()) {
                                    app.cache.AppLogger.logWarn("SimultaneousFragment", "showToBottomButton");
                                    FaceToFaceState state = FaceToFaceState.InstanceHolder.instance;
                                    // Skipped while recording unless playback is also active.
                                    // Inside, the button is made visible only when the state is
                                    // not locked, but the delayed message is queued either way.
                                    if (!state.isRecording || state.isPlaying) {
                                        if (!state.isLocked) {
                                            fragment.toBottomButton.setVisibility(View.VISIBLE);
                                        }
                                        // Any pending message 1 is removed first, so each
                                        // qualifying swipe restarts a single 2000 ms delayed
                                        // message rather than stacking several.
                                        if (fragment.uiHandler.hasMessages(1)) {
                                            fragment.uiHandler.removeMessages(1);
                                        }
                                        Message message = fragment.uiHandler.obtainMessage();
                                        message.what = 1;
                                        fragment.uiHandler.sendMessageDelayed(message, 2000L);
                                    }
                                }
                            }
                        }
                        // An upward swipe of more than 50 px, for example press at 400 and release
                        // at 330 giving -70, hides the chooser and toolbar (visibility 8) only if
                        // the adapter holds an item of type 1 and more than one item in total.
                        if (fragment.downY - fragment.downX < -50.0f) {
                            ArrayList items = fragment.dialogueAdapter.items;
                            if (items != null) {
                                Iterator iterator = items.iterator();
                                while (iterator.hasNext()) {
                                    if (((DialogueItemBean) iterator.next()).type == 1) {
                                        if (fragment.dialogueAdapter.items.size() > 1) {
                                            fragment.updateLangChoose(8);
                                            fragment.updateToolbarVisible(8);
                                        }
                                        break;
                                    }
                                }
                            }
                            // The jump-to-bottom button is hidden once the last visible position
                            // is the final adapter item and its bottom edge lies within the
                            // recycler's height, meaning the list is scrolled fully to its end.
                            HwRecyclerView recycler = fragment.dialogueRecycler;
                            RecyclerView.LayoutManager layoutManagerMain = recycler.getLayoutManager();
                            if (layoutManagerMain instanceof LinearLayoutManager) {
                                LinearLayoutManager layoutManager =
                                    (LinearLayoutManager) layoutManagerMain;
                                int t = layoutManager.findLastVisibleItemPosition();
                                int lastPos = layoutManager.getItemCount();
                                // findLastVisibleItemPosition returns -1 when nothing is visible,
                                // which this range check rejects before the view lookup.
                                if (t >= 0 && t < layoutManager.getItemCount()) {
                                    View lastView = layoutManager.findViewByPosition(t);
                                    if (lastView != null) {
                                        int bottom = lastView.getBottom();
                                        int recyclerHeight = recycler.getHeight();
                                        app.cache.AppLogger.logDebug("SimultaneousFragment",
                                            "isLastLine " + bottom + "  " + recyclerHeight);
                                        if (t == lastPos - 1 && bottom <= recyclerHeight) {
                                            fragment.hideToBottomButton();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A press only records the starting Y; all swipe decisions wait for release or
                    // cancel.
                    fragment.downX = event.getY();
                }
                return false;
            }
            default: {
                // Any touch action on this target, not just a press, removes pending message 1
                // from the activity's autoScrollHandler.
                FaceToFaceSettingsActivity activity = (FaceToFaceSettingsActivity) this.target;
                activity.autoScrollHandler.removeMessages(1);
                return false;
            }
        }
    }
}
