package com.hihonor.uikit.phone.hwfloatingbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The root tag name of this file is
 * <mark> &lt;com.hihonor.uikit.phone.hwfloatingbutton.widget.HwFloatingButton /&gt;</mark>;
 * For use about this class, see
 * {@link com.hihonor.uikit.hwfloatingbutton.widget.HwFloatingButton}.
 */
public class HwFloatingButton extends com.hihonor.uikit.hwfloatingbutton.widget.HwFloatingButton {
    public HwFloatingButton(Context context) {
        super(context);
    }

    public HwFloatingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HwFloatingButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public String getHonorWidgetName() {
        // The simple name resolves to this subclass rather than the same-named parent, so the
        // phone package name is returned.
        return HwFloatingButton.class.getName();
    }
}
