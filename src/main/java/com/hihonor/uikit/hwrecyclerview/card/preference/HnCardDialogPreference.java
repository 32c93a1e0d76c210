package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.hihonor.uikit.hwrecyclerview.R;

import logging.Logger2;
import theme.ThemeContextWrapper;

/**
 * 普通对话框样式的卡片样式类。
 *
 */
public class HnCardDialogPreference extends DialogPreference {
    /**
     * Instantiates a new Card dialog preference.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardDialogPreference(
            Context context, AttributeSet attrs,
            int defStyle) {
        // The wrapped context carries the card dialog theme into the DialogPreference constructor,
        // with defStyleRes 0.
        super(ThemeContextWrapper.wrap(
                context, defStyle, R.style.Theme_Magic_HnCardDialogPreference),
                attrs, defStyle, 0);

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // Absent attributes read as -1, for the card type and both divider paddings alike.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, -1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        // Recycled right after reading, since the array comes from a shared pool.
        arr.recycle();
        boolean debug = Logger2.isDebug;
    }

    /**
     * Instantiates a new Card dialog preference.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardDialogPreference(Context context, AttributeSet attrs) {
        // Inflation entry point; defaults come from hnCardDialogPreferenceStyle.
        this(context, attrs, R.attr.hnCardDialogPreferenceStyle);
    }
}
