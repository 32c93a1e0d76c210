package overscroll;

import android.view.View;

/**
 * Callbacks for showing and hiding the view returned by getOverScrollView.
 */
public interface OverScrollView {
    void onShow();

    void onHide();

    View getOverScrollView();

    /** The top pattern's mask view, below which the blur pattern lays out its mask container. */
    View getMaskView();

    /** Lays out the top pattern's mask again when the blur pattern's mask container changes. */
    void applyMaskLayout();

    /** Updates the top pattern's search view. */
    void updateSearchView();
}
