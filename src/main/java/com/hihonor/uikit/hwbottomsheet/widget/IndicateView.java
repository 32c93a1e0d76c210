package com.hihonor.uikit.hwbottomsheet.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.hihonor.uikit.hwbottomsheet.R;

/**
 * This class draws the indicator arrow of a bottom sheet.
 */
public class IndicateView extends ImageView {
    public final Paint paint = new Paint();

    // Offset ratio
    public float offset;

    // For draw arrow.
    public final Path arrowPath = new Path();

    // BottomSheet
    public HwBottomSheet bottomSheet;

    /**
     * When true, onDraw leaves only the image content and draws no arrow.
     */
    public boolean userIndicator = false;

    // Arrow width
    public final float arrowWidth;

    // Arrow side length
    public final float arrowLength;

    // Height difference between the two ends of the round corner and the arrow top
    public final float arrowOffset;

    // Arrow corner rounding radius
    public final float cornerRadius;

    // The anchor ratio of the open state
    public float anchor = 0.5f;

    /**
     * Fallback density if context is null.
     */
    public float density = 3.0f;

    public final String foldDescription;

    public final String halfDescription;

    public final String fullDescription;

    public IndicateView(Context context) {
        this(context, null);
    }

    public IndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(getResources().getColor(R.color.bottom_sheet_indicate_view_color));
        paint.setStyle(Paint.Style.FILL);
        if (context != null) {
            density = context.getResources().getDisplayMetrics().density;
        }
        arrowWidth = 4.0f * density;
        arrowLength = 14.0f * density;
        arrowOffset = 6.0f * density;
        // Corner rounding equals the stroke width.
        cornerRadius = arrowWidth;
        foldDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_fold);
        halfDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_half);
        fullDescription = getResources().getString(R.string.hwbottomsheet_indicatearrow_full);
    }

    public String getHonorWidgetName() {
        return IndicateView.class.getName();
    }

    public float getAnchor() {
        return anchor;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (userIndicator) {
            return;
        }
        // No arrow is drawn for an anchor at either end, since the divisions below would use a
        // zero denominator.
        if (Float.compare(anchor, 1.0f) == 0 || Float.compare(anchor, 0.0f) == 0) {
            return;
        }
        float centerX = getWidth() / 2.0f;
        float halfHeight = getHeight() / 2.0f;
        String contentDescription;
        // The actual offset
        float transOffset;
        // transOffset runs from 1 (offset 0, sheet folded) through 0 (at the anchor) to -1 (offset
        // 1). Positive values make the ends sit below the middle, so the chevron points up.
        // Negative values point it down, and 0 gives a flat bar.
        if (bottomSheet != null && bottomSheet.getSheetState() == HwBottomSheet.SheetState.ANCHORED) {
            contentDescription = halfDescription;
            transOffset = 0.0f;
        } else if (Float.compare(anchor, offset) > 0) {
            contentDescription = foldDescription;
            // Example: anchor 0.5, offset 0.25 gives 0.5.
            transOffset = (anchor - offset) / anchor;
        } else {
            contentDescription = fullDescription;
            transOffset = (anchor - offset) / (1.0f - anchor);
        }
        // Tip height difference between two sharp corners
        float offsetHeight = arrowOffset * transOffset;
        // Sin value of the angle between the top of the arrow and vertical direction
        float sinValue = offsetHeight / arrowLength;
        // Cos value of the angle between the top of the arrow and vertical direction
        float cosValue = (float) Math.sqrt(1.0f - sinValue * sinValue);
        // Height of straight line of arrow both sides
        float cosHeight = arrowLength * cosValue;
        // Half of the vertical thickness of the arrow
        float arrowCosHeight = arrowWidth / (cosValue * 2.0f);

        // Arrow top starting point aiming at the inside of the arrow y - coordinate
        float arrowMinY = halfHeight - arrowCosHeight;
        // Arrow bottom starting point aiming at the inside of the arrow y - coordinate
        float arrowMaxY = halfHeight + arrowCosHeight;
        // Arrow left tip point aiming at the inside of the arrow x - coordinate
        float arrowLeftX = centerX - cosHeight + arrowWidth * sinValue / 2.0f;
        // Arrow inner arc x - coordinate
        float arrowInnerX = arrowLeftX - arrowWidth * sinValue;
        // Arrow left tip point y - coordinate
        float arrowLeftY = halfHeight + offsetHeight + arrowWidth * cosValue / 2.0f;
        // Arrow inner arc start point y - coordinate
        float arrowInnerY = arrowLeftY - arrowWidth * cosValue;
        // Arrow end point x - coordinate
        float leftEdgeX = centerX - cornerRadius * Math.abs(sinValue);
        // Arrow top y - coordinate
        float leftEdgeMinY = arrowMinY + cornerRadius * cosValue;
        // Arrow end point x - coordinate
        float rightEdgeX = centerX + cornerRadius * Math.abs(sinValue);
        // Arrow bottom end y - coordinate
        float leftEdgeMaxY = arrowMaxY - cornerRadius * cosValue;

        canvas.save();
        // Center the arrow vertically.
        float middleTranslateY = (arrowInnerY + arrowLeftY) / 2.0f;
        // The ends' midpoint is halfHeight + offsetHeight. Shifting back by half of that centers
        // the bent shape's vertical extent.
        float translateY = -(middleTranslateY - halfHeight) / 2.0f;
        canvas.translate(0, translateY);

        arrowPath.reset();

        // Zero transOffset falls to the second branch and draws a flat bar.
        if (transOffset > 0.0f) {
            arrowPath.moveTo(leftEdgeX, leftEdgeMaxY);
            arrowPath.lineTo(arrowInnerX, arrowInnerY);
            arrowPath.lineTo(arrowLeftX, arrowLeftY);
            arrowPath.lineTo(centerX, arrowMaxY);
            // The right half mirrors the left half around the view's horizontal center.
            arrowPath.lineTo(getWidth() - arrowLeftX, arrowLeftY);
            arrowPath.lineTo(getWidth() - arrowInnerX, arrowInnerY);
            arrowPath.lineTo(rightEdgeX, leftEdgeMaxY);
            arrowPath.quadTo(centerX, arrowMaxY - cornerRadius, leftEdgeX, leftEdgeMaxY);
        } else {
            arrowPath.moveTo(leftEdgeX, leftEdgeMinY);
            arrowPath.lineTo(arrowLeftX, arrowLeftY);
            arrowPath.lineTo(arrowInnerX, arrowInnerY);
            arrowPath.lineTo(centerX, arrowMinY);
            arrowPath.lineTo(getWidth() - arrowInnerX, arrowInnerY);
            arrowPath.lineTo(getWidth() - arrowLeftX, arrowLeftY);
            arrowPath.lineTo(rightEdgeX, leftEdgeMinY);
            arrowPath.quadTo(centerX, arrowMinY + cornerRadius, leftEdgeX, leftEdgeMinY);
        }
        canvas.drawPath(arrowPath, paint);

        // Round the arrow ends outside the arrow path
        canvas.save();
        // Circles are only painted outside the path, adding round caps of diameter arrowWidth at
        // both ends.
        canvas.clipPath(arrowPath, Region.Op.DIFFERENCE);
        float middleX = (arrowInnerX + arrowLeftX) / 2.0f;
        float radius = arrowWidth / 2.0f;
        canvas.drawCircle(middleX, middleTranslateY, radius, paint);
        canvas.drawCircle(getWidth() - middleX, middleTranslateY, radius, paint);
        canvas.restore();

        canvas.restore();

        // Updated on every draw, so the spoken state follows the drawn arrow; an empty description
        // leaves the previous one in place.
        setIndicateViewContentDescription(contentDescription);
    }

    private void setIndicateViewContentDescription(String contentDescription) {
        if (!TextUtils.isEmpty(contentDescription)) {
            setContentDescription(contentDescription);
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Reported as a plain View, so accessibility services do not announce it as an image.
        return View.class.getName();
    }

    /**
     * Set offset value
     *
     * @param alphaParam offset ratio
     */
    public void setOffset(float alphaParam) {
        offset = alphaParam;
        // postInvalidate allows the offset to be updated from a non-UI thread.
        postInvalidate();
    }

    /**
     * Set color
     *
     * @param color color
     */
    public void setColor(int color) {
        // No redraw is requested; the new color appears on the next draw.
        if (paint != null) {
            paint.setColor(color);
        }
    }

    /**
     * Set bottomSheet
     *
     * @param bottomSheet bottomSheet
     */
    public void setBottomSheet(HwBottomSheet bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    /**
     * Set anchor value
     *
     * @param anchorNum Anchor Number
     */
    public void setAnchor(float anchorNum) {
        // Anything outside the open range (0, 1), including NaN, falls back to 0.5.
        if (Float.compare(anchorNum, 1.0f) < 0 && Float.compare(anchorNum, 0.0f) > 0) {
            anchor = anchorNum;
        } else {
            anchor = 0.5f;
        }
    }

    public void setUserIndicator(boolean userIndicator) {
        this.userIndicator = userIndicator;
    }
}
