/*
 * Switch widget with no behavior of its own; each constructor hands its arguments unchanged to the
 * matching HwSwitch constructor.
 */
package com.hihonor.magictranslate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

/**
 * hnswitch
 *
 */
public class HnSwitch extends HwSwitch {
    public HnSwitch(Context context) {
        // This form is the one used when the switch is built in code rather than inflated from
        // XML.
        super(context);
    }

    public HnSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
