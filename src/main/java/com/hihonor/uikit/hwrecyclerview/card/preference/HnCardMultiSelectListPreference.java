package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.MultiSelectListPreference;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * 完备选择样式的卡片样式类。
 * 它类似于ListPreference，但它允许多个选择。
 * 选定的项目存储在持久性值集合中的SharedPreferences中。
 *
 */
public class HnCardMultiSelectListPreference extends MultiSelectListPreference {
    /**
     * Instantiates a new Card multi select list preference.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardMultiSelectListPreference(
            Context context, AttributeSet attrs,
            int defStyle) {
        // The context is wrapped with the card multi-select theme before it reaches the
        // MultiSelectListPreference constructor; defStyleRes is 0.
        super(ThemeContextWrapper.wrap(
                context, defStyle, R.style.Theme_Magic_HnCardMultiSelectListPreference),
                attrs, defStyle, 0);

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // Each attribute falls back to -1 when neither the XML nor the style sets it.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, -1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // The array is returned to its pool here, so every read must come first.
        arr.recycle();
        boolean debug = Logger2.isDebug;
    }

    /**
     * Instantiates a new Card multi select list preference.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardMultiSelectListPreference(Context context, AttributeSet attrs) {
        // Used when inflated from XML, with hnCardMultiSelectListPreferenceStyle as the default
        // style.
        this(context, attrs, R.attr.hnCardMultiSelectListPreferenceStyle);
    }
}
