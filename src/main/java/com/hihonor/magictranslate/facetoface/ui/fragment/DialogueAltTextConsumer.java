/*
 * Sets a UserInputTextView's text from a dialogue item, picking displayText or srcText by a mode
 * fixed at construction; for each mode it shows the opposite field to DialogueTextConsumer.
 */
package com.hihonor.magictranslate.facetoface.ui.fragment;

import android.content.Context;

import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.view.UserInputTextView;

import java.util.function.Consumer;

/**
 * Implements the raw Consumer, so accept takes Object and casts it; anything but a
 * UserInputTextView throws ClassCastException.
 */
public final class DialogueAltTextConsumer implements Consumer {
    public final int mode;
    public final DialogueItemBean item;

    public DialogueAltTextConsumer(DialogueItemBean dialogueItemBean, int i) {
        this.mode = i;
        this.item = dialogueItemBean;
    }

    @Override
    public final void accept(Object obj) {
        // Modes 0 and 2 show displayText; 1, 3 and any other value show srcText, so mode 7, for
        // example, falls to default and shows srcText.
        switch (this.mode) {
            case 0:
                DialogueItemBean dialogueItemBean = this.item;
                Context context = FaceToFaceFragment.appContext;
                ((UserInputTextView) obj).setText(dialogueItemBean.displayText);
                return;
            case 1:
                DialogueItemBean dialogueItemBean2 = this.item;
                int i = SimultaneousFragment.DEFAULT_MODE;
                ((UserInputTextView) obj).setText(dialogueItemBean2.srcText);
                return;
            case 2:
                ((UserInputTextView) obj).setText(this.item.displayText);
                return;
            case 3:
                ((UserInputTextView) obj).setText(this.item.srcText);
                return;
            default:
                ((UserInputTextView) obj).setText(this.item.srcText);
                return;
        }
    }
}
