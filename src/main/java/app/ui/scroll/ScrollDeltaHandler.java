/*
 * Scroll listener that moves a horizontal scroll view by the reported delta while keeping its
 * vertical offset unchanged.
 */
package app.ui.scroll;

import com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView;

import app.touch.ScrollHandler;

public final class ScrollDeltaHandler implements ScrollHandler.ScrollListener {
    public final HwHorizontalScrollView scrollView;

    public ScrollDeltaHandler(final HwHorizontalScrollView v) {
        scrollView = v;
    }

    @Override
    public final boolean onScroll(final float deltaX, final float deltaY) {
        HwHorizontalScrollView v = scrollView;
        final int smoothScrollDeltaMax = HwHorizontalScrollView.e;
        int scrollX = scrollView.getScrollX();
        int scrollY = scrollView.getScrollY();
        // Horizontal scrolling uses the vertical delta when there is no horizontal one
        if (Float.compare(deltaX, 0.0f) != 0) {
            // The int cast truncates toward zero, so a delta of 3.7 moves 3 pixels and a delta of
            // 0.5 moves nothing.
            v.scrollTo(scrollX + (int) deltaX, scrollY);
        } else {
            v.scrollTo(scrollX + (int) deltaY, scrollY);
        }
        // Returns true for every delta, including zero.
        return true;
    }
}
