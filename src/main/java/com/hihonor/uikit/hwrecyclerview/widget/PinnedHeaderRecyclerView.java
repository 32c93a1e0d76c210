/*
 * Draws one pinned text header over the list, showing the label of the section that holds the
 * first visible row. The header is inflated the first time layout or drawing needs it, measured in
 * onLayout to the view's inner width, and painted over the children after each dispatchDraw.
 * Labels come from the adapter, captured in setAdapter when it implements the section indexer. The
 * isGridLayout and pinnedHeaderHidden flags gate inflation, layout and drawing alike, so a grid
 * layout manager or a hidden header means no header work at all.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.R;

public class PinnedHeaderRecyclerView extends HeaderRecyclerView {

    public TextView headerView;


    public boolean useForBlurPattern = false;
    public boolean pinnedHeaderHidden = false;
    public com.hihonor.uikit.hwrecyclerview.widget.CardSectionIndexer sectionAdapter;

    public boolean isGridLayout;


    public PinnedHeaderRecyclerView(Context context) {
        this(context, null);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(true);
    }

    public final void inflateHeader(Context context) {
        // Returning early when a header already exists makes repeated calls from onLayout and
        // dispatchDraw cheap; if the inflated root is not a TextView, headerView stays null and
        // inflation is retried on each later pass.
        if (this.headerView != null || isGridLayout || pinnedHeaderHidden) {
            return;
        }
        View child = LayoutInflater.from(context).inflate(R.layout.hwrecyclerview_alpha_section_header,
                null, false);
        if (child instanceof TextView) {
            this.headerView = (TextView) child;
            // This fixed height is what onLayout later reads back from the layout params to
            // measure the header exactly.
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelOffset(R.dimen.alpha_header_view_height));
            headerView.setLayoutParams(params);
            headerView.setBackgroundColor(getResources().getColor(R.color.magic_color_bg));
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Children are drawn first so the header is painted on top of them.
        super.dispatchDraw(canvas);
        if (isGridLayout || pinnedHeaderHidden) {
            return;
        }
        if (headerView == null) {
            inflateHeader(getContext());
        }
        if (headerView != null && sectionAdapter != null
                && getLayoutManager() != null && getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

            // Called on every frame before the section lookup.
            sectionAdapter.onCardAttached();
            // The header shows the section of the first visible row; an adapter without sections
            // (section -1 or no section array) leaves it undrawn.
            int section = sectionAdapter.getSectionForPosition(position);
            Object[] sections = sectionAdapter.getSections();
            if (sections != null && section >= 0 && section < sections.length) {
                headerView.setText(String.valueOf(sections[section]));
                headerView.draw(canvas);
            }
        }
    }


    @Override
    public String getHonorWidgetName() {
        return PinnedHeaderRecyclerView.class.getName();
    }

    public int headerWidth;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (isGridLayout || pinnedHeaderHidden) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        // Width excludes horizontal padding, e.g. right 1080, left 0 and padding 24 on each side
        // gives 1032, yet the header is still laid out from the view's own top-left corner.
        headerWidth = right - left - getPaddingLeft() - getPaddingRight();
        if (headerView == null) {
            inflateHeader(getContext());
        }
        if (headerView != null) {
            int headerWidthSpec = MeasureSpec.makeMeasureSpec(headerWidth, MeasureSpec.EXACTLY);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            int headerHeightSpec;
            // MATCH_PARENT and WRAP_CONTENT are negative, so only an explicit pixel height takes
            // this branch; otherwise the header is measured UNSPECIFIED and sizes to its text.
            if (lp != null && lp.height > 0) {
                // In blur mode the header also covers the top padding, e.g. padding 96 and height
                // 48 measure it to exactly 144.
                if (useForBlurPattern) {
                    headerHeightSpec = MeasureSpec.makeMeasureSpec(
                            getPaddingTop() + lp.height, MeasureSpec.EXACTLY);
                } else {
                    headerHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
                }
            } else {
                headerHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            headerView.measure(headerWidthSpec, headerHeightSpec);
            int headerHeight = headerView.getMeasuredHeight();
            headerView.layout(0, 0, headerWidth, headerHeight);


        }
        // Children are laid out after the header on this path too, just as on the early-return
        // path above.
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Only adapters implementing the section indexer become the label source.
        if (adapter instanceof com.hihonor.uikit.hwrecyclerview.widget.CardSectionIndexer) {
            this.sectionAdapter = (CardSectionIndexer) adapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // GridLayoutManager is a subclass of LinearLayoutManager, so without this flag
        // dispatchDraw's instanceof check would also pin headers over grids.
        if (layout instanceof GridLayoutManager) {
            isGridLayout = true;
        } else {
            isGridLayout = false;
        }
    }

    /**
     * Set whether or not the pinned header is suppressed.
     * Pinned header are enabled by default.
     */
    public void setPinnedHeaderHide(boolean suppressed) {
        pinnedHeaderHidden = suppressed;
        if (pinnedHeaderHidden) {
            // Dropping the view means re-enabling later inflates a fresh header.
            headerView = null;
        } else {
            inflateHeader(getContext());
        }
    }

    /**
     * Sets whether the header height includes the top padding, for use under a blurred bar.
     * It is set to false by default.
     */
    public void setUseForBlurPattern(boolean useForBlurPattern) {
        this.useForBlurPattern = useForBlurPattern;
    }

}
