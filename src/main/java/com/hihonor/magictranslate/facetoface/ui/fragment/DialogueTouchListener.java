/*
 * Touch handling for the dialogue screen, with two behaviours selected by mode. Mode 0 drives the
 * right bottom button: a press dismisses an open dialog or plays the press animation, a release
 * calls onClickRightButton, and a cancel plays the release animation. Any other mode measures the
 * vertical drag between press and release, then shows or hides the toolbar and the language bar.
 * Both branches return false, so the listener never consumes the event and the view's own touch
 * handling still runs.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import app.translate.util.DialogHolder;
import app.translate.util.FaceToFaceState;

/**
 * OnTouchListener for dialogue mode: mode 0 handles right button touch, other modes handle swipe gestures.
 */
public final class DialogueTouchListener implements View.OnTouchListener {
    /**
     * 0 selects right-button handling; any other value selects swipe handling.
     */
    public final int mode;
    public final FaceToFaceDialogueFragment fragment;

    public DialogueTouchListener(FaceToFaceDialogueFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (mode) {
            case 0: {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // A press while a dialog is showing only dismisses it and returns, with no
                    // fast-click check and no animation.
                    if (DialogHolder.isShowing()) {
                        FaceToFaceMainActivity activity = (FaceToFaceMainActivity) fragment.getActivity();
                        if (activity != null) {
                            activity.dismissDialog();
                        }
                        return false;
                    }
                    // isChangeMode records whether this press counts as a fast click, using the
                    // continuous check when faceMode is set. The same flag gates the press
                    // animation here and the click on ACTION_UP, so a fast press produces neither.
                    fragment.isChangeMode = FaceToFaceState.Holder.INSTANCE.faceMode
                            ? FaceToFaceState.isFastClickContinuous()
                            : FaceToFaceState.isFastClick();
                    if (!fragment.isChangeMode) {
                        FaceToFaceDialogueFragment.applyBottomAnim(fragment.rightBottomAnim, fragment.rightBottomTools, true, 0);
                    }
                } else if (action == MotionEvent.ACTION_UP) {
                    if (!DialogHolder.isShowing() && !fragment.isChangeMode) {
                        fragment.onClickRightButton();
                    }
                } else if (action == MotionEvent.ACTION_CANCEL && !DialogHolder.isShowing()) {
                    // A cancelled touch plays step 3 of the bottom animation instead of a click.
                    FaceToFaceDialogueFragment.applyBottomAnim(fragment.rightBottomAnim, fragment.rightBottomTools, true, 3);
                }
                return false;
            }
            default: {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (fragment.isSoftKeyboardShown) {
                        fragment.hideSoftKeyBoardWithoutFocus();
                    }
                    // The start Y is kept on the fragment so the release can compute the drag
                    // distance; a press also hides the soft keyboard if it is open.
                    fragment.touchStartY = event.getY();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Drag distance is touchUpY minus touchStartY. Above 50 counts as a downward
                    // swipe, below -50 as upward, and anything in between changes nothing. For
                    // example, start 400 and end 300 gives -100, which hides the bars when the
                    // adapter has a bilingual item and more than one item.
                    fragment.touchUpY = event.getY();
                    // Swipe down: show the bars again and scroll to the latest item
                    if (fragment.touchUpY - fragment.touchStartY > 50.0F) {
                        fragment.updateToolbarVisible(0);
                        fragment.updateLangChoose(0);
                        fragment.scrollToBottom(false);
                    }
                    // Swipe up with more than one item: hide the bars
                    if (fragment.touchUpY - fragment.touchStartY < -50.0F
                            && fragment.dialogueAdapter.hasBilingualItem()
                            && fragment.dialogueAdapter.items.size() > 1) {
                        fragment.updateToolbarVisible(8);
                        fragment.updateLangChoose(8);
                    }
                }
                return false;
            }
        }
    }
}
