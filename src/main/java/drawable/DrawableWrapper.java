/*
 * Wraps a single Drawable and forwards drawing, sizing, state, tint, alpha, filter, hotspot and
 * level calls to it, so the wrapper can stand in wherever a Drawable is expected. It also acts as
 * a Drawable.Callback: invalidation and scheduling requests arriving through it are re-issued as
 * the wrapper's own, and so reach whatever callback is attached to the wrapper. Bounds and level
 * changes made on the wrapper reach the delegate through the framework hooks onBoundsChange and
 * onLevelChange. Visibility is the only call that updates both the wrapper's own state and the
 * delegate's.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
    /**
     * Must be assigned before any other method is used, since every override dereferences it
     * without a null check.
     */
    public Drawable delegate;

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        this.delegate.draw(canvas);
    }

    @Override // android.graphics.drawable.Drawable
    public final int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable getCurrent() {
        return this.delegate.getCurrent();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicHeight() {
        return this.delegate.getIntrinsicHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getIntrinsicWidth() {
        return this.delegate.getIntrinsicWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getMinimumHeight() {
        return this.delegate.getMinimumHeight();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getMinimumWidth() {
        return this.delegate.getMinimumWidth();
    }

    @Override // android.graphics.drawable.Drawable
    public final int getOpacity() {
        return this.delegate.getOpacity();
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean getPadding(Rect rect) {
        return this.delegate.getPadding(rect);
    }

    @Override // android.graphics.drawable.Drawable
    public final int[] getState() {
        return this.delegate.getState();
    }

    @Override // android.graphics.drawable.Drawable
    public final Region getTransparentRegion() {
        return this.delegate.getTransparentRegion();
    }

    /**
     * Ignores which drawable asked and invalidates the wrapper itself, so a redraw requested
     * through this callback surfaces as a redraw of the wrapper.
     */
    @Override // android.graphics.drawable.Drawable.Callback
    public final void invalidateDrawable(Drawable drawable) {
        invalidateSelf();
    }

    /**
     * Auto-mirroring goes through DrawableCompat, which falls back gracefully on platform levels
     * where the Drawable method is missing.
     */
    @Override // android.graphics.drawable.Drawable
    public final boolean isAutoMirrored() {
        return DrawableCompat.isAutoMirrored(this.delegate);
    }

    @Override // android.graphics.drawable.Drawable
    public final boolean isStateful() {
        return this.delegate.isStateful();
    }

    @Override // android.graphics.drawable.Drawable
    public boolean setState(int[] iArr) {
        return this.delegate.setState(iArr);
    }

    @Override // android.graphics.drawable.Drawable
    public final void jumpToCurrentState() {
        this.delegate.jumpToCurrentState();
    }

    /**
     * Drawable.setBounds on the wrapper calls this hook, so the delegate always ends up with the
     * same rectangle the wrapper was given.
     */
    @Override // android.graphics.drawable.Drawable
    public final void onBoundsChange(Rect rect) {
        this.delegate.setBounds(rect);
    }

    /**
     * Drawable.setLevel on the wrapper calls this hook; the delegate's answer decides whether the
     * wrapper treats the level change as needing a redraw.
     */
    @Override // android.graphics.drawable.Drawable
    public final boolean onLevelChange(int i) {
        return this.delegate.setLevel(i);
    }

    /**
     * Re-posts the delegate's animation frame under the wrapper, so the wrapper's own callback
     * does the scheduling.
     */
    @Override // android.graphics.drawable.Drawable.Callback
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long j) {
        scheduleSelf(runnable, j);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAlpha(int i) {
        this.delegate.setAlpha(i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setAutoMirrored(boolean z) {
        DrawableCompat.setAutoMirrored(this.delegate, z);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setChangingConfigurations(int i) {
        this.delegate.setChangingConfigurations(i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setColorFilter(ColorFilter colorFilter) {
        this.delegate.setColorFilter(colorFilter);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setDither(boolean z) {
        this.delegate.setDither(z);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setFilterBitmap(boolean z) {
        this.delegate.setFilterBitmap(z);
    }

    /**
     * Hotspot calls use DrawableCompat for the same platform-level reason as auto-mirroring.
     */
    @Override // android.graphics.drawable.Drawable
    public void setHotspot(float f2, float f3) {
        DrawableCompat.setHotspot(this.delegate, f2, f3);
    }

    @Override // android.graphics.drawable.Drawable
    public void setHotspotBounds(int i, int i2, int i3, int i4) {
        DrawableCompat.setHotspotBounds(this.delegate, i, i2, i3, i4);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTint(int i) {
        DrawableCompat.setTint(this.delegate, i);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintList(ColorStateList colorStateList) {
        DrawableCompat.setTintList(this.delegate, colorStateList);
    }

    @Override // android.graphics.drawable.Drawable
    public final void setTintMode(PorterDuff.Mode mode) {
        DrawableCompat.setTintMode(this.delegate, mode);
    }

    @Override // android.graphics.drawable.Drawable
    public boolean setVisible(boolean z, boolean z2) {
        // The non-short-circuit | makes sure the delegate is updated even when the wrapper's own
        // state did not change; the result is true if either one changed.
        return super.setVisible(z, z2) | this.delegate.setVisible(z, z2);
    }

    /**
     * Counterpart of scheduleDrawable: cancels the runnable under the wrapper.
     */
    @Override // android.graphics.drawable.Drawable.Callback
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
