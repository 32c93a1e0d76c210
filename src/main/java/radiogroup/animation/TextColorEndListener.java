/*
 * At the end of the animation, sets the text view to the target colour, so it finishes on exactly
 * that colour whatever the last frame drew.
 */
package radiogroup.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.TextView;

public final class TextColorEndListener extends AnimatorListenerAdapter {

    public final TextView view;

    public final int textColor;

    public void onAnimationEnd(Animator animation) {
        view.setTextColor(textColor);
    }

    public TextColorEndListener(final TextView view, int textColor) {
        super();

        this.view = view;
        this.textColor = textColor;
    }
}
