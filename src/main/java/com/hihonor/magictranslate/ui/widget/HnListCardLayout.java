/*
 * Card container view with no behavior of its own. The one- and two-argument constructors fill in
 * null attributes and a zero style attribute, then chain to the three-argument one.
 */
package com.hihonor.magictranslate.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 卡片的容器控件，提供插入、删除、移动Item动画的支持，并定义卡片的样式。
 *
 */
public class HnListCardLayout extends com.hihonor.uikit.hwcardview.widget.HnListCardLayout {
    public HnListCardLayout(Context context) {
        this(context, null);
    }

    public HnListCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnListCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The fourth argument is 0, so the parent gets no default style resource beyond whatever
        // defStyleAttr resolves to.
        super(context, attrs, defStyleAttr, 0);
    }
}
