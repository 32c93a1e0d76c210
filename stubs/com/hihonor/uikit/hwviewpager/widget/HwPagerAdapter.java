package com.hihonor.uikit.hwviewpager.widget;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Stand-in for the UI kit's pager adapter (com.hihonor.uikit.hwviewpager): an AndroidX PagerAdapter.
 */
public abstract class HwPagerAdapter extends PagerAdapter {
}
