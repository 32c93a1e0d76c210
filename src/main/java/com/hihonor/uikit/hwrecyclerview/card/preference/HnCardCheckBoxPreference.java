package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.CheckBoxPreference;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * 复选框样式的卡片样式类。
 *
 */
public class HnCardCheckBoxPreference extends CheckBoxPreference {
    /**
     * Instantiates a new Card check box preference.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardCheckBoxPreference(
            Context context, AttributeSet attrs,
            int defStyle) {
        // The context is wrapped with this card's default theme before super, and defStyleRes is
        // 0, so no extra style resource fills gaps.
        super(ThemeContextWrapper.wrap(
                context, defStyle, R.style.Theme_Magic_HnCardCheckBoxPreference),
                attrs, defStyle, 0);

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // -1 is the value used when hnCardType is absent; the divider paddings use -1 the same
        // way.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, -1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // TypedArray instances are pooled, so it is recycled as soon as reading is done.
        arr.recycle();
        boolean debug = Logger2.isDebug;
    }

    /**
     * Instantiates a new Card check box preference.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardCheckBoxPreference(Context context, AttributeSet attrs) {
        // Used by XML inflation; the card's style attribute supplies the defaults.
        this(context, attrs, R.attr.hnCardCheckBoxPreferenceStyle);
    }
}
