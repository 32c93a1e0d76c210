/*
 * Phone-package horizontal scroll view that forwards construction to its parent, names itself by
 * its own fully qualified class name, and builds its scroll handler as a ContextBridge over this
 * view's context.
 */
package com.hihonor.uikit.phone.hwhorizontalscrollview.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.touch.ScrollHandler;
import wrapper.ContextBridge;

/**
 * The root tag name of this file is <mark>&lt;com.hihonor.uikit.phone.hwhorizontalscrollview.widget
 * .HwHorizontalScrollView /&gt;</mark>;
 * For use about this class,
 * see {@link com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView}.
 */
public class HwHorizontalScrollView extends com.hihonor.uikit.hwhorizontalscrollview.widget.HwHorizontalScrollView {

    /**
     * Delegates with a null AttributeSet, so a view built in code gets no XML attributes.
     */
    public HwHorizontalScrollView(Context context) {
        this(context, null);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HwHorizontalScrollView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public String getHonorWidgetName() {
        return HwHorizontalScrollView.class.getName();
    }

    /**
     * Final, so subclasses keep this handler; each call returns a new bridge bound to the current
     * context.
     */
    @Override
    public final ScrollHandler createScrollHandler() {
        return new ContextBridge(getContext());
    }
}
