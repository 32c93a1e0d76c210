/*
 * Forwards vertical scroll deltas from ScrollHandler to an HwScrollView, moving it by dy pixels
 * while keeping its horizontal offset; a delta with zero dy is not consumed.
 */
package app.translate.scroll;

import app.touch.ScrollHandler;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

public final class HwScrollListener implements ScrollHandler.ScrollListener
{
    public final HwScrollView scrollView;

    public HwScrollListener(HwScrollView scrollView)
    {
        this.scrollView = scrollView;
    }

    @Override
    public final boolean onScroll(float dx, float dy)
    {
        if (Float.compare(dy, 0.0f) != 0)
        {
            HwScrollView hwScrollView = scrollView;
            // The int cast truncates toward zero, so a dy of 0.7 moves nothing yet still returns
            // true.
            hwScrollView.scrollTo(hwScrollView.getScrollX(), hwScrollView.getScrollY() + (int) dy);
            return true;
        }

        return false;
    }
}
