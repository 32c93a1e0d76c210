package com.hihonor.uikit.hwcardview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the UI kit's list card container (com.hihonor.uikit.hwcardview, not served by any
 * registry): a vertical platform LinearLayout whose children are the card's rows.
 */
public class HnListCardLayout extends LinearLayout {
    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
    }
}
