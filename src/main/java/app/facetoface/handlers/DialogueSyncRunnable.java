/*
 * Runnable that acts on the main face-to-face activity according to type. Type 0 rebuilds the
 * fragment's bilingual dialogue list from the left and right adapters. Type 1 clears the speaking
 * flag on every fragment item. Types 2 and 3 expand the bottom sheet, and any other type sets the
 * bottom mode to 0.
 */
package app.facetoface.handlers;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;

import app.cache.AppLogger;
import app.facetoface.ui.ShowTextItemAdapter;

import java.util.Optional;

public final class DialogueSyncRunnable implements Runnable {
    public final int type;
    public final FaceToFaceMainActivity activity;

    public DialogueSyncRunnable(FaceToFaceMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                // The fragment list is reset before copying, so rerunning type 0 replaces the
                // entries instead of duplicating them.
                activity.dialogueFragment.dialogueAdapter.resetItems();
                // The count comes from the left adapter only, and the right adapter is read at the
                // same indexes, so both must hold at least this many items.
                int itemCount = activity.dialogueViews.leftAdapter.getItemCount();
                AppLogger.logDebug("FaceToFaceMainActivity", "itemCount = " + itemCount);
                if (itemCount == 0) {
                    return;
                }
                // Each index below the count must give a present item in both adapters, because
                // get() is called without a check.
                Optional<DialogueItemBean> leftdata;
                Optional<DialogueItemBean> rightdata;
                for (int i = 0; i < itemCount; i++) {
                    leftdata = activity.dialogueViews.leftAdapter.getItemAt(i);
                    rightdata = activity.dialogueViews.rightAdapter.getItemAt(i);
                    // Copying stops at the first pair where the left item is type 22 or the right
                    // item is type 23, 28 or 29; that pair and every later pair are left out.
                    if (leftdata.get().type == 22 || rightdata.get().type == 23 || rightdata.get().type == 28 || rightdata.get().type == 29) {
                        break;
                    }
                    // With show 0 the left display text is paired with the right source text and
                    // false is passed; otherwise the right display text is paired with the left
                    // source text and true is passed.
                    if (leftdata.get().show == 0) {
                        activity.dialogueFragment.displayDialogBilingualContent(leftdata.get().displayText,
                                leftdata.get().dstLang,
                                rightdata.get().srcText,
                                rightdata.get().srcLang,
                                false);
                    } else {
                        activity.dialogueFragment.displayDialogBilingualContent(rightdata.get().displayText,
                                rightdata.get().dstLang,
                                leftdata.get().srcText,
                                leftdata.get().srcLang,
                                true);
                    }
                }
                break;
            case 1:
                ShowTextItemAdapter adapter = activity.dialogueFragment.dialogueAdapter;
                if (adapter != null) {
                    // Every flag is cleared before one notifyDataSetChanged redraws the list; a
                    // null adapter skips both steps.
                    for (DialogueItemBean str : adapter.items) {
                        str.isSpeaking = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                activity.bottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
                break;
            case 3:
                activity.bottomSheet.setSheetState(HwBottomSheet.SheetState.EXPANDED);
                break;
            default:
                activity.updateBottomMode(0);
                break;
        }
    }
}
