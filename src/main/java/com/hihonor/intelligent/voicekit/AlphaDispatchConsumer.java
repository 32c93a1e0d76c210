/*
 * Applies a stored integer to the accept argument in one of five ways, chosen by a kind code. Kind
 * 0 hands the integer, with a TTS cache task, to TtsCacheManager.applyTtsStatus, and every other
 * kind treats it as a drawable alpha.
 */
package com.hihonor.intelligent.voicekit;

import android.graphics.drawable.Drawable;

import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteBigCircleView;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FastDeleteSmallCircleView;

import java.util.function.Consumer;

public final class AlphaDispatchConsumer implements Consumer {
    public final int alpha;
    public final int kind;

    public AlphaDispatchConsumer(int alpha, int kind) {
        this.kind = kind;
        this.alpha = alpha;
    }

    @Override
    public final void accept(Object object) {
        int kind = this.kind;
        int alpha = this.alpha;
        switch (kind) {
            case 0:
                TtsCacheManager.applyTtsStatus(alpha, (TtsCacheTask) object);
                return;
            case 1:
                Drawable drawable = (Drawable) object;
                int defaultAlpha = FastDeleteBigCircleView.BigCircleAlphaProperty.DEFAULT_ALPHA;
                // Kinds 1 and 3 set the complement, so an alpha of 55 becomes 200, while kind 2
                // and the default set the value unchanged. For alpha inside 0..255, both forms
                // stay within the range setAlpha accepts.
                drawable.setAlpha(255 - alpha);
                return;
            case 2:
                Drawable drawable2 = (Drawable) object;
                int defaultAlpha2 = FastDeleteBigCircleView.BigCircleAlphaProperty.DEFAULT_ALPHA;
                drawable2.setAlpha(alpha);
                return;
            case 3:
                Drawable drawable3 = (Drawable) object;
                int defaultAlpha3 = FastDeleteSmallCircleView.SmallCircleAlphaProperty.DEFAULT_ALPHA;
                drawable3.setAlpha(255 - alpha);
                return;
            default:
                Drawable drawable4 = (Drawable) object;
                int defaultAlpha4 = FastDeleteSmallCircleView.SmallCircleAlphaProperty.DEFAULT_ALPHA;
                drawable4.setAlpha(alpha);
                return;
        }
    }
}
