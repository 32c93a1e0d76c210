package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.ListPreference;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * 列表对话框样式的卡片样式类。
 *
 */
public class HnCardListPreference extends ListPreference {
    /**
     * Instantiates a new Card list preference.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardListPreference(
            Context context, AttributeSet attrs,
            int defStyle) {
        // The ListPreference constructor receives the context wrapped with the card list theme,
        // with defStyleRes 0.
        super(ThemeContextWrapper.wrap(
                context, defStyle, R.style.Theme_Magic_HnCardListPreference),
                attrs, defStyle, 0);

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // -1 is returned when the card type or either divider padding is not set.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, -1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // Recycled once all three values have been read.
        arr.recycle();
        boolean debug = Logger2.isDebug;
    }

    /**
     * Instantiates a new Card list preference.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardListPreference(Context context, AttributeSet attrs) {
        // Inflation constructor; hnCardListPreferenceStyle provides the default attributes.
        this(context, attrs, R.attr.hnCardListPreferenceStyle);
    }
}
