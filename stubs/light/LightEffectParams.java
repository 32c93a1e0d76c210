package light;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.Shape;

/**
 * Stand-in for the UI kit's light-effect parameters (not served by any registry): the effect's
 * kind, the shape it fills, an optional mask and its colours.
 */
public class LightEffectParams {
    public int type;
    public Shape shape;
    public Drawable mask;
    public int[] colors;
}
