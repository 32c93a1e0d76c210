package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * 普通样式的卡片样式类。
 *
 */
public class HnCardPreference extends Preference {
    /**
     * Instantiates a new Card preference.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardPreference(
            Context context, AttributeSet attrs,
            int defStyle) {
        // The plain Preference constructor receives the context wrapped with the card theme, with
        // defStyleRes 0.
        super(ThemeContextWrapper.wrap(
                context, defStyle, R.style.Theme_Magic_HnCardPreference), attrs, defStyle, 0);
        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // Missing attributes read as -1 for the type and both paddings.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, -1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // Recycled straight after reading, as TypedArray comes from a pool.
        arr.recycle();
        boolean debug = Logger2.isDebug;
    }

    /**
     * Instantiates a new Card preference.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardPreference(Context context, AttributeSet attrs) {
        // XML inflation path; defaults come from hnCardPreferenceStyle.
        this(context, attrs, R.attr.hnCardPreferenceStyle);
    }
}
