/*
 * Drawable that draws nothing and reports no intrinsic size, so a layout sizes it only from the
 * bounds it is given. Colour filters are ignored. The delegate field is stored but never read in
 * this class.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import drawable.DrawableListener;

public final class PlaceholderDrawable extends Drawable {
    public DrawableListener delegate;

    @Override
    public final void draw(Canvas canvas) {
    }

    @Override
    public final int getIntrinsicHeight() {
        return 0;
    }

    @Override
    public final int getIntrinsicWidth() {
        return 0;
    }

    @Override
    public final int getOpacity() {
        // The value -3 is PixelFormat.TRANSLUCENT, which tells the framework that whatever lies
        // beneath this area may show through.
        return -3;
    }

    @Override
    public final void getOutline(Outline outline) {
        // Keeps the default Drawable outline, which is built from the current bounds.
        super.getOutline(outline);
    }

    // Not supported: always throws a NullPointerException.
    @Override
    public final void setAlpha(int i) {
        throw null;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }
}
