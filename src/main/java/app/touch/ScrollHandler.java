/*
 * Routes mouse-wheel events to at most one target, tried in this order: the view pager, the seek
 * bar, then the ScrollListener. Listener scrolls are scaled by the system scroll factors and the
 * setSpeed multiplier. The position of the first listener-consumed scroll is kept in lastX and
 * lastY. handleTouch accepts later events only at that exact position and clears it otherwise.
 */
package app.touch;

import android.content.Context;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.hihonor.uikit.hwseekbar.widget.HwSeekBar;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager$k;

import seekbar.SeekBarScrollTarget;

/**
 * ScrollHandler
 */
public class ScrollHandler {

    public PagerTarget pagerTarget = null;

    public SeekBarTarget seekBarTarget = null;

    public ScrollListener scrollListener = null;

    /**
     * A lastX and lastY of -1 together mean no position is recorded.
     */
    public float lastX = -1;

    public float lastY = -1;

    /**
     * Pixels per wheel unit, read once from ViewConfiguration in the constructor.
     */
    public float scaledHorizontalFactor = 0;

    public float scaledVerticalFactor = 0;

    /**
     * Multiplies both scaled factors for listener scrolls only. The pager and the seek bar ignore
     * it.
     */
    public float scaleMultiplier = 1.0f;

    /**
     * Interface to ViewPager
     */
    public interface PagerTarget {

    }

    /**
     * Interface to SeekBar
     */
    public interface SeekBarTarget {

    }

    /**
     * Interface to scroll view in other cases
     */
    public interface ScrollListener {
        /**
         * onScroll
         *
         * @param x x
         * @param y y
         * @return boolean
         */
        boolean onScroll(float x, float y);
    }

    /**
     * Constructor
     *
     * @param context context
     */
    public ScrollHandler(Context context) {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        scaledHorizontalFactor = viewConfiguration.getScaledHorizontalScrollFactor();
        scaledVerticalFactor = viewConfiguration.getScaledVerticalScrollFactor();
    }

    /**
     * Scale mouse scroll distance
     *
     * @param speed scroll speed
     */
    public final void setSpeed(int speed) {
        // Speed 0 gives 1.5 and 2 gives 0.5; any other value, negative ones included, gives 1.0.
        // Example: factor 64, multiplier 1.5 and v -1 give distY 96.
        if (speed == 0) {
            scaleMultiplier = 1.5f;
        } else if (speed == 2) {
            scaleMultiplier = 0.5f;
        } else {
            scaleMultiplier = 1.0f; // Keeps the distance scroll same.
        }
    }

    /**
     * Handles a scroll event at the position of the last handled scroll
     *
     * @param mouseEvent mouseEvent
     * @return boolean
     */
    public final boolean handleTouch(MotionEvent mouseEvent) {
        if (scrollListener == null) {
            return false;
        }
        // Without a recorded position, handleTouch never handles the event.
        if (Float.compare(lastX, -1) == 0 && Float.compare(lastY, -1) == 0) {
            return false;
        }
        float x = mouseEvent.getX();
        float y = mouseEvent.getY();
        // The zero margins accept only the exact recorded point. Example: lastX 120 and x 120.5
        // clear the record and return false.
        if (lastX - 0 > x || x > (lastX + 0) || lastY - 0 > y || y > (lastY + 0)) {
            lastX = -1;
            lastY = -1;
            return false;
        }
        // handleScroll may still route to the pager or the seek bar before the listener.
        if (handleScroll(mouseEvent)) {
            return true;
        }
        return false;
    }

