/*
 * An action code fixed at construction selects what accept does with its argument. The actions
 * are: report an empty-file error to a listener, clear a TTS task's audio, clear a dialogue item's
 * speaking flag, recolour a text view, unregister the phone-state receiver, forward a call-ended,
 * single-click or timeout callback, or set a drawable's alpha. Each branch casts the argument to
 * the type its code expects, so a mismatched object throws ClassCastException. Codes 0 to 12 each
 * have their own case, and any other code takes the default.
 */
package com.hihonor.intelligent.voicekit;

import android.content.Context;
import android.graphics.drawable.Drawable;

import floatball.BallHideTimeOutListener;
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

public final class ReverseActionDispatchConsumer implements Consumer {
    public final int action;

    public ReverseActionDispatchConsumer(int action) {
        this.action = action;
    }

    @Override
    public final void accept(Object object) {
        switch (this.action) {
            case 0:
                SpeechOfflineRecognizerWrapper.onEmptyFileError((EventListener) object);
                return;
            case 1:
                TtsCacheManager.clearAudio((TtsCacheTask) object);
                return;
            case 2:
                // Codes 2 and 3 behave identically: both only mark the dialogue item as not
                // speaking.
                DialogueItemBean dialogueItemBean = (DialogueItemBean) object;
                Context context = FaceToFaceFragment.appContext;
                dialogueItemBean.isSpeaking = false;
                return;
            case 3:
                DialogueItemBean dialogueItemBean2 = (DialogueItemBean) object;
                Context context2 = FaceToFaceFragment.appContext;
                dialogueItemBean2.isSpeaking = false;
                return;
            // Code 4 uses the primary text colour, codes 5 and 7 the default tips colour, and code
            // 6 a play colour.
            case 4:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.magic_color_text_primary));
                return;
            case 5:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.simultaneous_default_tips));
                return;
            case 6:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.simultaneous_play_2));
                return;
            case 7:
                ((UserInputTextView) object).setTextColor(AppLogger.getColor(ColorRes.simultaneous_default_tips));
                return;
            case 8:
                Context context3 = (Context) object;
                // Unregistering a receiver that is not registered throws IllegalArgumentException.
                // Catching and logging it lets a repeated or early unregister pass without
                // crashing.
                try {
                    context3.unregisterReceiver(PhoneStateManager.receiver);
                    return;
                } catch (IllegalArgumentException e) {
                    AppLogger.log("PhoneStateChangeManager", "unregisterReceiver Exception");
                    return;
                }
            case 9:
                ((PhoneStateManager.PhoneStateListener) object).onCallEnded();
                return;
            case 10:
                ((FloatBallWindowView.FloatBallClickCallBack) object).onSingleClick();
                return;
            // Code 11 forwards a float-ball hide timeout to its listener.
            case 11:
                ((BallHideTimeOutListener) object).onTimeOut();
                return;
            case 12:
                Drawable drawable = (Drawable) object;
                int defaultAlpha = FastDeleteBigCircleView.DEFAULT_ALPHA;
                // Code 12 makes the drawable fully opaque (255), and the default makes it fully
                // transparent (0).
                drawable.setAlpha(255);
                return;
            default:
                Drawable drawable2 = (Drawable) object;
                int defaultAlpha2 = FastDeleteSmallCircleView.DEFAULT_ALPHA;
                drawable2.setAlpha(0);
                return;
        }
    }
}
