/*
 * Page indicator that shows one dot image per page, using the selected drawable on the current
 * page and the normal drawable on the rest. setPageCount stores the count and calls rebuildDots,
 * which replaces the old dot views with fresh ones and reapplies the stored index. setPageIndex
 * clamps the index into the dot range and updates each dot's drawable. onLayout places the dots
 * itself in a centered horizontal row, so the shared layout params only serve addView.
 */
package com.hihonor.magictranslate.facetoface.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.hihonor.android.widget.ImageView;

import java.util.ArrayList;

import app.res.DimenRes;
import app.res.DrawableResources;

/**
 * pager helper spots view
 * shows one dot per page and highlights the current page
 *
 */
public class PagerHelperSpotsView extends RelativeLayout {
    public final int dotWidth;
    public final int dotHeight;
    public final Drawable selectedDrawable;
    public final Drawable normalDrawable;
    public final ArrayList<ImageView> dots;
    public final Context context;
    public final RelativeLayout.LayoutParams dotLayoutParams;
    public int pageCount;
    public int pageIndex;

    public PagerHelperSpotsView(Context context) {
        this(context, null);
    }

    public PagerHelperSpotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerHelperSpotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        pageIndex = 0;
        dotLayoutParams = new RelativeLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        dots = new ArrayList<>(10);

        selectedDrawable = context.getResources().getDrawable(DrawableResources.img_dot_navi_selected);
        normalDrawable = context.getResources().getDrawable(DrawableResources.img_dot_navi_normal);
        // Both dot sides use margin_6dp in pixels, the same value onLayout uses for the gap
        // between dots.
        dotWidth = context.getResources().getDimensionPixelSize(DimenRes.margin_6dp);
        dotHeight = context.getResources().getDimensionPixelSize(DimenRes.margin_6dp);
    }

    /**
     * recreates one dot per page and reapplies the current page index
     */
    public final void rebuildDots() {
        // With no pages, the existing dots and list are left untouched.
        if (pageCount <= 0) {
            return;
        }

        // Earlier dot views are detached from this layout before the list is cleared and rebuilt.
        for (ImageView oldDot : dots) {
            removeView(oldDot);
        }
        dots.clear();
        for (int i = 0; i < pageCount; i++) {
            ImageView dot = new ImageView(context);
            dot.setImageDrawable(normalDrawable);
            dots.add(dot);
            addView(dot, dotLayoutParams);
        }
        // Reapplying the index clamps it to the new count. For example, index 4 with a new count
        // of 3 becomes 2.
        setPageIndex(pageIndex);
    }

    /**
     * Gets the current page index
     *
     * @return Current page index
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * refresh all viewgroup
     */
    @Override
    public final void invalidate() {
        super.invalidate();
        // Each dot is detached from its parent before rebuildDots runs, so every invalidate call
        // swaps in new dot views whenever pageCount is positive. With no pages, the dots stay
        // detached but remain in the list.
        for (ImageView dot : dots) {
            dot.invalidate();
            ViewParent vp = dot.getParent();
            if (dot.getParent() != null && vp instanceof ViewGroup) {
                ((ViewGroup) vp).removeView(dot);
            }
        }
        rebuildDots();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int size = dots.size();
        int margin6dp = context.getResources().getDimensionPixelSize(
            DimenRes.margin_6dp);
        // Worked example: 3 dots, with dotWidth and margin both 18 px, and a width of 300. That
        // gives 300 - (54 + 36) = 210, so the first dot starts at 105 and the others at 141 and
        // 177, centering the row.
        int width = right - left - (dotWidth * size + margin6dp * (size - 1));
        int l = width / 2;
        int t = (getMeasuredHeight() - dotHeight) / 2;
        int r = l + dotWidth;
        int b = t + dotHeight;
        for (ImageView dot : dots) {
            dot.layout(l, t, r, b);
            l += dotWidth + margin6dp;
            r = l + dotWidth;
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Set pageCount
     *
     * @param pageCount Total number of pages
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        rebuildDots();
    }

    /**
     * Set current page index
     *
     * @param pageIndex Current page index
     */
    public void setPageIndex(int pageIndex) {
        // With no dots yet, any index of 0 or more becomes -1 and a negative one becomes 0. A
        // later rebuildDots then clamps a stored -1 to 0.
        if (pageIndex >= dots.size()) {
            pageIndex = dots.size() - 1;
        } else if (pageIndex < 0) {
            pageIndex = 0;
        }
        this.pageIndex = pageIndex;

        int tmp = 0;
        for (int size = dots.size(); tmp < size; tmp++) {
            boolean selected = (tmp == this.pageIndex);

            ImageView dot = dots.get(tmp);
            dot.setImageDrawable(selected ? selectedDrawable : normalDrawable);
        }
    }
}
