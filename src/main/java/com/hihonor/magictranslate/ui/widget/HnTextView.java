/*
 * Text view with no behavior of its own; each constructor hands its arguments unchanged to the
 * matching HwTextView constructor.
 */
package com.hihonor.magictranslate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * hntextview
 *
 */
public class HnTextView extends HwTextView {
    public HnTextView(Context context) {
        // This form is the one used when the view is built in code rather than inflated from XML.
        super(context);
    }

    public HnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
