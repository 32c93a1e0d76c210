package tint;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the UI kit's drawable tint helper (not served by any registry): the platform tint.
 */
public final class DrawableTinter {
    private DrawableTinter() {
    }

    public static void setTint(Drawable drawable, int color) {
        if (drawable != null) {
            drawable.setTint(color);
        }
    }
}
