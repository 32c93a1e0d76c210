package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the UI kit's switch (com.hihonor.uikit.hwswitch, not served by any registry): a
 * platform Switch with the paint its colour animation updates (A) and its animating flag (d0).
 */
public class HwSwitch extends Switch {
    public final Paint A = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean d0;

    public HwSwitch(Context context) {
        super(context);
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
