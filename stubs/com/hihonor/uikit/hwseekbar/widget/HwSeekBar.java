package com.hihonor.uikit.hwseekbar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

/**
 * Stand-in for the UI kit's seek bar (com.hihonor.uikit.hwseekbar, not served by any registry): a
 * platform SeekBar whose change listener (b_2) also hears progress set by a mouse wheel. Its
 * members keep the short names its callers use.
 */
public class HwSeekBar extends SeekBar {
    /** Set while a mouse wheel moves the bar; cleared by M0 once the wheel stops. */
    public boolean r;
    /** Whether the bar moves in steps of v. */
    public boolean c;
    public float v = 1.0f;
    /** Whether the bar shows a value tip, and whether it is showing. */
    public boolean f;
    public boolean y0;
    /** Whether the bar is laid out vertically. */
    public boolean z0;
    public b_2 p0;
    /** Ends a wheel move: the listener hears the stop of tracking. */
    public final Runnable M0 = () -> {
        r = false;
        if (p0 != null) {
            p0.a(this);
        }
    };
    private boolean fromUser;

    public HwSeekBar(Context context) {
        this(context, null);
    }

    public HwSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public HwSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean user) {
                if (p0 != null) {
                    p0.b(HwSeekBar.this, progress, user || fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (p0 != null) {
                    p0.c(HwSeekBar.this);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (p0 != null) {
                    p0.a(HwSeekBar.this);
                }
            }
        });
    }

    public void setOnSeekBarChangeListener(b_2 listener) {
        p0 = listener;
    }

    /** Whether the bar runs right to left. */
    public boolean t() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Sets the progress, clamped to the bar's range, as the user's move when fromUser is set. */
    public void d(int progress, boolean fromUser) {
        this.fromUser = fromUser;
        setProgress(Math.max(getMin(), Math.min(getMax(), progress)));
        this.fromUser = false;
    }

    /** Moves the showing value tip to the current progress. */
    public void v() {
        invalidate();
    }

    /** Shows the value tip. */
    public void w() {
        y0 = true;
        invalidate();
    }

    /** Makes the bar a stepped one: it moves by whole steps of v and shows a mark at each step. */
    public void x() {
        c = true;
        v = 1.0f;
        ShapeDrawable mark = new ShapeDrawable(new OvalShape());
        int size = Math.round(4 * getResources().getDisplayMetrics().density);
        mark.setIntrinsicWidth(size);
        mark.setIntrinsicHeight(size);
        mark.getPaint().setColor(Color.GRAY);
        setTickMark(mark);
    }

    /** Listener of the bar: a on stop of tracking, b on progress change, c on start of tracking. */
    public interface b_2 {
        void a(HwSeekBar seekBar);

        void b(HwSeekBar seekBar, int progress, boolean fromUser);

        void c(HwSeekBar seekBar);
    }
}
