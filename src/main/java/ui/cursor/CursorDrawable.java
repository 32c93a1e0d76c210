/*
 * Filled rounded cursor shape that reads the global cursor_animation setting, with 1 as the
 * default when it is unset, to decide whether it draws itself.
 */
package ui.cursor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;

public final class CursorDrawable extends GradientDrawable {
    public boolean animationEnabled;
    public final Context context;
    public boolean forceDraw = false;
    public Rect savedBounds;

    public CursorDrawable(float cornerRadius, int color, Context context) {
        this.context = context;
        setColor(color);
        setCornerRadius(cornerRadius);
        animationEnabled = Settings.Global.getInt(context.getContentResolver(), "cursor_animation", 1) == 1;
    }

    @Override
    public void draw(Canvas canvas) {
        // With the setting on, drawing is suppressed unless forceDraw is true; with it off, the
        // shape always draws.
        if (!animationEnabled || forceDraw) {
            super.draw(canvas);
        }
    }

    @Override
    public boolean onStateChange(int[] stateSet) {
        boolean enabled = false;
        boolean hovered = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) {
                enabled = true;
            } else if (state == android.R.attr.state_hovered) {
                hovered = true;
            }
        }

        // The setting is re-read only when the state set holds both enabled and hovered, and
        // returning true reports a change every time, whatever the states.
        if (enabled && hovered) {
            animationEnabled = Settings.Global.getInt(context.getContentResolver(), "cursor_animation", 1) == 1;
        }

        return true;
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @SuppressLint("WrongConstant")
    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN, which lies outside the constants the lint check expects, hence
        // the suppression.
        return 0;
    }

    @Override
    public void setBounds(Rect bounds) {
        // Once savedBounds is set, the incoming bounds are ignored.
        if (savedBounds != null) {
            super.setBounds(savedBounds);
        } else {
            super.setBounds(bounds);
        }
    }
}
