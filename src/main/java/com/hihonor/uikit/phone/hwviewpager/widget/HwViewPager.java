/*
 * Subclass of the uikit view pager that keeps all three constructors unchanged and overrides two
 * hooks: the generic event detector becomes a ContextBridge built from the view's own context, and
 * the reported widget name becomes this subclass's fully qualified class name.
 */
package com.hihonor.uikit.phone.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.touch.ScrollHandler;

import wrapper.ContextBridge;

public class HwViewPager extends com.hihonor.uikit.hwviewpager.widget.HwViewPager {
    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final ScrollHandler createGenericEventDetector() {
        return new ContextBridge(getContext());
    }

    @Override
    public String getHonorWidgetName() {
        return HwViewPager.class.getName();
    }
}
