/*
 * A view that shows an EventBadgeDrawable as its background, themed through a wrapped context and
 * styled by default with hwEventBadgeStyle. Each setter writes into the drawable's fields or
 * paints and then refreshes the drawable, or requests a layout when the badge's size may change.
 * onMeasure uses the suggested minimum size, which View derives from the background drawable,
 * unless a size is given exactly.
 */
package com.hihonor.uikit.hweventbadge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.uikit.hweventbadge.R;

import java.util.Locale;

import eventbadge.EventBadgeDrawable;
import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * HwEventBadge
 */
public class HwEventBadge extends View {
    /**
     * Created with each view and set as its background in the constructor.
     */
    public final EventBadgeDrawable drawable = new EventBadgeDrawable();

    /**
     * 构造函数
     *
     * @param context 参数
     */
    public HwEventBadge(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context 参数
     * @param attrs 参数
     * @param defStyleAttr 属性
     */
    public HwEventBadge(Context context, AttributeSet attrs, int defStyleAttr) {
        // The themed wrapper is passed to super, so super.getContext() below returns it and
        // attributes resolve against Theme_Magic_HwEventBadge.
        super(ThemeContextWrapper.wrapContext(context, defStyleAttr, R.style.Theme_Magic_HwEventBadge),
                attrs,
                defStyleAttr);
        drawable.loadAttributes(super.getContext(), attrs, defStyleAttr);
        setBackground(drawable);
    }

    /**
     * 构造函数
     *
     * @param context 参数
     * @param attrs 参数
     */
    public HwEventBadge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hwEventBadgeStyle);
    }

    /**
     * 获取控件名称
     *
     * @return 名称
     */
    public String getHonorWidgetName() {
        return HwEventBadge.class.getName();
    }

    /**
     * 获得小图标模式
     *
     * @return 模式
     */
    public int getMode() {
        // Returns -1 when there is no drawable.
        if (drawable != null) {
            return drawable.mode;
        } else {
            return -1;
        }
    }

    /**
     * Only EXACTLY is honored. AT_MOST and UNSPECIFIED both use the suggested minimum, even if it
     * exceeds an AT_MOST limit. For example, wrap_content with a 24 px minimum measures as 24.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int defWidth = getSuggestedMinimumWidth();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = defWidth;
        }
        int defHeight = getSuggestedMinimumHeight();
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = defHeight;
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 设置背景颜色
     *
     * @param color 参数
     */
    @Override
    public void setBackgroundColor(int color) {
        // Recolors the badge's background paint instead of replacing the background, so the badge
        // drawable stays in place.
        if (drawable != null) {
            drawable.backgroundPaint.setColor(color);
            drawable.invalidateSelf();
        }
    }

    /**
     * 设置消息数
     *
     * @param count 消息数
     */
    public void setCount(int count) {
        // Setting the current count again does nothing. A negative count is logged and not stored,
        // but the mode 2 relayout below still runs.
        if (drawable != null && drawable.count != count) {
            int maxCount = drawable.maxCount;
            if (count < 0) {
                Logger2.warn("HwEventBadgeDrawable",
                        "setBadgeCount method: param count must be equals or bigger than zero");
            } else {
                drawable.count = count;
                // 超过上限时显示为 "上限+"
                if (drawable.count <= maxCount) {
                    drawable.countText = String.format(Locale.getDefault(), "%d",
                            Integer.valueOf(drawable.count));
                } else {
                    drawable.countText = String.format(Locale.getDefault(), "%d+",
                            Integer.valueOf(maxCount));
                }
                drawable.updateContent();
            }
            // Only in mode 2 does a count change request layout and redraw here. Other modes rely
            // on updateContent.
            if (drawable.mode == 2) {
                requestLayout();
                invalidate();
            }
        }
    }

    /**
     * 设置模式
     *
     * @param mode 模式
     */
    public void setMode(int mode) {
        if (drawable != null && drawable.mode != mode) {
            drawable.mode = mode;
            drawable.updateContent();
            // A mode change re-runs onMeasure, which reads the drawable's minimum size again.
            requestLayout();
            invalidate();
        }
    }

    /**
     * 设置字体颜色
     *
     * @param color 参数
     */
    public void setTextColor(int color) {
        // Skips the redraw when the color is unchanged.
        if (drawable == null || drawable.textPaint.getColor() == color) {
            return;
        }
        drawable.textPaint.setColor(color);
        drawable.invalidateSelf();
    }
}
