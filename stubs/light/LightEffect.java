package light;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.Shape;

/**
 * Stand-in for the UI kit's light effect (not served by any registry): the system's light
 * renderer is absent, so the effect is drawn as a radial gradient of its colours from the centre of
 * bounds out to radius, clipped to its shape (and to the mask's bounds, when there is one).
 */
public class LightEffect {
    /** Where the effect is drawn; callers set its right and bottom to the view's size. */
    public final RectF bounds = new RectF();
    /** Radius of the gradient. */
    public float radius;
    private final Shape shape;
    private final Drawable mask;
    private final int[] colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightEffect(Shape shape, Drawable mask, int[] colors) {
        this.shape = shape == null ? new RectShape() : shape;
        this.mask = mask;
        this.colors = colors;
    }

    public void drawEffect(Canvas canvas) {
        if (canvas == null || colors == null || colors.length == 0 || bounds.isEmpty()) {
            return;
        }
        if (colors.length == 1 || radius <= 0) {
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            paint.setShader(new RadialGradient(bounds.centerX(), bounds.centerY(), radius, colors, null,
                    Shader.TileMode.CLAMP));
        }
        int save = canvas.save();
        if (mask != null) {
            canvas.clipRect(mask.getBounds());
        }
        canvas.translate(bounds.left, bounds.top);
        shape.resize(bounds.width(), bounds.height());
        shape.draw(canvas, paint);
        canvas.restoreToCount(save);
    }
}
