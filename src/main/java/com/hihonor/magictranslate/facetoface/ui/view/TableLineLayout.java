/*
 * Linear layout that draws table borders over its own content with one paint, colored from
 * magic_color_secondary and as wide as line_width. The right edge at x = width and the top edge
 * are always drawn. The edge at x = 0 and the bottom edge depend on three boolean styleable
 * attributes read once in the constructor.
 */
package com.hihonor.magictranslate.facetoface.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Locale;

import app.res.ColorRes;
import app.res.DimenRes;
import app.res.StyleableRes;

/**
 * add table border
 *
 */
public class TableLineLayout extends LinearLayout {
    public final Paint linePaint;
    public final boolean hasStartLine;
    public final boolean hasEndLine;
    public final boolean hasBottomLine;

    public TableLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = null;
        try {
            attributes = context.obtainStyledAttributes(attrs, StyleableRes.TableLinearLayout);
            hasStartLine = attributes.getBoolean(StyleableRes.TableLinearLayout_startLocation, false);
            hasEndLine = attributes.getBoolean(StyleableRes.TableLinearLayout_endLocation, false);
            hasBottomLine = attributes.getBoolean(StyleableRes.TableLinearLayout_bottomLocation, false);
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(ColorRes.magic_color_secondary));
        linePaint.setStrokeWidth(getResources().getDimensionPixelSize(DimenRes.line_width));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        if (linePaint == null) {
            return;
        }

        //Vertical line 1
        canvas.drawLine(width, 0, width, height, linePaint);

        // Direction comes from the default locale, not the view's layout direction. In a
        // right-to-left locale hasEndLine controls the line at x = 0; otherwise hasStartLine does,
        // and the other flag is ignored.
        boolean isRtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
            == View.LAYOUT_DIRECTION_RTL;
        if (!isRtl && hasStartLine) {
            //Vertical line 2
            canvas.drawLine(0, 0, 0, height, linePaint);
        }
        if (isRtl && hasEndLine) {
            canvas.drawLine(0, 0, 0, height, linePaint);
        }
        //The first horizontal line
        canvas.drawLine(0, 0, width, 0, linePaint);
        if (hasBottomLine) {
            //The second horizontal line
            canvas.drawLine(0, height, width, height, linePaint);
        }
    }
}
