package com.hihonor.uikit.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import app.touch.GenericMotionHandler;

import zoom.ImageZoomTarget;

/**
 * Stand-in for the UI kit's image view (com.hihonor.uikit.hwimageview, not served by any
 * registry): a platform ImageView that ctrl + mouse wheel zooms about the cursor through its
 * GenericMotionHandler. The zoom is the view's own scale and translation (pivot at its top left):
 * k is the scale, n and o the translation, l the scale at which an edge of the view meets the
 * edge it may not pass, m whether the last zoom stopped at such an edge.
 */
public class HwImageView extends ImageView {
    public float k = 1.0f;
    public float l = 1.0f;
    public boolean m;
    public float n;
    public float o;
    private GenericMotionHandler motionHandler;

    public HwImageView(Context context) {
        super(context);
    }

    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Whether two floats are equal within rounding. */
    public static boolean g(float a, float b) {
        return Math.abs(a - b) < 1.0e-6f;
    }

    public String getHonorWidgetName() {
        return HwImageView.class.getName();
    }

    public GenericMotionHandler createGenericMotionHandler() {
        return new GenericMotionHandler();
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (motionHandler == null) {
            motionHandler = createGenericMotionHandler();
            motionHandler.zoomTarget = new ImageZoomTarget(this);
        }
        return motionHandler.handleGenericMotion(event) || super.onGenericMotionEvent(event);
    }

    /** Shows the view at scale, moved to left and top. */
    public void d(float scale, float left, float top) {
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(left);
        setTranslationY(top);
        n = left;
        o = top;
    }

    /** Zooms to the edge scale l about the cursor; the left (horizontal) or top edge stops there. */
    public void f(float[] values, MotionEvent event, boolean horizontal) {
        zoomToLimit(values, event);
    }

    /** Zooms to the edge scale l about the cursor; the right (horizontal) or bottom edge, at size, stops there. */
    public void e(float[] values, MotionEvent event, int size, boolean horizontal) {
        zoomToLimit(values, event);
    }

    private void zoomToLimit(float[] values, MotionEvent event) {
        k = l;
        m = true;
        d(l, values[2] - (l - values[0]) * event.getX(), values[5] - (l - values[4]) * event.getY());
    }
}
