package app.card.interpolator;

import android.view.animation.PathInterpolator;

/**
 * Stand-in for the UI kit's card clip interpolator: a standard ease-in-out curve.
 */
public class CardInterpolator extends PathInterpolator {
    public CardInterpolator() {
        super(0.2f, 0.0f, 0.2f, 1.0f);
    }
}
