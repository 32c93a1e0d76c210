package shadow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hweffect.R;

/**
 * Stand-in for the UI kit's shadow drawable (not served by any registry): draws a soft shadow
 * (the platform's paint shadow layer) around a (rounded) rectangle inset by the elevation, and
 * cuts the rectangle itself out. Levels are rows of [offsetY dp, elevation dp, colour resource].
 */
public class ShadowLayer extends Drawable {
    public static final Xfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
    public static final int[][] SHADOW_BASE = {
        {1, 2, R.color.hnbubble_shadow_level_0},
        {1, 4, R.color.hnbubble_shadow_level_0},
        {2, 8, R.color.hnbubble_shadow_level_1},
        {4, 12, R.color.hnbubble_shadow_level_2},
        {8, 16, R.color.hnbubble_shadow_level_3}
    };
    public static final int[][] SHADOW_ADDITIONAL = {
        {2, 2, R.color.hnbubble_shadow_level_0},
        {4, 4, R.color.hnbubble_shadow_level_1},
        {6, 8, R.color.hnbubble_shadow_level_2},
        {10, 12, R.color.hnbubble_shadow_level_3}
    };
    private static final int LEFT = 1;
    private static final int TOP = 2;
    private static final int RIGHT = 4;
    private static final int BOTTOM = 8;

    public int baseType;
    public int shadowLevel = -1;
    public Context context;
    public Resources resources;
    public Paint shadowPaint;
    public Paint maskPaint;
    public Rect tempRect;
    public RectF tempRectF;
    public RectF drawRectF;
    public Rect paddingRect;
    public int shadowColor;
    public float elevation;
    public float offsetX;
    public float offsetY;
    public float cornerRadius;
    public boolean useRoundCorner;
    public boolean showShadow;
    public int drawnSide = LEFT | TOP | RIGHT | BOTTOM;

    public boolean isLeftShadowDrawn() {
        return (drawnSide & LEFT) != 0;
    }

    public boolean isTopShadowDrawn() {
        return (drawnSide & TOP) != 0;
    }

    public boolean isRightShadowDrawn() {
        return (drawnSide & RIGHT) != 0;
    }

    public boolean isBottomShadowDrawn() {
        return (drawnSide & BOTTOM) != 0;
    }

    /** Takes offset, elevation and colour from the level's row of the base type's table. */
    public void applyShadowLevel(Resources res, int level) {
        int[][] table = baseType == 1 ? SHADOW_ADDITIONAL : SHADOW_BASE;
        if (baseType == 2 || level < 0 || level >= table.length) {
            return;
        }
        float density = res.getDisplayMetrics().density;
        offsetY = table[level][0] * density;
        elevation = Math.max(table[level][1] * density, 1.0f);
        shadowColor = res.getColor(table[level][2]);
        shadowLevel = level;
    }

    @Override
    public boolean getPadding(Rect padding) {
        int edge = (int) elevation;
        padding.set(isLeftShadowDrawn() ? edge : 0, isTopShadowDrawn() ? edge : 0,
                isRightShadowDrawn() ? edge : 0, isBottomShadowDrawn() ? edge : 0);
        paddingRect = padding;
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!showShadow || shadowPaint == null) {
            return;
        }
        Rect bounds = getBounds();
        RectF rect = drawRectF == null ? new RectF() : drawRectF;
        rect.set(bounds);
        rect.inset(elevation, elevation);
        float radius = useRoundCorner ? cornerRadius : 0.0f;
        int save = canvas.saveLayer(null, null);
        shadowPaint.setColor(shadowColor);
        shadowPaint.setShadowLayer(elevation, offsetX, offsetY, shadowColor);
        canvas.drawRoundRect(rect, radius, radius, shadowPaint);
        if (maskPaint != null) {
            canvas.drawRoundRect(rect, radius, radius, maskPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        if (shadowPaint != null) {
            shadowPaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (shadowPaint != null) {
            shadowPaint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
