package com.hihonor.uikit.hwrecyclerview.widget;

import android.view.View;

/**
 * This class implements AppBarFinder, and it is convenient for different appBar finder to inherit.
 */
public abstract class BaseAppBarFinder implements AppBarFinder {
    public View appBarView;

    /**
     * Returns the app bar related to anchor, or null when none is found.
     */
    public abstract View findAppBar(View anchor);

}
