package com.hihonor.uikit.hwcolumnsystem.widget;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Stand-in for the UI kit's layout grid (com.hihonor.uikit.hwcolumnsystem, not served by any
 * registry): 4 columns below 600 dp of width, 8 below 840 dp, else 12, with 24 dp margins and
 * gutters; a widget is suggested the width of 3 columns on the 4-column grid and 4 otherwise.
 */
public class HwColumnSystem {
    private static final float MARGIN_DP = 24.0f;
    private static final float GUTTER_DP = 24.0f;
    private int columnType;
    private int totalColumns = 4;
    private int gutter;
    private float columnWidth;

    public HwColumnSystem(Context context) {
        updateConfigation(context);
    }

    public void setColumnType(int columnType) {
        this.columnType = columnType;
    }

    public void updateConfigation(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        updateConfigation(context, metrics.widthPixels, metrics.heightPixels, metrics.density);
    }

    public void updateConfigation(Context context, int width, int height, float density) {
        float widthDp = width / density;
        totalColumns = widthDp < 600.0f ? 4 : widthDp < 840.0f ? 8 : 12;
        gutter = Math.round(GUTTER_DP * density);
        float content = width - 2 * MARGIN_DP * density - (totalColumns - 1) * gutter;
        columnWidth = Math.max(0.0f, content / totalColumns);
    }

    public int getTotalColumnCount() {
        return totalColumns;
    }

    public int getGutter() {
        return gutter;
    }

    public float getSingleColumnWidth() {
        return columnWidth;
    }

    public int getSuggestWidth() {
        int span = totalColumns == 4 ? 3 : 4;
        return Math.round(span * columnWidth + (span - 1) * gutter);
    }
}
