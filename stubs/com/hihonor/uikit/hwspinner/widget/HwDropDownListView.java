package com.hihonor.uikit.hwspinner.widget;

import android.content.Context;

import androidx.core.widget.AutoScrollHelper;
import android.widget.ListView;

/**
 * Stand-in for the UI kit's drop-down list (com.hihonor.uikit.hwspinner, not served by any
 * registry): the platform ListView shown by HwListPopupWindow. e says whether the selection
 * highlight is hidden, f is the item pressed by a forwarded touch, c scrolls the list while a
 * forwarded touch drags at its edge.
 */
public class HwDropDownListView extends ListView {
    public boolean e;
    public int f = -1;
    public AutoScrollHelper c;

    public HwDropDownListView(Context context) {
        super(context, null, android.R.attr.dropDownListViewStyle);
    }

    /** Hides or shows the selection highlight (hidden while the user touches the list). */
    public void setListSelectionHidden(boolean hidden) {
        e = hidden;
    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();
    }
}
