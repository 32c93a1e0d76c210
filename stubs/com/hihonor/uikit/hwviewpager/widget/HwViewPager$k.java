package com.hihonor.uikit.hwviewpager.widget;

import app.touch.ScrollHandler;

/**
 * Stand-in for the UI kit pager's mouse-wheel target (com.hihonor.uikit.hwviewpager): names the
 * pager a ScrollHandler pages.
 */
public final class HwViewPager$k implements ScrollHandler.PagerTarget {
    public final HwViewPager this$0;

    public HwViewPager$k(HwViewPager pager) {
        this.this$0 = pager;
    }
}
