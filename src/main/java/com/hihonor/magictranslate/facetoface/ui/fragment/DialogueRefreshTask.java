/*
 * Clears the dialogue adapter and refills it from a list of stored dialogue items. Each item is
 * rebuilt as a finished, non-animated bean whose type and show flag depend on the bilingual
 * setting. Items of three excluded types, and items whose display text is empty, are skipped. Each
 * kept bean goes through replaceCurrent and a row-change notification, and then the default tips
 * are hidden.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.text.TextUtils;

import app.cache.AppLogger;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runnable that rebuilds the dialogue adapter from a list of items,
 * filtering bilingual content by mode.
 */
public final class DialogueRefreshTask implements Runnable {
    public final FaceToFaceDialogueFragment fragment;
    public final ArrayList items;
    /**
     * Decides which stored show value counts as the source side when items are rebuilt.
     */
    public final boolean bilingual;

    public DialogueRefreshTask(FaceToFaceDialogueFragment fragment, ArrayList items, boolean bilingual) {
        this.fragment = fragment;
        this.items = items;
        this.bilingual = bilingual;
    }

    @Override
    public final void run() {
        FaceToFaceDialogueFragment f = fragment;
        // The reset runs before the empty check, so an empty list leaves the adapter cleared and
        // the tips untouched.
        f.dialogueAdapter.resetItems();
        ArrayList list = items;
        int itemCount = list.size();
        AppLogger.d("FaceToFaceDialogueFragment", "itemCount = " + itemCount);
        if (itemCount == 0) {
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            DialogueItemBean resultBean = (DialogueItemBean) it.next();
            int itemType = resultBean.type;
            if (itemType == 30 || itemType == 19 || itemType == 18) {
                continue;
            }
            int show = resultBean.show;
            String srcText = resultBean.srcText;
            String dstText = resultBean.displayText;
            String srcLang = resultBean.srcLang;
            String dstLang = resultBean.dstLang;
            boolean isTargetBoolean = bilingual;
            // isSource is 0 when the show flag matches the mode, meaning bilingual with show 1 or
            // not bilingual with show 0. For example, bilingual true with show 0 gives 1, so the
            // new bean gets type 16 and show 1.
            int isSource = ((isTargetBoolean && show == 1) || (!isTargetBoolean && show == 0)) ? 0 : 1;
            AppLogger.i("FaceToFaceDialogueFragment", "updateDialogBilingualContent");
            if (TextUtils.isEmpty(dstText)) {
                continue;
            }
            DialogueItemBean bean = new DialogueItemBean(dstText);
            bean.srcText = srcText;
            bean.isFinalString = true;
            bean.isSpeaking = false;
            bean.isNeedShowAnimator = false;
            bean.dstLang = dstLang;
            bean.srcLang = srcLang;
            if (isSource != 0) {
                bean.type = 16;
                bean.show = 1;
            } else {
                bean.type = 17;
                bean.show = 0;
            }
            // The row notified is the last index, computed from the item count read before
            // replaceCurrent is called.
            int position = f.dialogueAdapter.items.size();
            AppLogger.i("FaceToFaceDialogueFragment", "reset size: " + position);
            if (f.dialogueAdapter != null) {
                f.dialogueAdapter.replaceCurrent(bean);
                f.dialogueAdapter.notifyItemChanged(position - 1);
            }
            f.hideDefaultTips();
        }
    }
}
