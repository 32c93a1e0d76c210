/*
 * Inner-ring counterpart of the big ring view: a fixed small background drawable sits below
 * whatever drawable is set, and both begin transparent. The property from getAlphaAnimProp fades
 * the two layers in step. getDrawable returns the top layer once the stack exists, and the plain
 * ImageView drawable otherwise.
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
 * 删除小内环视图封装类
 *
 */
public class FastDeleteSmallCircleView extends ImageView {
    public static final int initialState = 0;

    public static final int DEFAULT_ALPHA = 0;

    public LayerDrawable layerDrawable;

    public SmallCircleAlphaProperty alphaProperty;

    public FastDeleteSmallCircleView(Context context) {
        // Unlike the other constructors, this one calls the ImageView superclass directly, with no
        // attributes or default style.
        super(context);
    }

    public FastDeleteSmallCircleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastDeleteSmallCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
    }

    @SuppressWarnings("JDWarningBack")
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Drawing is skipped when no canvas is supplied.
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
        // The stack is built once and kept; each later call replaces both slots, so layer 0 holds
        // the background resource and layer 1 the caller's drawable.
        layerDrawable = (LayerDrawable) Optional.ofNullable(layerDrawable).orElseGet(() -> new LayerDrawable(new Drawable[] {
            null, drawable
        }));
        Drawable bottomDrawable = getResources().getDrawable(DrawableResources.delete_small_background);
        // Both layers are set to alpha 0 on every call, so setting a new image hides the ring
        // until the alpha property is animated again.
        Optional.ofNullable(bottomDrawable).ifPresent(bottom -> bottom.setAlpha(DEFAULT_ALPHA));
        Optional.ofNullable(drawable).ifPresent(top -> top.setAlpha(DEFAULT_ALPHA));

        layerDrawable.setDrawable(0, bottomDrawable);
        layerDrawable.setDrawable(1, drawable);
        super.setImageDrawable(layerDrawable);
    }

    /**
     * description 获取改变透明度的属性
     */
    public IntProperty<FastDeleteSmallCircleView> getAlphaAnimProp() {
        return Optional.ofNullable(alphaProperty).orElseGet(() -> new SmallCircleAlphaProperty());
    }

    // 删除图标改变透明度的内部类
    @SuppressWarnings("JDSwitchDefaultLastCheck")
    public final class SmallCircleAlphaProperty extends IntProperty<FastDeleteSmallCircleView> {
        public static final int DEFAULT_ALPHA = 0;

        /**
         * description create instance SmallCircleAlphaProperty
         */
        public SmallCircleAlphaProperty() {
            super("alpha");
        }

        @Override
        public final Integer get(FastDeleteSmallCircleView view) {
            // The top layer's alpha stands for the whole ring; with no layer stack yet, the value
            // is 0.
            return Optional.ofNullable(layerDrawable).map(drawable -> drawable.getDrawable(1)).map(Drawable::getAlpha)
                .orElse(DEFAULT_ALPHA);
        }

        @Override
        public final void setValue(FastDeleteSmallCircleView view, int alpha) {
            // The same alpha goes to both layers of the enclosing view, whatever view is passed
            // in, and then a redraw is requested.
            Optional.ofNullable(layerDrawable).map(layerDrawable -> layerDrawable.getDrawable(0))
                .ifPresent(drawable -> drawable.setAlpha(alpha));
            Optional.ofNullable(layerDrawable).map(layerDrawable -> layerDrawable.getDrawable(1))
                .ifPresent(drawable -> drawable.setAlpha(alpha));
            invalidate();
        }
    }
}
