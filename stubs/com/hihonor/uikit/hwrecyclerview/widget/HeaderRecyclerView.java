package com.hihonor.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the UI kit's list with header rows (com.hihonor.uikit.hwrecyclerview): its
 * adapter puts a number of header rows before the items.
 */
public class HeaderRecyclerView extends HwRecyclerView {
    public HeaderRecyclerView(Context context) {
        super(context);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** An adapter whose first getHeadersCount() positions are header rows. */
    public abstract static class HeaderAdapter<VH extends ViewHolder> extends Adapter<VH> {
        /** The adapter of the items after the header rows. */
        public Adapter innerAdapter;

        public abstract int getHeadersCount();
    }
}
