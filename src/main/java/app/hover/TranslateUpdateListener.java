/*
 * On each frame of the grow's scaleX animator, moves the owner's view by the current hover offset
 * times the animated fraction, so the offset grows with the scale. Pointer moves during the grow
 * retarget it because the offset is reread on every frame. It also reports scale as progress, for
 * example 1.05 as 0.5.
 */
package app.hover;

import android.animation.ValueAnimator;

public final class TranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final FabHoverAnimListener owner;

    public TranslateUpdateListener(FabHoverAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.view.setTranslationX(owner.hoverTranslationX * animation.getAnimatedFraction());
        owner.view.setTranslationY(owner.hoverTranslationY * animation.getAnimatedFraction());

        if (owner.scaleCallback != null) {
            float currentProgress = Math.max(Math.min((owner.view.getScaleX() - 1f) / 0.100000024f, 1.0f), 0.0f);
            owner.scaleCallback.onHoverProgress(currentProgress);
        }
    }
}
