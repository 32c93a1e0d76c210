package com.hihonor.uikit.phone.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the UI kit's phone floating action button (com.hihonor.uikit.phone.hwfloatingactionbutton).
 */
public class HwFloatingActionButton extends com.hihonor.uikit.hwfloatingactionbutton.widget.HwFloatingActionButton {
    public HwFloatingActionButton(Context context) {
        super(context);
    }

    public HwFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
