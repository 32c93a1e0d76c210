/*
 * Wraps another Drawable and draws it mirrored left to right, forwarding bounds, alpha, color
 * filter and opacity to the wrapped drawable. The scale matrix is rebuilt on each draw from the
 * current bounds, so resizing needs no extra step.
 */
package app.translate.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class MirroredDrawable extends Drawable {
    public final Drawable drawable;
    /**
     * Reused by each draw call to avoid allocating a matrix per frame, so draw must not run on two
     * threads at once.
     */
    public final Matrix matrix = new Matrix();

    public MirroredDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void draw(Canvas canvas) {
        Matrix matrix = this.matrix;
        Drawable drawable = this.drawable;
        // Flip horizontally around the center of the wrapped drawable
        matrix.setScale(-1.0f, 1.0f, drawable.getBounds().width() / 2, drawable.getBounds().height() / 2);
        // Saving and restoring keeps the mirror transform from applying to anything drawn on the
        // canvas afterwards.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public final int getOpacity() {
        return this.drawable.getOpacity();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Without this forwarding the wrapped drawable keeps its own bounds and may draw at the
        // wrong size or not at all.
        this.drawable.setBounds(bounds);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }
}
