/*
 * Hosts the top part of a blur pattern. On each draw it may clip itself and its children to a
 * rounded path built by BlurPathHelper, and it can look up the OverScrollView child that serves as
 * the top pattern. The constructor sets the card colour as background when none was inflated and
 * makes the view clickable. The corner radius is read only while drawing, so a change shows at the
 * next redraw.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurbasepattern.R;

import overscroll.OverScrollView;

import path.BlurPathHelper;
import logging.Logger2;

public class HnBlurTopContainer extends FrameLayout {
    public int state;
    public final Path clipPath;
    public final RectF clipRect;
    public float topCornerRadius;
    /**
     * Holds the inflated background, or the card-colour drawable the constructor installs when
     * none was set.
     */
    public Drawable originalBackground;

    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    public HnBlurTopContainer(Context context) {
        this(context, null);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurTopContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = 0;
        clipPath = new Path();
        clipRect = new RectF();
        originalBackground = getBackground();

        if (originalBackground == null) {
            originalBackground =
                    new ColorDrawable(getResources().getColor(R.color.magic_color_bg_cardview));
            setBackground(originalBackground);
        }
        setClickable(true);
    }

    @SuppressLint("NewApi")
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Saving before the clip and restoring after the children keeps the rounded clip confined
        // to this container's drawing.
        canvas.save();

        clipPath.reset();

        // A radius of exactly 0 skips clipping; any other value, negative included, builds the
        // path.
        if (Float.compare(topCornerRadius, 0f) != 0) {
            float[] radii = new float[8];
            // The last four entries carry the radius, the mirror image of the bottom container's
            // layout.
            radii[0] = 0;
            radii[1] = 0;
            radii[2] = 0;
            radii[3] = 0;
            radii[4] = topCornerRadius;
            radii[5] = topCornerRadius;
            radii[6] = topCornerRadius;
            radii[7] = topCornerRadius;

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            clipRect.set(0, 0, width, height);

            Path mConvexPath = BlurPathHelper.createPath(getContext(), clipPath, BlurPathHelper.getCornerFlag(this), clipRect, radii);
            canvas.clipPath(mConvexPath);
            // The outline reads clipPath as createPath left it, so clip-to-outline uses the same
            // path object that was passed in for the canvas clip.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setPath(clipPath);
                }
            });
            setClipToOutline(true);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    /**
     * 设置上半部分区域圆角
     */
    public void setTopCornerRadius(float topCornerRadius) {
        // The radius is only stored; no redraw is requested, so it applies at the next
        // dispatchDraw.
        this.topCornerRadius = topCornerRadius;
    }

    public String getHonorWidgetName() {
        return HnBlurTopContainer.class.getName();
    }

    /**
     * get topViewPattern
     */
    public OverScrollView getTopPattern() {
        OverScrollView view = null;
        // Only direct children are searched, and the first OverScrollView is returned. If there is
        // none, an error is logged and null is returned, so callers must handle null.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof OverScrollView) {
                view = (OverScrollView) getChildAt(i);
                return view;
            }
        }
        Logger2.error("HnBlurTopContainer", "getTopPattern is null!", null);
        return view;
    }
}
