/*
 * Draws an HnShadow drawable and adds twice the shadow elevation to its measured height, leaving
 * room below the content. When its size changes and a shadow target is set, the drawable is sized
 * to the target's measured width plus the spread on each side and shifted to stay horizontally
 * centered.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.hihonor.uikit.hweffect.engine.HnShadow;

/**
 * CoverShadowView is an internally used view.
 */
public class CoverShadowView extends View {
    public final HnShadow shadow;

    public final int elevationPadding;

    public View shadowTarget;

    public float horizontalOffset;

    public CoverShadowView(Context context) {
        this(context, null);
    }

    public CoverShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadow = new HnShadow(this, attrs, defStyleAttr, false);
        // Must run after shadow is assigned, since getShadowElevation reads it; the cast
        // truncates, e.g. 12.8 becomes 12.
        elevationPadding = (int) getShadowElevation();
    }

    public String getHonorWidgetName() {
        return CoverShadowView.class.getName();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(horizontalOffset, 0);
        shadow.drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The shifted edges only reach View.onLayout; the view's own frame is already set by its
        // parent.
        super.onLayout(changed, left, top - elevationPadding, right, bottom - elevationPadding);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == oldw && h == oldh) {
            return;
        }
        if (shadowTarget != null) {
            // Spread on each side, e.g. elevation 20 and offsetY 4 give 24; with w 1080 and target
            // width 1000, horizontalOffset is 40 - 24 = 16 and the drawable width is 1048.
            int offset = (int) (shadow.drawable.elevation + shadow.drawable.offsetY);
            horizontalOffset = ((w - shadowTarget.getMeasuredWidth()) >>> 1) - offset;
            shadow.setDrawableBounds(2 * offset + shadowTarget.getMeasuredWidth(), h);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only the sizes of the specs are used, whatever their mode; a 600 px height becomes 648
        // with an elevation padding of 24.
        int bottomPadding = elevationPadding * 2;
        setMeasuredDimension(width, height + bottomPadding);
    }

    /**
     * get the elevation value of shadow layer.
     *
     * @return the ShadowElevation value
     */
    public float getShadowElevation() {
        return shadow.drawable.elevation;
    }

    public void setUsedInLauncher(boolean isUsed) {
    }
}
