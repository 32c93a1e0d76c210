/*
 * Sets a UserInputTextView's text from a dialogue item, picking srcText or displayText by a mode
 * fixed at construction, always the opposite field to what DialogueAltTextConsumer shows for the
 * same mode.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.view.UserInputTextView;

import java.util.function.Consumer;

/**
 * 内容文本
 */
public final class DialogueTextConsumer implements Consumer {
    /**
     * Mode selects the field in accept; the item is held by reference, so later changes to its
     * texts show on the next accept.
     */
    public final int mode;
    public final DialogueItemBean item;

    public DialogueTextConsumer(DialogueItemBean dialogueItemBean, int i) {
        this.mode = i;
        this.item = dialogueItemBean;
    }

    @Override
    public final void accept(Object obj) {
        // Modes 0 and 2 show srcText; 1, 3 and any other value show displayText. The argument is
        // cast, so it must be a UserInputTextView.
        switch (this.mode) {
            case 0:
                DialogueItemBean dialogueItemBean = this.item;
                Context context = FaceToFaceFragment.appContext;
                ((UserInputTextView) obj).setText(dialogueItemBean.srcText);
                return;
            case 1:
                DialogueItemBean dialogueItemBean2 = this.item;
                int i = SimultaneousFragment.DEFAULT_MODE;
                ((UserInputTextView) obj).setText(dialogueItemBean2.displayText);
                return;
            case 2:
                ((UserInputTextView) obj).setText(this.item.srcText);
                return;
            case 3:
                ((UserInputTextView) obj).setText(this.item.displayText);
                return;
            default:
                ((UserInputTextView) obj).setText(this.item.displayText);
                return;
        }
    }
}
