/*
 * Draws only a soft shadow: a transparent rounded rectangle centred in the view, whose paint
 * carries a shadow layer. Its width comes from the static parentWidth that setParentWidth picks.
 * Its height and corner radius are fixed dp values converted through FaceToFaceState.dp2pxBottom,
 * and the size cached in onMeasure gives the centre. Each new instance overwrites the static
 * appContext, and setParentWidth converts with it, so an instance must exist before setParentWidth
 * is called.
 */
package com.hihonor.magictranslate.facetoface.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.translate.util.FaceToFaceState;

import app.res.ColorRes;
import app.res.DimenRes;

public class ButtonShadowView extends View {
    public static int parentWidth;
    @SuppressLint({"StaticFieldLeak"})
    public static Context appContext;
    public int measuredHeight;

    public int measuredWidth;

    public Paint shadowPaint;

    public int shadowColor;

    public int shadowOffsetY;

    public RectF shadowRect;

    public int shadowRadius;

    public ButtonShadowView(Context context) {
        this(context, null);
    }

    public ButtonShadowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ButtonShadowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        appContext = context;
        // Layer type 2 is View.LAYER_TYPE_SOFTWARE, so the shadow layer set in onDraw is rendered
        // on a software layer.
        setLayerType(2, null);
        // Paint, rect and radii are set up only for a non-null context; onDraw needs all of them.
        if (appContext != null) {
            shadowRadius = getResources().getDimensionPixelOffset(DimenRes.margin_10dp);
            shadowOffsetY = getResources().getDimensionPixelOffset(DimenRes.margin_xs);
            shadowPaint = new Paint(1);
            shadowPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setAntiAlias(true);
            shadowRect = new RectF();
            setShadowColor(getResources().getColor(ColorRes.fore_clock_shadow));
        }
    }

    public static void setParentWidth(boolean z) {
        if (z) {
            parentWidth = FaceToFaceState.dp2pxBottom(appContext, 226);
        } else {
            parentWidth = FaceToFaceState.dp2pxBottom(appContext, 174);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centre comes from the size cached in onMeasure, so a draw before the first measure uses
        // 0,0 as the centre.
        int i = measuredWidth / 2;
        int i2 = measuredHeight / 2;
        int i3 = parentWidth / 2;
        int i4 = FaceToFaceState.dp2pxBottom(appContext, 54) / 2;
        float radius = (float) FaceToFaceState.dp2pxBottom(appContext, 84);
        // Example: a 400x200 view, parentWidth 300 and a 54 dp height that converts to 100 give
        // the rect (50, 50, 350, 150).
        shadowRect.set((float) (i - i3), (float) (i2 - i4), (float) (i + i3), (float) (i2 + i4));
        // Colour 0 is fully transparent, so the fill itself is invisible and only the offset blur
        // of the shadow layer shows.
        shadowPaint.setColor(0);
        shadowPaint.setShadowLayer((float) shadowRadius, 0.0f, (float) shadowOffsetY, shadowColor);
        RectF rectF = shadowRect;
        float f = radius / 2.0f;
        canvas.drawRoundRect(rectF, f, f, shadowPaint);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setShadowColor(int i) {
        shadowColor = i;
    }
}
