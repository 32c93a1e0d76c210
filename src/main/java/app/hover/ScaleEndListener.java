/*
 * Sets the owner's view to exactly 1.1 scale when the grow set ends, which also happens when
 * startScaleDown cancels it, so the shrink starts from 1.1.
 */
package app.hover;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleEndListener extends AnimatorListenerAdapter {

    public final FabHoverAnimListener owner;

    public ScaleEndListener(FabHoverAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // 确保最终缩放为1.1倍
        owner.view.setScaleX(1.1f);
        owner.view.setScaleY(1.1f);
    }
}
