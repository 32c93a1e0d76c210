package com.hihonor.uikit.hncardpattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the UI kit's card pattern layout (com.hihonor.uikit.hncardpattern, not served by
 * any registry): a vertical LinearLayout whose named child views (viewIdNames, comma-separated
 * id names) are hidden or shown together (hideViews) by HnCardIdVisibilityTask.
 */
public class HnCardLayout extends LinearLayout {
    public final Context context;
    public String viewIdNames;
    public boolean hideViews;
    public boolean isRelayoutNeeded;

    public HnCardLayout(Context context) {
        this(context, null);
    }

    public HnCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /** Lays the card out again after its children's visibility changed. */
    public static void refreshLayout(HnCardLayout layout) {
        layout.isRelayoutNeeded = false;
        layout.requestLayout();
        layout.invalidate();
    }
}
