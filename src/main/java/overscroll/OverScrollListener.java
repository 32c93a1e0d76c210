/*
 * Callbacks for the start, movement and end of an over-scroll.
 */
package overscroll;

public interface OverScrollListener {
    void onOverScrollStart();

    void onOverScrollEnd();

    void onOverScrollMove(float distance);
}
