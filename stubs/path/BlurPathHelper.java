package path;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the UI kit's outline-path helper (not served by any registry; the code also
 * imports it as clippath, shape and blur.BlurPathHelper): a rectangle whose corners named by the flag (bit 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left) are
 * rounded with the radius.
 */
public final class BlurPathHelper {
    public static final int ALL_CORNERS = 0xF;

    private BlurPathHelper() {
    }

    /** The corners a view rounds: all of them. */
    public static int getCornerFlag(View view) {
        return ALL_CORNERS;
    }

    public static Path createPath(Context context, Path reuse, int cornerFlag, RectF rect, float radius) {
        return createPath(context, reuse, cornerFlag, rect, new float[] {
            radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** As above, with each corner's x and y radius given (8 values, clockwise from top-left). */
    public static Path createPath(Context context, Path reuse, int cornerFlag, RectF rect, float[] cornerRadii) {
        Path path = reuse == null ? new Path() : reuse;
        path.reset();
        float[] radii = new float[8];
        for (int corner = 0; corner < 4; corner++) {
            if ((cornerFlag & (1 << corner)) != 0) {
                radii[2 * corner] = cornerRadii[2 * corner];
                radii[2 * corner + 1] = cornerRadii[2 * corner + 1];
            }
        }
        path.addRoundRect(rect, radii, Path.Direction.CW);
        return path;
    }
}
