package com.hihonor.uikit.hwfloatingactionbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Stand-in for the UI kit's floating action button (com.hihonor.uikit.hwfloatingactionbutton, not
 * served by any registry): a platform ImageButton that records whether it is shown (J).
 */
public class HwFloatingActionButton extends ImageButton {
    public boolean J = true;

    public HwFloatingActionButton(Context context) {
        super(context);
    }

    public HwFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        J = visibility == VISIBLE;
    }
}
