/*
 * Hosts the bottom part of a blur pattern and keeps its look in step with its content. Each layout
 * pass picks the bottom colour for blurPattern: the card colour when the container shows nothing,
 * and the toolbar colour otherwise. It then recomputes the SideHelper state, which decides whether
 * the background setters substitute transparency. Each draw may clip to a rounded path from
 * BlurPathHelper, draws the children, and then draws the divider when either controller has
 * bottomBlurPending set. blurPattern must be assigned before the first layout and draw, because
 * both read it without a null check.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import app.blur.BlurController;
import app.blur.SideHelper;

import com.hihonor.uikit.hnblurbasepattern.R;

import path.BlurPathHelper;
import logging.Logger2;

public class HnBlurBottomContainer extends FrameLayout {
    public final int cardBgColor;
    public Drawable divider;
    public final Rect dividerBounds;
    public final ColorDrawable placeholderBackground;
    public int state;
    public final Path clipPath;
    public final RectF clipRect;
    public float bottomCornerRadius;
    public BlurController blurPattern;
    /**
     * Optional second controller; when it is set, its bottomBlurPending flag can also trigger the
     * divider.
     */
    public BlurController blurPatternOverride;
    public final SideHelper yoYoBysideHelper;
    /**
     * Holds the inflated background, or the toolbar-colour drawable the constructor installs when
     * none was inflated; setOriginalBackground only stores a drawable and does not apply it.
     */
    public Drawable originalBackground;

    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.TRANSPARENT);

    public final int toolbarBgColor;

    public HnBlurBottomContainer(Context context) {
        this(context, null);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    public HnBlurBottomContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        state = 0;
        clipPath = new Path();
        clipRect = new RectF();
        dividerBounds = new Rect();
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.HnBlurBottomContainer, defStyleAttr, 0);
        // Defaults to true when the attribute is absent, and is stored as the helper's
        // hasViewState.
        boolean hasBottomNav = typedArray.getBoolean(
                R.styleable.HnBlurBottomContainer_hnTransparentNav, true);
        typedArray.recycle();

        originalBackground = getBackground();
        placeholderBackground = new ColorDrawable(Color.TRANSPARENT);
        if (originalBackground == null) {
            originalBackground = new ColorDrawable(getResources().getColor(R.color.magic_toolbar_bg));
            // yoYoBysideHelper is still null during this call, so the overridden setBackground
            // passes this drawable through instead of swapping in transparency.
            setBackground(originalBackground);
        }
        setClickable(true);
        cardBgColor = getResources().getColor(R.color.magic_color_bg_cardview);
        toolbarBgColor = getResources().getColor(R.color.magic_toolbar_bg);

        // The helper starts inactive and unchanged; onLayout rewrites both flags on every pass.
        SideHelper helper = new SideHelper();
        helper.isVisibleState = false;
        helper.stateChanged = false;
        helper.context = context;
        helper.hasViewState = hasBottomNav;
        yoYoBysideHelper = helper;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a height of 120 with 24 top and 24 bottom padding gives 120 != 48, so the
        // toolbar colour is used. A height of exactly 48 means the children take no room, so the
        // card colour is used, as for an empty container.
        if (getChildCount() == 0) {
            blurPattern.setBottomColor(cardBgColor, false);
        } else {
            int containHeight = getHeight();
            int padding = getPaddingTop() + getPaddingBottom();
            if (containHeight != padding) {
                blurPattern.setBottomColor(toolbarBgColor, false);
            } else {
                // 如果容器的高度和自身的padding相同，也是令副面板和卡片颜色相同.
                blurPattern.setBottomColor(cardBgColor, false);
            }
        }

        // The helper becomes active only when no child is visible with a non-zero height.
        int childCount = getChildCount();
        boolean allChildrenHidden = true;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child != null) {
                int visibility = child.getVisibility();
                int measuredHeight = child.getMeasuredHeight();
                if (visibility != View.GONE && measuredHeight != 0) {
                    Logger2.debug("YoYoBysideHelper",
                            "calculateChildState, visibility " + visibility + ", measureHeight " + measuredHeight);
                    allChildrenHidden = false;
                    break;
                }
            }
        }
        // The helper turns active only when every child is gone or zero-height and the platform
        // check on the helper's context also passes.
        boolean supported = SideHelper.isSideIndicatorEnabled(yoYoBysideHelper.context);
        boolean active = allChildrenHidden && supported;
        // stateChanged is true only on the pass where the active flag flips, for example from
        // false to true; later passes with the same result set it back to false.
        yoYoBysideHelper.stateChanged = yoYoBysideHelper.isVisibleState != active;
        yoYoBysideHelper.isVisibleState = active;
    }

    @SuppressLint("NewApi")
    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The save/restore pair keeps the rounded clip from affecting anything drawn on this
        // canvas after the container.
        canvas.save();

        clipPath.reset();

        // Any non-zero radius, negative values included, enables clipping; exactly 0 skips the
        // path and draws without a clip.
        if (Float.compare(bottomCornerRadius, 0f) != 0) {
            // The first four entries carry the radius and the last four are 0, the mirror image of
            // the top container's layout.
            float[] radii = new float[8];
            radii[0] = bottomCornerRadius;
            radii[1] = bottomCornerRadius;
            radii[2] = bottomCornerRadius;
            radii[3] = bottomCornerRadius;
            radii[4] = 0;
            radii[5] = 0;
            radii[6] = 0;
            radii[7] = 0;

            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            clipRect.set(0, 0, width, height);

            Path mConvexPath = BlurPathHelper.createPath(getContext(), clipPath, BlurPathHelper.getCornerFlag(this), clipRect, radii);
            canvas.clipPath(mConvexPath);
            // The outline reads clipPath, the path object passed to createPath, so clip-to-outline
            // follows whatever createPath left in it.
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setPath(clipPath);
                }
            });
            setClipToOutline(true);
        }
        super.dispatchDraw(canvas);
        // The divider is drawn after the children so that it sits on top of them.
        if (blurPatternOverride == null) {
            if (blurPattern.bottomBlurPending) {
                drawDivider(canvas);
            }
        } else {
            if (blurPattern.bottomBlurPending || blurPatternOverride.bottomBlurPending) {
                drawDivider(canvas);
            }
        }

        canvas.restore();
    }

    @Override
    public void setBackgroundColor(int color) {
        // The null check matters because this class's constructor calls setBackground before the
        // final helper field is assigned.
        if (yoYoBysideHelper != null && yoYoBysideHelper.isStateActive()) {
            super.setBackgroundColor(Color.TRANSPARENT);
        } else {
            super.setBackgroundColor(color);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (yoYoBysideHelper != null && yoYoBysideHelper.isStateActive()) {
            super.setBackground(transparentDrawable);
        } else {
            super.setBackground(background);
        }
    }

    public final void drawDivider(Canvas canvas) {
        if (divider != null) {
            // The divider is inset by the corner radius on both sides and sits at the top edge,
            // with any fraction of the radius truncated. For example, a width of 1080 and a radius
            // of 24 give bounds 24 to 1056, with the drawable's intrinsic height.
            int left = (int) bottomCornerRadius;
            int right = (int) (getRight() - getLeft() - bottomCornerRadius);
            Rect bounds = dividerBounds;
            bounds.left = left;
            bounds.right = right;
            bounds.top = 0;
            bounds.bottom = divider.getIntrinsicHeight();
            divider.setBounds(bounds);
            divider.draw(canvas);
        }
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public Drawable getOriginalBackground() {
        return originalBackground;
    }

    public void setOriginalBackground(Drawable background) {
        originalBackground = background;
    }

    /**
     * 设置下半部分区域圆角
     */
    public void setBottomCornerRadius(float radius) {
        // The radius is only stored and takes effect at the next dispatchDraw, since no redraw is
        // requested here.
        bottomCornerRadius = radius;
    }

    public String getHonorWidgetName() {
        return HnBlurBottomContainer.class.getName();
    }

    public SideHelper getYoYoBysideHelper() {
        return yoYoBysideHelper;
    }
}
