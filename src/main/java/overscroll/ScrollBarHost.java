/*
 * Lets a scroll bar read and set a view's scroll offset and receive its over-scroll events.
 */
package overscroll;

public interface ScrollBarHost {
    int getScrollOffset();

    void setScrollOffset(int offset);

    void setViewOverScrollListenerForScrollBar(OverScrollListener listener);
}
