package com.hihonor.uikit.hwsubtab.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the UI kit's sub-tab bar (com.hihonor.uikit.hwsubtab, not served by any registry):
 * a horizontally scrolling strip of tabs, with the listener type its users implement.
 */
public class HwSubTabWidget extends HorizontalScrollView {
    public HwSubTabWidget(Context context) {
        super(context);
    }

    public HwSubTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told about sub-tab changes; its users declare no callbacks. */
    public interface a_2 {
    }
}
