/*
 * Draws the floating ball's backdrop in two parts. A rounded rectangle is built lazily and set as
 * the view background on attach. When the image content is itself a GradientDrawable, a filled
 * shape in the border colour with a soft shadow is also drawn beneath the image. The cached
 * background keeps the corner radius it had when first built, which is 0 for a view created in
 * code without inflation.
 */
package com.hihonor.magictranslate.ui.floatball.view.floatball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.res.ColorRes;
import app.res.DimenRes;

/**
 * 浮球背景布局
 *
 */
public class FloatBallBackgroundView extends ImageView {
    public final Paint borderPaint;

    public RectF outerBounds;

    public RectF innerBounds;

    public GradientDrawable backgroundDrawable;

    /**
     * 圆角半径
     */
    public int cornerRadius = 0;

    public FloatBallBackgroundView(Context context) {
        this(context, null, 0);
    }

    public FloatBallBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatBallBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // Anti-aliased paint in the border colour, with a 20px shadow blur centred under the shape
        // and no offset.
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(getContext().getColor(ColorRes.float_ball_border));
        borderPaint.setShadowLayer(20f, 0, 0, getContext().getColor(ColorRes.shadow_color));
    }

    private GradientDrawable getGradientDrawable() {
        // Built once and cached, so later changes to cornerRadius do not reach it; eight radii are
        // passed because each corner takes an x and a y radius.
        if (backgroundDrawable == null) {
            int ringWidth = getResources().getDimensionPixelSize(DimenRes.float_ball_icon_width);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(getContext().getColor(ColorRes.float_ball_bg));
            drawable.setStroke(ringWidth, getContext().getColor(ColorRes.float_ball_border));
            int radius = cornerRadius;
            drawable.setCornerRadii(new float[] {
                radius, radius, radius, radius, radius, radius, radius, radius});
            backgroundDrawable = drawable;
        }
        return backgroundDrawable;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        setBackground(getGradientDrawable());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        Drawable drawable = getDrawable();
        if (outerBounds == null) {
            outerBounds = new RectF();
        }
        if (innerBounds == null) {
            innerBounds = new RectF();
        }
        final int fixedPoint = 2;
        // Half sizes come from a right shift; for a width of 101, cx is 50 and the outer rect
        // spans 0 to 100.
        int cx = getWidth() >> 1;
        int cy = getHeight() >> 1;
        if (drawable instanceof GradientDrawable) {
            canvas.save();
            outerBounds.left = cx * 0f;
            outerBounds.right = cx * (float) fixedPoint;
            outerBounds.top = cy * 0f;
            outerBounds.bottom = cy * (float) fixedPoint;
            // The inner rect is a near-zero square at the centre, so drawDoubleRoundRect fills
            // almost the whole outer rounded rect with the border paint, using the image
            // drawable's own corner radii for both outlines.
            innerBounds.left = cx - 0.00001f;
            innerBounds.right = cx;
            innerBounds.top = cy - 0.00001f;
            innerBounds.bottom = cy;
            float[] cornerRadii = ((GradientDrawable) drawable).getCornerRadii();
            canvas.drawDoubleRoundRect(outerBounds, cornerRadii, innerBounds, cornerRadii, borderPaint);
            canvas.restore();
        }
        // The image is drawn after the filled shape, so it sits on top.
        super.onDraw(canvas);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The corner radius comes from the ball icon size dimension; onDraw also creates the
        // bounds if this method never ran.
        cornerRadius = getContext().getResources().getDimensionPixelSize(DimenRes.ball_icon_size);
        outerBounds = new RectF();
        innerBounds = new RectF();
    }

}
