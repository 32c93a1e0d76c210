package blur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for the UI kit's background-blur helper (not served by any registry). No served
 * package blurs what lies behind a window, so this one reports blur as unsupported and, when a
 * caller enables it anyway, fills the target's region with the blur colour, unblurred.
 */
public class BlurSwitch {
    /** Guards the building of switches. */
    public static final Object lock = new Object();
    public final int level;
    public final View target;
    public final boolean voidTheme;
    public final Rect bounds = new Rect();
    public boolean needsRefresh = true;
    public boolean autoUpdate = true;
    public boolean blurAvailable;
    public boolean active;
    /** Whether the blur region can be set by a rect: there is no blur outline here. */
    public boolean rectSupported;
    /** Whether children over the blur get their contrast raised. */
    public boolean contrastEnhance;
    /** The platform's blur outline object; there is none here. */
    public Object blurOutline;
    private final Drawable originalBackground;
    private int blurColor;
    private int maskColor;
    private boolean maskColorEnabled;
    private float cornerRadius;
    private boolean enabled;
    private float alpha = 1.0f;

    public BlurSwitch(int level, Context context, View target, boolean voidTheme) {
        this.level = level;
        this.target = target;
        this.voidTheme = voidTheme;
        this.originalBackground = target == null ? null : target.getBackground();
    }

    public static boolean isSupported(Context context) {
        return false;
    }

    public static boolean isBlurSupported(Context context) {
        return false;
    }

    public static boolean isDeviceSupported(Context context) {
        return false;
    }

    public static boolean isSupportedForTheme(Resources resources) {
        return false;
    }

    /** Whether the package's look is replaced by an installed theme: none is, here. */
    public static boolean isPackageInTheme(Resources resources, String packageName) {
        return false;
    }

    /** Whether the navigation bar is drawn transparent over the app: not on this device. */
    public static boolean isNavigationBarTransparent(Resources resources, String packageName) {
        return false;
    }

    /** Whether the blur feature is turned off on the device: it always is here. */
    public static boolean isBlurFeatureDisabled(Context context) {
        return true;
    }

    /** Sets the opacity of the blur fill. */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        applyBlur();
    }

    public void startBlur() {
        active = true;
        applyBlur();
    }

    public void setBlurColor(int color) {
        blurColor = color;
        applyBlur();
    }

    public void setMaskColor(int color) {
        maskColor = color;
        applyBlur();
    }

    public void setMaskColorEnabled(boolean enabled) {
        maskColorEnabled = enabled;
        applyBlur();
    }

    public void setBlurEnabled(boolean enabled) {
        this.enabled = enabled;
        applyBlur();
    }

    public void setRegion(int left, int top, int right, int bottom, float radius) {
        setBlurBounds(left, top, right, bottom, radius);
    }

    public void setBlurBounds(int left, int top, int right, int bottom, float radius) {
        bounds.set(left, top, right, bottom);
        cornerRadius = radius;
        applyBlur();
    }

    public void refresh() {
        needsRefresh = false;
        applyBlur();
    }

    /** Keeps a child readable on the blur colour: this stand-in leaves it as it is. */
    public void applyContrast(View child, boolean enhance) {
    }

    public void applyToChild(View child, boolean enabled) {
        if (child != null) {
            child.invalidate();
        }
    }

    /** Paints the target with the blur (or mask) colour while enabled, else restores its background. */
    public void applyBlur() {
        if (target == null) {
            return;
        }
        if (enabled && active) {
            GradientDrawable fill = new GradientDrawable();
            fill.setColor(maskColorEnabled ? maskColor : blurColor);
            fill.setCornerRadius(cornerRadius);
            fill.setAlpha(Math.round(alpha * 255));
            target.setBackground(fill);
        } else {
            target.setBackground(originalBackground);
        }
    }
}
