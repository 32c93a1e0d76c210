package com.hihonor.uikit.hwhorizontalscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.touch.ScrollHandler;
import app.ui.scroll.ScrollDeltaHandler;

/**
 * Stand-in for the UI kit's horizontal scroll view (com.hihonor.uikit.hwhorizontalscrollview, not
 * served by any registry): a platform HorizontalScrollView that scrolls on mouse-wheel events
 * through its ScrollHandler.
 */
public class HwHorizontalScrollView extends HorizontalScrollView {
    /** Largest distance, in pixels, one wheel step scrolls smoothly. */
    public static int e = 500;
    private ScrollHandler scrollHandler;

    public HwHorizontalScrollView(Context context) {
        this(context, null);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public String getHonorWidgetName() {
        return HwHorizontalScrollView.class.getName();
    }

    public ScrollHandler createScrollHandler() {
        return new ScrollHandler(getContext());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (scrollHandler == null) {
            scrollHandler = createScrollHandler();
            scrollHandler.scrollListener = new ScrollDeltaHandler(this);
        }
        return scrollHandler.handleScroll(event) || super.onGenericMotionEvent(event);
    }
}
