/*
 * Phone-package edit text that passes each constructor straight to its parent, reports its own
 * class name as the widget name, and supplies a fresh ViewBridge as its focus-key handler.
 */
package com.hihonor.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

import app.touch.FocusKeyHandler;
import wrapper.ViewBridge;

/**
 * HwEditText
 */
public class HwEditText extends com.hihonor.uikit.hwedittext.widget.HwEditText {
    public HwEditText(Context context) {
        super(context);
    }

    public HwEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public HwEditText(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public String getHonorWidgetName() {
        return HwEditText.class.getName();
    }

    /**
     * Final, so subclasses cannot swap the handler; each call builds a new ViewBridge.
     */
    @Override
    public final FocusKeyHandler createSearchEventListener() {
        getContext();
        return new ViewBridge();
    }
}
