/*
 * When an indicator animation ends, the indicator's edges snap to the target text view's real left
 * and right bounds.
 */
package radiogroup.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;

public final class IndicatorBoundsListener extends AnimatorListenerAdapter {

    public final HnRadioGroup group;

    public final TextView view;

    public void onAnimationEnd(Animator animation) {
        TextView textView = view;

        super.onAnimationEnd(animation);

        // A null view or one with zero width leaves the indicator edges as the animation left
        // them.
        if (textView != null && textView.getWidth() > 0) {
            group.indicatorLeft = textView.getLeft();
            group.indicatorRight = textView.getRight();
        }
    }

    public IndicatorBoundsListener(final HnRadioGroup hnRadioGroup, final TextView view) {
        super();

        this.group = hnRadioGroup;
        this.view = view;
    }
}
