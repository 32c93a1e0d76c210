/*
 * Holds the settings of a mask view inside the bottom sheet: a corner radius and a default cover
 * color read from resources at construction, and setters for the color, the clip flag, the night
 * blur flag and the owning sheet. The path and rectangles are allocated once per instance and
 * exposed as public fields.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.uikit.hwbottomsheet.R;

/**
 * This class is an alpha mask view in a bottom sheet
 */
public class CoverAlphaView extends View {
    public final Path clipPath = new Path();

    public final RectF bounds = new RectF();

    public final RectF tempBounds = new RectF();

    /**
     * Pixel radius read once in the constructor from the same dimension resource
     * DragOuterLayoutView reads, so both views use one corner size.
     */
    public final int dragViewRadius;

    public int coverColor;

    public boolean alphaClip = true;

    public HwBottomSheet bottomSheet;

    public boolean nightBlur = false;

    public CoverAlphaView(Context context) {
        this(context, null);
    }

    public CoverAlphaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverAlphaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragViewRadius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
        coverColor = getResources().getColor(R.color.magic_mask_thin);
    }

    public String getHonorWidgetName() {
        return CoverAlphaView.class.getName();
    }

    /**
     * set bottomSheet
     *
     * @param bottomSheet bottomSheet
     */
    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    public void setCoverAlphaClip(boolean alphaClip) {
        this.alphaClip = alphaClip;
    }

    public void setCoverColor(int coverColor) {
        // Only stores the value; no invalidate is issued here.
        this.coverColor = coverColor;
    }

    public void setNightBlur(boolean nightBlur) {
        this.nightBlur = nightBlur;
    }
}
