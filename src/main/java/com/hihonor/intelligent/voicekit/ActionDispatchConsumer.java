/*
 * Picks one of several unrelated actions by an integer code fixed at construction, so one Consumer
 * type can stand in for many small lambdas. Each call to accept casts its argument to the type
 * that code expects. It then either forwards the argument to an error or listener method, marks a
 * dialogue item as not speaking, recolours a text view, or sets a drawable's alpha. Passing an
 * object of the wrong type for the chosen code throws ClassCastException.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.translate.util.PhoneStateManager;
import app.res.ColorRes;
import app.cache.AppLogger;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.magictranslate.facetoface.bean.DialogueItemBean;
import com.hihonor.magictranslate.facetoface.ui.fragment.FaceToFaceFragment;
import com.hihonor.magictranslate.facetoface.ui.view.UserInputTextView;
import com.hihonor.magictranslate.ui.floatball.view.FloatBallWindowView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteBigCircleView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteSmallCircleView;

import java.util.function.Consumer;

public final class ActionDispatchConsumer implements Consumer {
    /**
     * Selects the branch in accept: values 0 to 10 each have their own case, and any other value
     * falls to the default, which makes a drawable fully opaque.
     */
    public final int action;

    public ActionDispatchConsumer(int action) {
        this.action = action;
    }

    @Override
    public final void accept(Object object) {
        switch (this.action) {
            case 0:
                SpeechOfflineRecognizerWrapper.onUploadStreamError((EventListener) object);
                return;
            case 1:
                TtsCacheManager.markReRequestCloud((TtsCacheTask) object);
                return;
            case 2:
                DialogueItemBean dialogueItemBean = (DialogueItemBean) object;
                Context context = FaceToFaceFragment.appContext;
                // Codes 2 and 3 do the same thing: they clear the item's speaking flag and nothing
                // else.
                dialogueItemBean.isSpeaking = false;
                return;
            case 3:
                DialogueItemBean dialogueItemBean2 = (DialogueItemBean) object;
                Context context2 = FaceToFaceFragment.appContext;
                dialogueItemBean2.isSpeaking = false;
                return;
            // Codes 4 and 7 both apply the primary text colour, while 5 and 6 apply other colour
            // resources.
            case 4:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.magic_color_text_primary));
                return;
            case 5:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.simultaneous_default_tips));
                return;
            case 6:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.simultaneous_play_1));
                return;
            case 7:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.magic_color_text_primary));
                return;
            case 8:
                ((PhoneStateManager.PhoneStateListener) object).onCallStarted();
                return;
            case 9:
                ((FloatBallWindowView.FloatBallClickCallBack) object).onDoubleClick();
                return;
            case 10:
                Drawable drawable = (Drawable) object;
                int defaultAlpha = FastDeleteBigCircleView.DEFAULT_ALPHA;
                // Code 10 hides the drawable completely (alpha 0), while the default branch shows
                // it fully (alpha 255).
                drawable.setAlpha(0);
                return;
            default:
                Drawable drawable2 = (Drawable) object;
                int defaultAlpha2 = FastDeleteSmallCircleView.DEFAULT_ALPHA;
                drawable2.setAlpha(255);
                return;
        }
    }
}
