package shadow;

import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hweffect.engine.HnShadow;

/**
 * Stand-in for the UI kit's shadow redraw hook: a change of the shadow redraws the view it is under.
 */
public final class ShadowCallback implements Drawable.Callback {
    private final HnShadow shadow;

    public ShadowCallback(HnShadow shadow) {
        this.shadow = shadow;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        if (shadow.view != null) {
            shadow.view.invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (shadow.view != null) {
            shadow.view.postDelayed(what, when - android.os.SystemClock.uptimeMillis());
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (shadow.view != null) {
            shadow.view.removeCallbacks(what);
        }
    }
}
