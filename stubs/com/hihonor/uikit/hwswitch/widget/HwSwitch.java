package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * Stand-in for the UI kit's switch (com.hihonor.uikit.hwswitch, not served by any registry): a
 * platform Switch with the paint its colour animation updates (A) and its animating flag (d0);
 * the track takes the colour its animation sets.
 */
public class HwSwitch extends Switch {
    public final Paint A = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean d0;
    /** The track drawable the colour animation tints. */
    public Drawable b;

    public HwSwitch(Context context) {
        this(context, null);
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.switchStyle);
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        b = getTrackDrawable();
    }

    public void setTrackColor(int color) {
        setTrackTintList(ColorStateList.valueOf(color));
    }
}