    /**
     * handle mouse roll event
     *
     * @param mouseEvent mouseEvent
     * @return boolean
     */
    public final boolean handleScroll(MotionEvent mouseEvent) {
        // Only pointer-class ACTION_SCROLL events are handled.
        if (!mouseEvent.isFromSource(InputDevice.SOURCE_CLASS_POINTER)
                || mouseEvent.getAction() != MotionEvent.ACTION_SCROLL) {
            return false;
        }
        float h = mouseEvent.getAxisValue(MotionEvent.AXIS_HSCROLL);
        float v = mouseEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (Float.compare(h, 0.0f) == 0 && Float.compare(v, 0.0f) == 0) {
            return false;
        }
        // Horizontal scroll wins, and vertical is negated. Example: h 0 and v -1 give dist 1,
        // which pages right.
        float dist = Float.compare(h, 0.0f) == 0 ? -v : h;
        if (pagerTarget != null) {
            HwViewPager pager = ((HwViewPager$k) pagerTarget).this$0;
            // Unless the pager consumes the event, the event falls through to the seek bar and
            // listener checks.
            if (!HwViewPager.a(pager, dist, 0.0F) && HwViewPager.a(pager) == 0) {
                if (dist > 0.0F) {
                    pager.pageRight();
                } else {
                    pager.pageLeft();
                }
                return true;
            }
        }
        if (seekBarTarget != null) {
            // The int casts drop fractions, so h 0.5 gives distX 0.
            int distX = (int) -h;
            int distY = (int) v;
            HwSeekBar seekBar = ((SeekBarScrollTarget) seekBarTarget).seekBar;
            seekBar.r = true;
            // With no horizontal movement the vertical amount is used. A horizontal amount is
            // negated when t() is true.
            if (Float.compare(distX, 0.0F) == 0) {
                distX = distY;
            } else if (seekBar.t()) {
                distX = -distX;
            }
            Runnable runnable = seekBar.M0;
            if (runnable != null) {
                seekBar.removeCallbacks(runnable);
            }
            int stepSize = seekBar.c ? Math.round(seekBar.v) : 1;
            HwSeekBar.b_2 changeListener = seekBar.p0;
            if (changeListener != null) {
                changeListener.c(seekBar);
            }
            if (seekBar.f) {
                if (seekBar.y0) {
                    seekBar.v();
                } else {
                    seekBar.w();
                }
            }
            // Example: stepSize 5, distX 2 and progress 40 give 50.
            int progress = distX * stepSize + seekBar.getProgress();
            int width = seekBar.getWidth();
            int height = seekBar.getHeight();
            int paddingLeft = seekBar.getPaddingLeft();
            int paddingRight = seekBar.getPaddingRight();
            int availableWidth = width - paddingLeft - paddingRight;
            // The width subtracts the horizontal paddings and the height the vertical ones.
            int availableHeight = height - seekBar.getPaddingTop() - seekBar.getPaddingBottom();
            // z0 picks whether height or width is checked. A non-positive size sets the minimum
            // instead of calling d.
            if (seekBar.z0) {
                if (availableHeight <= 0) {
                    seekBar.setProgress(seekBar.getMin());
                } else {
                    seekBar.d(progress, true);
                }
            } else if (availableWidth <= 0) {
                seekBar.setProgress(seekBar.getMin());
            } else {
                seekBar.d(progress, true);
            }
            seekBar.postDelayed(runnable, 500L);
            // Every event that reaches a set seek bar is consumed.
            return true;
        }
        if (scrollListener != null) {
            // Math.round: factor 64, multiplier 1 and h 0.3 give 19.2, which rounds to 19.
            int distX = Math.round(scaledHorizontalFactor * scaleMultiplier * h);
            int distY = Math.round(scaledVerticalFactor * scaleMultiplier * -v);
            if (scrollListener.onScroll(distX, distY)) {
                // Only the first consumed scroll is recorded. Later ones keep that point until
                // handleTouch clears it.
                if (lastX < 0 || lastY < 0) {
                    lastX = mouseEvent.getX();
                    lastY = mouseEvent.getY();
                }
                return true;
            }
        }
        // This is reached when the listener is null or declines the scroll.
        return false;
    }
}
