/*
 * A LinearLayout whose constructors all lead to the three-argument one, which defaults the style
 * attribute to hnBlurBasePatternStyle.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hihonor.uikit.hnblurbasepattern.R;

import theme.ThemeContextWrapper;

public class HnBlurMaskContainer extends LinearLayout {

    public HnBlurMaskContainer(Context context) {
        this(context, null);
    }
    public HnBlurMaskContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass receives the context returned by ThemeContextWrapper.wrapContext for this
        // style attribute and Theme_Magic_HnBlurBasePattern, not the caller's own context.
        super(ThemeContextWrapper.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HnBlurBasePattern), attrs, defStyleAttr);
    }

    public HnBlurMaskContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public String getHonorWidgetName() {
        return HnBlurMaskContainer.class.getName();
    }
}
