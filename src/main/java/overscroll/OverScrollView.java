package overscroll;

import android.view.View;

/**
 * Callbacks for showing and hiding the view returned by getOverScrollView.
 */
public interface OverScrollView {
    void onShow();

    void onHide();

    View getOverScrollView();
}
