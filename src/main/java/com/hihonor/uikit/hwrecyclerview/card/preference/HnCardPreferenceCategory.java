package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.hihonor.uikit.hwrecyclerview.R;

import app.cache.AppLogger;
import theme.ThemeContextWrapper;

/**
 * 在PreferenceCategory中为组首选项提供逻辑分组的容器。
 *
 */
public class HnCardPreferenceCategory extends PreferenceCategory {
    public final BoundsRunnable updateRunnable;

    public final AppLogger orderHelper;

    public final Handler handler;

    /**
     * Instantiates a new Card preference category.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public HnCardPreferenceCategory(
            Context context, AttributeSet attrs,
            int defStyle) {
        // The category's theme is applied through the wrapped context before super.
        super(ThemeContextWrapper.wrap(context, defStyle, R.style.Theme_Magic_HnCardPreferenceCategory),
                attrs, defStyle, 0);
        // The Handler binds to the constructing thread's looper, so queued updates run on that
        // thread.
        handler = new Handler();
        updateRunnable = new BoundsRunnable();

        TypedArray arr = context.obtainStyledAttributes(
                attrs, R.styleable.HwCardPreference, defStyle, 0);
        // The default here is 1, not the -1 used by the other card classes, so a category without
        // hnCardType passes 1 to AppLogger.
        int cardType = arr.getInt(
                R.styleable.HwCardPreference_hnCardType, 1);
        // 卡片左侧缩进，暂未使用
        int cardDividerPaddingStart = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingStart, -1);
        // 卡片右侧缩进， 暂未使用
        int cardDividerPaddingEnd = arr.getDimensionPixelSize(
                R.styleable.HwCardPreference_hnDividerPaddingEnd, -1);
        arr.recycle();
        // Built after recycle, from the value read above.
        orderHelper = new AppLogger(cardType);
    }

    /**
     * Instantiates a new Card preference category.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HnCardPreferenceCategory(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnCardPreferenceCategoryStyle);
    }

    /**
     * Removing before posting leaves at most one pending run, so repeated calls collapse into one
     * update on a later loop pass, after super.notifyHierarchyChanged() has returned.
     */
    @Override
    public final void notifyHierarchyChanged() {
        final Handler handler = this.handler;
        final BoundsRunnable updateRunnable = this.updateRunnable;
        handler.removeCallbacks(updateRunnable);
        handler.post(updateRunnable);
        super.notifyHierarchyChanged();
    }

    /**
     * Scans the children from the front and then from the back, each scan stopping at the first
     * child that is visible.
     */
    private final class BoundsRunnable implements Runnable {
        @Override
        public final void run() {
            final HnCardPreferenceCategory group = HnCardPreferenceCategory.this;
            group.orderHelper.getClass();
            // The size is read once for the forward scan; the backward scan reads it again.
            final int count = group.getPreferenceCount();
            int i;
            for (i = 0; i < count; i++) {
                Preference pref = group.getPreference(i);
                if (pref.isVisible()) {
                    break;
                }
            }
            for (i = group.getPreferenceCount() - 1; i >= 0; i--) {
                Preference pref = group.getPreference(i);
                if (pref.isVisible()) {
                    break;
                }
            }
        }
    }
}
