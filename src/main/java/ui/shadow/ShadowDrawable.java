package ui.shadow;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Draws a blurred horizontal-gradient circle with a circular hole clipped out of it, so only a
 * ring of shadow shows.
 */
public final class ShadowDrawable extends Drawable {
    // Shadow colors
    public int[] colors;

    // Subtracted from the blur radius when insetting the inner bounds
    public int inset;
    // Inset of the clipped hole from the bounds
    public int holeInset;

    // Vertical offset of the clipped hole
    public int offsetY;

    // Gradient position
    public final float[] gradientPositions = { 0, 1 };

    public final Paint paint = new Paint();
    // Blur radius
    public int blurRadius = 28;

    // Inner bounds
    public final Rect innerRect = new Rect();

    /**
     * @param color Inset of the clipped hole from the bounds
     * @param colors Shadow colors
     */
    public ShadowDrawable(int color, int[] colors) {
        // The colors must hold exactly two entries to match gradientPositions. They are only read
        // on the next bounds change.
        this.colors = colors;
        inset = 4;
        holeInset = color;
        invalidateSelf();
    }

    public final Path clipPath = new Path();
    @Override
    public final void draw(Canvas canvas) {
        // The path is reused across frames, so it must be cleared first or the circles would pile
        // up.
        clipPath.reset();
        // The hole's radius is half the width minus holeInset, so 200px bounds with holeInset 10
        // give radius 90. Its centre moves up by holeInset and down by offsetY.
        clipPath.addCircle(getBounds().centerX(), (getBounds().centerY() - holeInset + offsetY), (getBounds().width() >> 1) - holeInset, Path.Direction.CCW);
        canvas.save();
        // DIFFERENCE keeps painting outside the hole only. save/restore stops this clip from
        // leaking into later drawing.
        canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
        canvas.drawCircle(innerRect.centerX(), innerRect.centerY(), innerRect.width() >> 1, paint);
        canvas.restore();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        innerRect.set(bounds);
        // With blurRadius 28 and inset 4, each side shrinks by 24, leaving room inside the bounds
        // for the blur to spread.
        int insetAmount = blurRadius - inset;
        innerRect.inset(insetAmount, insetAmount);
        // 创建内部渐变层
        paint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.right, bounds.top, colors, gradientPositions,
                Shader.TileMode.CLAMP));
        // 创建模糊遮罩层
        paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
    }

    @Override
    public final int getOpacity() {
        // -2 is PixelFormat.TRANSLUCENT.
        return -2;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
