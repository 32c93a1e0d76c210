/*
 * Tints surface-coloured backgrounds by elevation. The constructor reads the overlay flag,
 * overlay, accent and surface colours and screen density from the theme once into final fields.
 * overlayColor uses only those fields, and returns the colour unchanged when overlays are off or
 * its opaque form is not the surface colour.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import app.cache.AppLogger;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayProvider {
    /**
     * Math.round(5.1) gives 5, the alpha (out of 255) of the accent layer.
     */
    public static final int ACCENT_ALPHA = (int) Math.round(5.1000000000000005d);
    public final boolean enabled;
    public final int elevationOverlayAccentColor;
    public final int elevationOverlayColor;
    public final float displayDensity;
    public final int surfaceColor;

    public ElevationOverlayProvider(Context context) {
        TypedValue enabledValue = MaterialAttributes.resolve(context, R.attr.elevationOverlayEnabled);
        // Only a resolved boolean attribute (TypedValue type 18) with non-zero data enables
        // overlays.
        boolean overlayEnabled = (enabledValue == null || enabledValue.type != 18 || enabledValue.data == 0) ? false : true;
        int overlayColor = AppLogger.getThemeColor(context, R.attr.elevationOverlayColor, 0);
        int accentColor = AppLogger.getThemeColor(context, R.attr.elevationOverlayAccentColor, 0);
        // A missing surface colour falls back to 0, which no colour forced to alpha 255 can match,
        // so overlayColor then never tints.
        int surface = AppLogger.getThemeColor(context, R.attr.colorSurface, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = overlayEnabled;
        this.elevationOverlayColor = overlayColor;
        this.elevationOverlayAccentColor = accentColor;
        this.surfaceColor = surface;
        this.displayDensity = density;
    }

    public final int overlayColor(float elevation, int color) {
        if (this.enabled && ColorUtils.setAlphaComponent(color, 255) == this.surfaceColor) {
            float density = this.displayDensity;
            float fraction = 0.0f;
            // Elevation is in pixels, and dividing by density gives dp. Example: 8 px at density 2
            // is 4 dp, and ln(5)×4.5+2 ≈ 9.24, so the fraction is about 0.092.
            if (!(density <= 0.0f) && !(elevation <= 0.0f)) {
                // overlay strength grows logarithmically with elevation in dp, capped at 1
                fraction = Math.min((((float) Math.log1p(elevation / density)) * 4.5f + 2.0f) / 100.0f, 1.0f);
            }
            int alpha = Color.alpha(color);
            int opaqueColor = ColorUtils.setAlphaComponent(color, 255);
            int overlay = this.elevationOverlayColor;
            int blended = AppLogger.blendColor(opaqueColor, fraction, overlay);
            if (fraction > 0.0f && this.elevationOverlayAccentColor != 0) {
                blended = ColorUtils.compositeColors(ColorUtils.setAlphaComponent(this.elevationOverlayAccentColor, ACCENT_ALPHA), blended);
            }
            // Restores the input's alpha, which was set to 255 for the blend.
            return ColorUtils.setAlphaComponent(blended, alpha);
        }
        return color;
    }
}
