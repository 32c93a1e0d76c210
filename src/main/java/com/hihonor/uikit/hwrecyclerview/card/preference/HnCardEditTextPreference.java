package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.EditTextPreference;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * 编辑文本样式的卡片样式类。
 * 首选项作为持久字符串存储在SharedPreferences中。
 *
 */
public class HnCardEditTextPreference extends EditTextPreference {
    /**
     * Instantiates a new Card edit text preference.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardEditTextPreference(
            Context context, AttributeSet attrs,
            int defStyle) {
        // Wrapping happens before super so the EditTextPreference constructor resolves its
        // attributes under the card edit-text theme; defStyleRes is 0.
        super(ThemeContextWrapper.wrap(
                context, defStyle, R.style.Theme_Magic_HnCardEditTextPreference),
                attrs, defStyle, 0);

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // -1 stands for "not given" for hnCardType and for both divider paddings.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, -1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // The pooled TypedArray must not be used after this call.
        arr.recycle();
        boolean debug = Logger2.isDebug;
    }

    /**
     * Instantiates a new Card edit text preference.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardEditTextPreference(Context context, AttributeSet attrs) {
        // Called for XML inflation, taking its defaults from hnCardEditTextPreferenceStyle.
        this(context, attrs, R.attr.hnCardEditTextPreferenceStyle);
    }
}
