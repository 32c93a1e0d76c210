package com.hihonor.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import app.touch.ScrollHandler;

/**
 * Stand-in for the UI kit's pager (com.hihonor.uikit.hwviewpager, not served by any registry): an
 * AndroidX ViewPager that can be locked, pages one step left or right, and pages on mouse-wheel
 * scrolls through its ScrollHandler.
 */
public class HwViewPager extends ViewPager {
    private boolean scrollable = true;
    private int scrollState = SCROLL_STATE_IDLE;
    private ScrollHandler genericEventDetector;

    public HwViewPager(Context context) {
        this(context, null);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    /** Whether the pager is at its edge in the direction of dx (it cannot page that way). */
    public static boolean a(HwViewPager pager, float dx, float dy) {
        return !pager.scrollable || !pager.canScrollHorizontally(dx > 0.0f ? 1 : -1);
    }

    /** The pager's scroll state (SCROLL_STATE_IDLE, _DRAGGING or _SETTLING). */
    public static int a(HwViewPager pager) {
        return pager.scrollState;
    }

    @Override
    public HwPagerAdapter getAdapter() {
        return (HwPagerAdapter) super.getAdapter();
    }

    public String getHonorWidgetName() {
        return HwViewPager.class.getName();
    }

    public ScrollHandler createGenericEventDetector() {
        return new ScrollHandler(getContext());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (genericEventDetector == null) {
            genericEventDetector = createGenericEventDetector();
            genericEventDetector.pagerTarget = new HwViewPager$k(this);
        }
        return genericEventDetector.handleScroll(event) || super.onGenericMotionEvent(event);
    }

    public boolean pageLeft() {
        if (getCurrentItem() <= 0) {
            return false;
        }
        setCurrentItem(getCurrentItem() - 1, true);
        return true;
    }

    public boolean pageRight() {
        HwPagerAdapter adapter = getAdapter();
        if (adapter == null || getCurrentItem() >= adapter.getCount() - 1) {
            return false;
        }
        setCurrentItem(getCurrentItem() + 1, true);
        return true;
    }

    /** Share of a page width a drag must pass to turn the page. */
    public float getPageThreshold() {
        return 0.5f;
    }

    /** This stand-in has no endless mode. */
    public boolean isSupportLoop() {
        return false;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable && super.onTouchEvent(event);
    }
}
