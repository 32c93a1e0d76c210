package app.card.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import blur.BlurSwitch;

/**
 * Stand-in for the UI kit's list-card background: a filled rectangle whose corners follow the
 * card's place in a run of cards (type 0 single: all four rounded; 1 head: the top two; 2 middle:
 * none; 3 tail: the bottom two), and whose drawn bottom can be raised while a card is clipped in
 * or out.
 */
public class CardDrawable extends Drawable {
    public int type;
    /** The blur behind the card; cards are drawn unblurred here (see blur.BlurSwitch). */
    public BlurSwitch blurEffect;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private final float[] radii = new float[8];
    private int bottomOffset;
    private boolean offsetFromBottom = true;

    public CardDrawable(int color, float radius, int type) {
        paint.setColor(color);
        this.radius = radius;
        setCardType(type);
    }

    public void setCardType(int type) {
        this.type = type;
        boolean top = type == 0 || type == 1;
        boolean bottom = type == 0 || type == 3;
        setCornerRadii(top ? radius : 0, top ? radius : 0, bottom ? radius : 0, bottom ? radius : 0);
    }

    /** Radii of the top-left, top-right, bottom-right and bottom-left corners. */
    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        float[] values = {topLeft, topRight, bottomRight, bottomLeft};
        for (int corner = 0; corner < 4; corner++) {
            radii[2 * corner] = values[corner];
            radii[2 * corner + 1] = values[corner];
        }
        invalidateSelf();
    }

    /**
     * Moves the drawn bottom: up by offset from the bounds' bottom when fromBottom is set, else to
     * offset below the bounds' top. With roundBottom the bottom corners are rounded at the new
     * bottom.
     */
    public void setBottomOffset(int offset, boolean fromBottom, boolean roundBottom) {
        bottomOffset = offset;
        offsetFromBottom = fromBottom;
        if (roundBottom) {
            radii[4] = radius;
            radii[5] = radius;
            radii[6] = radius;
            radii[7] = radius;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        RectF rect = new RectF(getBounds());
        rect.bottom = offsetFromBottom ? rect.bottom - bottomOffset
                : (bottomOffset > 0 ? Math.min(rect.bottom, rect.top + bottomOffset) : rect.bottom);
        if (rect.bottom <= rect.top) {
            return;
        }
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
