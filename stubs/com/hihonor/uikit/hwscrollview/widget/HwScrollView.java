package com.hihonor.uikit.hwscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Stand-in for the UI kit's scroll view (com.hihonor.uikit.hwscrollview, not served by any
 * registry): a platform ScrollView.
 */
public class HwScrollView extends ScrollView {
    public HwScrollView(Context context) {
        super(context);
    }

    public HwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether the padding area counts as seen by the user (the blur pattern pads the view under its bars). */
    public void setPaddingAreaVisibleToUser(boolean visible) {
        paddingAreaVisible = visible;
    }

    public boolean paddingAreaVisible = true;
}
