package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * 持久开关样式的卡片样式类。
 *
 */
public class HnCardSwitchPreference extends SwitchPreference {
    /**
     * Instantiates a new Card switch preference.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardSwitchPreference(
            Context context, AttributeSet attrs,
            int defStyle) {
        // Wrapping applies the card switch theme before the SwitchPreference constructor reads its
        // attributes; defStyleRes is 0.
        super(ThemeContextWrapper.wrap(
                context, defStyle, R.style.Theme_Magic_HnCardSwitchPreference),
                attrs, defStyle, 0);

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // A missing card type or divider padding comes back as -1.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, -1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // Recycled after the last read; the pooled array must not be touched afterwards.
        arr.recycle();
        boolean debug = Logger2.isDebug;
    }

    /**
     * Instantiates a new Card switch preference.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardSwitchPreference(Context context, AttributeSet attrs) {
        // Inflation constructor, with hnCardSwitchPreferenceStyle as the default style attribute.
        this(context, attrs, R.attr.hnCardSwitchPreferenceStyle);
    }
}
