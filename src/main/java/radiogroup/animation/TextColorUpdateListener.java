/*
 * On each animation frame, applies the animator's current value to the text view as its text
 * colour.
 */
package radiogroup.animation;

import android.animation.ValueAnimator;
import android.widget.TextView;

import logging.Logger2;

public final class TextColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView view;

    public void onAnimationUpdate(ValueAnimator currentAnimator) {
        if (currentAnimator == null) {
            Logger2.logError("HnRadioGroup",
                    "Object currentAnimator in getAnimatedValue should not be null.");
        } else {
            // The cast requires the animator to produce Integer values, as ValueAnimator.ofArgb or
            // ofInt do. Any other value type throws ClassCastException.
            int color = ((Integer) currentAnimator.getAnimatedValue()).intValue();

            view.setTextColor(color);
        }
    }

    public TextColorUpdateListener(final TextView view) {
        super();
        this.view = view;
    }
}
