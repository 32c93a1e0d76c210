/*
 * Provides the row view for an alphabet-indexed list, with a section header view and an inner
 * container that callers fill with row content. onFinishInflate finds both by id, so the two
 * fields and getInnerViewContainer return null until the view has been inflated from XML.
 * adjustListItemSelectionBounds lets the list keep its selection highlight off a visible header.
 */
package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hihonor.uikit.hwrecyclerview.R;

/**
 * 字母索引列表的条目视图
 */
public class AlphaIndexerRecyclerItemView extends LinearLayout implements HwRecyclerView.ItemSelectionBoundsAdjuster {

    public View sectionText;

    public LinearLayout innerViewContainer;

    public AlphaIndexerRecyclerItemView(Context context) {
        this(context, null);
    }

    public AlphaIndexerRecyclerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaIndexerRecyclerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 获取 innerView容器对象
     *
     * @return innerView 保存注入内容的容器对象
     */
    public LinearLayout getInnerViewContainer() {
        return innerViewContainer;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Looked up only here, so a view built in code without inflation keeps both fields null.
        sectionText = findViewById(R.id.section_text);
        innerViewContainer = findViewById(R.id.inner_view_container);
    }

    @Override
    public final void adjustListItemSelectionBounds(Rect outRect) {
        // With a null rect or no header view, the bounds stay unchanged.
        if (outRect != null && sectionText != null) {
            if (sectionText.getVisibility() == VISIBLE) {
                // Example: with a visible 48 px header, top 0 becomes 48, so the highlight starts
                // below the header. A hidden or gone header leaves the bounds as they are.
                outRect.top += sectionText.getHeight();
            }
        }
    }

    public String getHonorWidgetName() {
        return AlphaIndexerRecyclerItemView.class.getName();
    }
}
