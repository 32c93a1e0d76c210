package drawable;

import app.ui.PlaceholderDrawable;

/**
 * Hears that a placeholder drawable changed (PlaceholderDrawable.delegate; HwFloatingButton sets it
 * on its placeholder icon).
 */
public interface DrawableListener {
    void onDrawableChanged(PlaceholderDrawable placeholderDrawable);
}
