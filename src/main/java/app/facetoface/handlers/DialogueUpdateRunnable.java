/*
 * Runnable that acts on the main face-to-face activity according to type. Type 0 clears the
 * speaking flag on the left adapter's items. Type 1 shows a switch-tips bubble anchored to the
 * main menu item. Any other type rebuilds the left and right adapters from the fragment's dialogue
 * list, the reverse of DialogueSyncRunnable type 0. In that rebuild each fragment item is split
 * into one left entry and one right entry.
 */
package app.facetoface.handlers;

import android.util.DisplayMetrics;
import android.view.View;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.activity.FaceToFaceMainActivity;
import com.hihonor.uikit.hnbubble.widget.ArrowBubble;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;

import app.cache.AppLogger;
import app.facetoface.ui.ShowTextItemAdapter;
import app.res.StringIds;
import app.translate.util.PreferenceUtil;

import java.util.Optional;

public final class DialogueUpdateRunnable implements Runnable {
    public final int type;
    public final FaceToFaceMainActivity activity;

    public DialogueUpdateRunnable(FaceToFaceMainActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ShowTextItemAdapter adapter = activity.dialogueViews.leftAdapter;
                if (adapter != null) {
                    for (DialogueItemBean tmp : adapter.items) {
                        tmp.isSpeaking = false;
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case 1: {
                AppLogger.logInfo("FaceToFaceMainActivity", "showSwitchTips");
                // Without the menu item there is no anchor view, so no bubble is created and only
                // an error is logged.
                if (activity.menuMain == null) {
                    AppLogger.logError("FaceToFaceMainActivity", "showSwitchTips menuMain is null");
                } else {
                    HnBubbleView oldBubble = activity.switchTipsBubble;
                    // A previous bubble is dismissed before the field is overwritten.
                    if (oldBubble != null) {
                        oldBubble.dismiss();
                    }
                    // Before the bubble is built, the bottom mode is set to 0 and the
                    // change_broadcast_flag preference is stored as 2.
                    activity.updateBottomMode(0);
                    PreferenceUtil.putInt2(activity.context, "change_broadcast_flag", 2);
                    // The new bubble is kept on the activity so that a later run can dismiss it
                    // through the check above.
                    activity.switchTipsBubble = new HnBubbleView(activity, 258);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    // The menu item's id is used as a view id to find the anchor view.
                    View anchor = activity.findViewById(activity.menuMain.getItemId());
                    HnBubbleView bubble = activity.switchTipsBubble;
                    bubble.anchorView = anchor;
                    bubble.useCustomAnchor = false;
                    bubble.setMessage(activity.getString(StringIds.change_broadcast_tips));
                    // Bubble width is two thirds of the screen width
                    bubble.maxWidth = widthPixels / 3 * 2;
                    bubble.setArrowDirection(ArrowBubble.ArrowDirection.AUTO);
                    // The cancel action runs toolbar listener type 3, which selects side 1.
                    bubble.setCancelClickListener(new ToolbarClickListener(activity, 3));
                    // Shown only after every bubble field has been set.
                    bubble.startShowAnimation();
                }
                break;
            }
            default:
                // Both adapters are reset before the loop, so the rebuild replaces their contents
                // instead of appending.
                activity.dialogueViews.leftAdapter.resetItems();
                activity.dialogueViews.rightAdapter.resetItems();
                // Items are read by index from the fragment adapter, and each index must give a
                // present item, because get() is called without a check.
                int itemCount = activity.dialogueFragment.dialogueAdapter.getItemCount();
                AppLogger.logDebug("FaceToFaceMainActivity", "itemCount = " + itemCount);
                if (itemCount == 0) {
                    return;
                }
                Optional<DialogueItemBean> leftdata;
                for (int i = 0; i < itemCount; i++) {
                    leftdata = activity.dialogueFragment.dialogueAdapter.getItemAt(i);
                    // The first item of type 28, 29, 22 or 23 ends the rebuild, so that item and
                    // every later one are left out of both adapters.
                    if (leftdata.get().type == 28
                            || leftdata.get().type == 29
                            || leftdata.get().type == 22
                            || leftdata.get().type == 23) {
                        break;
                    }

                    // With show 0 the right side is updated first, with source then display text
                    // and true, and then the left side with the texts swapped and false. Otherwise
                    // the left side gets the true entry first. In both cases the entry passed true
                    // has the source text first.
                    if (leftdata.get().show == 0) {
                        activity.dialogueViews.updateRightContent(leftdata.get().srcText,
                                leftdata.get().srcLang,
                                leftdata.get().displayText,
                                leftdata.get().dstLang,
                                true);
                        activity.dialogueViews.updateLeftContent(leftdata.get().displayText,
                                leftdata.get().dstLang,
                                leftdata.get().srcText,
                                leftdata.get().srcLang,
                                false);
                    } else {
                        activity.dialogueViews.updateLeftContent(leftdata.get().srcText,
                                leftdata.get().srcLang,
                                leftdata.get().displayText,
                                leftdata.get().dstLang,
                                true);
                        activity.dialogueViews.updateRightContent(leftdata.get().displayText,
                                leftdata.get().dstLang,
                                leftdata.get().srcText,
                                leftdata.get().srcLang,
                                false);
                    }
                }
                break;
        }
    }
}
