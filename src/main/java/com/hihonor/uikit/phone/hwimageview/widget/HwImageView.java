/*
 * Phone-package image view that forwards construction to its parent, names itself by its own fully
 * qualified class name, and supplies a new BaseWrapper as its generic-motion handler.
 */
package com.hihonor.uikit.phone.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.touch.GenericMotionHandler;
import wrapper.BaseWrapper;

/**
 * The root tag name of this file is <mark>&lt;com.hihonor.uikit.phone.hwimageview.widget.HwImageView /&gt;</mark>;
 * For use about this class, see {@link com.hihonor.uikit.hwimageview.widget.HwImageView}.
 */
public class HwImageView extends com.hihonor.uikit.hwimageview.widget.HwImageView {
    /**
     * Passes a null AttributeSet to the two-argument constructor, so no XML attributes are
     * applied.
     */
    public HwImageView(Context context) {
        this(context, null);
    }

    public HwImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HwImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    /**
     * Final, so subclasses keep this handler; a new BaseWrapper is made on each call.
     */
    @Override
    public final GenericMotionHandler createGenericMotionHandler() {
        getContext();
        return new BaseWrapper();
    }
}
