/*
 * Shows a delete-target ring as two stacked layers: a fixed background drawable below and the
 * drawable passed to setImageDrawable on top. Both layers start fully transparent. The property
 * from getAlphaAnimProp fades them together by giving each layer the same alpha and redrawing.
 * Once the layer stack exists, getDrawable reports only the top layer, so callers see the drawable
 * they supplied rather than the wrapper.
 */
package com.hihonor.magictranslate.ui.floatball.view.floatball;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.IntProperty;
import android.widget.ImageView;

import java.util.Optional;

import app.res.DrawableResources;

/**
 * 删除大外环视图封装类
 *
 */
public class FastDeleteBigCircleView extends ImageView {
    public static final int initialState = 0;

    public static final int DEFAULT_ALPHA = 0;

    public LayerDrawable layerDrawable;

    public BigCircleAlphaProperty alphaProperty;

    public FastDeleteBigCircleView(Context context) {
        this(context, null);
    }

    public FastDeleteBigCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastDeleteBigCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @SuppressWarnings("JDWarningBack")
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // A null canvas is skipped instead of being passed to the superclass drawing code.
        if (canvas != null) {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public Drawable getDrawable() {
        if (layerDrawable == null) {
            return super.getDrawable();
        }
        return layerDrawable.getDrawable(1);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // The layer stack is built on the first call and reused afterwards; both slots are
        // overwritten just below, so the initial array only fixes the count at two layers.
        layerDrawable = (LayerDrawable) Optional.ofNullable(layerDrawable).orElseGet(() -> new LayerDrawable(new Drawable[] {
            null, drawable
        }));

        Drawable bottomDrawable = getResources().getDrawable(DrawableResources.delete_big_background);
        // Alpha 0 on both layers keeps the ring invisible until the alpha property raises it,
        // within Drawable's 0 to 255 range.
        Optional.ofNullable(bottomDrawable).ifPresent(bottom -> bottom.setAlpha(BigCircleAlphaProperty.DEFAULT_ALPHA));
        Optional.ofNullable(drawable).ifPresent(top -> top.setAlpha(BigCircleAlphaProperty.DEFAULT_ALPHA));

        layerDrawable.setDrawable(0, bottomDrawable);
        layerDrawable.setDrawable(1, drawable);
        super.setImageDrawable(layerDrawable);
    }

    /**
     * description 获取图标改变透明度的属性
     */
    public IntProperty<FastDeleteBigCircleView> getAlphaAnimProp() {
        return Optional.ofNullable(alphaProperty).orElseGet(() -> new BigCircleAlphaProperty());
    }

    // 删除图标改变透明度的内部类
    @SuppressWarnings("JDSwitchDefaultLastCheck")
    public final class BigCircleAlphaProperty extends IntProperty<FastDeleteBigCircleView> {
        public static final int DEFAULT_ALPHA = 0;

        /**
         * description create instance BigCircleAlphaProperty
         */
        public BigCircleAlphaProperty() {
            super("alpha");
        }

        @Override
        public final Integer get(FastDeleteBigCircleView fastDeleteBigCircleView) {
            // The top layer's alpha is the current value, with 0 returned before any drawable has
            // been set.
            return Optional.ofNullable(layerDrawable).map(drawable -> drawable.getDrawable(1)).map(Drawable::getAlpha)
                .orElse(DEFAULT_ALPHA);
        }

        @Override
        public final void setValue(FastDeleteBigCircleView fastDeleteBigCircleView, int alpha) {
            // Acts on the enclosing view's layers, not on the view argument; setValue(v, 128)
            // leaves both layers at 128, and invalidate schedules the redraw.
            Optional.ofNullable(layerDrawable).map(layerDrawable -> layerDrawable.getDrawable(0))
                .ifPresent(drawable -> drawable.setAlpha(alpha));
            Optional.ofNullable(layerDrawable).map(layerDrawable -> layerDrawable.getDrawable(1))
                .ifPresent(drawable -> drawable.setAlpha(alpha));
            invalidate();
        }

    }
}
