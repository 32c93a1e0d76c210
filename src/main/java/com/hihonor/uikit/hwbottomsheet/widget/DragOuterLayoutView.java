/*
 * Clips its children to a shape with rounded top corners and square bottom corners before drawing
 * them. On attach it records a parent HwBottomSheet, whose flags and state then decide on each
 * frame between a plain rounded rectangle and a path from BlurPathHelper.
 */
package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import path.BlurPathHelper;
import com.hihonor.uikit.hwbottomsheet.R;

/**
 * DragOuterLayoutView is an internally used view that clips its content with rounded top corners.
 */
public class DragOuterLayoutView extends FrameLayout {
    // For draw rounded background.
    public final Path clipPath = new Path();

    public final RectF clipBounds = new RectF();

    public final int dragViewRadius;

    public HwBottomSheet bottomSheet;

    public DragOuterLayoutView(Context context) {
        this(context, null);
    }

    public DragOuterLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragOuterLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragViewRadius = getResources().getDimensionPixelSize(R.dimen.hwbottomsheet_drag_view_radius);
    }

    public String getHonorWidgetName() {
        return DragOuterLayoutView.class.getName();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getParent() instanceof HwBottomSheet) {
            // Left null when the parent is any other view, which sends every draw down the
            // BlurPathHelper branch.
            bottomSheet = (HwBottomSheet) getParent();
        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The save and the matching restore keep the clip confined to this view's children.
        canvas.save();

        clipPath.reset();
        float radius = (float) dragViewRadius;
        // Corner pairs run top-left, top-right, bottom-right, bottom-left, so only the top two
        // corners are rounded.
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The plain clip is used when blur clipping is off on the sheet, or when plainClipOnDrag
        // is set and the sheet is being dragged.
        if (bottomSheet != null
                && (!bottomSheet.useBlurClip
                || (bottomSheet.plainClipOnDrag && bottomSheet.getSheetState() == HwBottomSheet.SheetState.DRAGGING))) {
            clipPath.addRoundRect(0, 0, width, height, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        } else {
            clipBounds.set(0, 0, width, height);
            Path blurPath = BlurPathHelper
                    .createPath(getContext(), clipPath, BlurPathHelper.getCornerFlag(this), clipBounds, radii);
            canvas.clipPath(blurPath);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
