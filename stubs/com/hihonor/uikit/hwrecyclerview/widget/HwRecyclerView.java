package com.hihonor.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.OverScroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the UI kit's list widget (com.hihonor.uikit.hwrecyclerview, not served by any
 * registry): an AndroidX RecyclerView with the over-fling and spring-back state its helpers use.
 * Over-fling flings the list itself; spring-back moves it by a translation.
 */
public class HwRecyclerView extends RecyclerView {
    public final int[] nestedScrollConsumed = new int[2];
    public final int[] nestedScrollOffset = new int[2];
    public final Rect tempRect = new Rect();
    public final OverFlingHelper overFlingHelper = new OverFlingHelper(this);
    public boolean overFlingEnabled;
    public Animator springBackAnimator;
    public int springBackState;
    public Runnable pendingRunnable;
    public int pendingPosition = NO_POSITION;
    /** The multiple-choice helper; none until the list is put in a choice mode. */
    public CardEffectHost s1;
    private final OverScroller scroller;

    public HwRecyclerView(Context context) {
        this(context, null);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new OverScroller(context);
    }

    public static OverScroller getScroller(HwRecyclerView recyclerView) {
        return recyclerView.scroller;
    }

    public String getHonorWidgetName() {
        return HwRecyclerView.class.getName();
    }

    public boolean canOverFling() {
        return overFlingEnabled;
    }

    /** Offers the scroll to the nested-scrolling parent first; consumed gets what it took. */
    public boolean dispatchNestedScrollAndConsume(int dx, int dy, int type, int[] consumed, int[] offset) {
        return dispatchNestedPreScroll(dx, dy, consumed, offset, type);
    }

    public void flingWithOverScroll(float velocityX, float velocityY) {
        fling(Math.round(velocityX), Math.round(velocityY));
    }

    public void resetScrollState(boolean stopScroll) {
        if (stopScroll) {
            stopScroll();
        }
        applySpringBackOffset(0.0f);
    }

    /** Shifts the content by the spring-back offset along the scroll axis. */
    public void applySpringBackOffset(float offset) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && layoutManager.canScrollHorizontally()) {
            setTranslationX(offset);
        } else {
            setTranslationY(offset);
        }
    }

    public void onSpringBackStart() {
        springBackState = 1;
    }

    public void onSpringBackEnd() {
        springBackState = 0;
        applySpringBackOffset(0.0f);
    }

    /** Blur grade of the list's background: this stand-in draws none. */
    public int getViewBlurGrade() {
        return 0;
    }

    /** An item view that narrows the bounds its selection highlight covers. */
    public interface ItemSelectionBoundsAdjuster {
        void adjustListItemSelectionBounds(Rect outRect);
    }

    /** Continues a fling past the list's end along one axis (0 horizontal, 1 vertical). */
    public static final class OverFlingHelper {
        private final HwRecyclerView recyclerView;

        OverFlingHelper(HwRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        public void fling(int axis, float velocity) {
            int v = Math.round(velocity);
            recyclerView.fling(axis == 0 ? v : 0, axis == 1 ? v : 0);
        }
    }
}
