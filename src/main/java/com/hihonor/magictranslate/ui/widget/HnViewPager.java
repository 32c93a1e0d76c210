/*
 * View pager with no behavior of its own; each constructor hands its arguments unchanged to the
 * matching HwViewPager constructor.
 */
package com.hihonor.magictranslate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwviewpager.widget.HwViewPager;

/**
 * hnviewpager
 *
 */
public class HnViewPager extends HwViewPager {
    public HnViewPager(Context context) {
        // This form is the one used when the pager is built in code rather than inflated from XML.
        super(context);
    }

    public HnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
