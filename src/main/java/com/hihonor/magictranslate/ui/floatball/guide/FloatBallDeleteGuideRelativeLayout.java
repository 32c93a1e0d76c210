/*
 * Hosts the float ball delete guide: after inflation it looks up the text-and-button panel and the
 * bucket-and-arrow panel by id and keeps them for callers through getters. Measuring runs the
 * default pass and then measures the text-and-button panel again with the parent's specs. Layout
 * runs the default pass too. On devices that are not fold devices it then works out the screen
 * height from the current window metrics, logging each step and each failure, and makes sure the
 * InstanceHolder singleton exists.
 */
package com.hihonor.magictranslate.ui.floatball.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.RelativeLayout;

import util.StringHelpers;

import app.res.DimenRes;
import app.res.ViewIds;

import util.ConfigUtils;

import device.DeviceTypeUtils;

import log.MagicLogger;

import app.singleton.InstanceHolder;

public class FloatBallDeleteGuideRelativeLayout extends RelativeLayout {
    /**
     * Found in onFinishInflate; onMeasure measures it directly, so the inflated layout must
     * contain a view with id delete_guide_text_button_view before the first measure.
     */
    public RelativeLayout mTextAndButtonView;
    public RelativeLayout mBucketAndArrowView;

    public interface DispatchKeyEventListener {
    }

    public FloatBallDeleteGuideRelativeLayout(Context context) {
        this(context, null);
    }

    public FloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatBallDeleteGuideRelativeLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        getContext().getResources().getDimensionPixelSize(DimenRes.screen_margin);
        getContext().getResources().getDimensionPixelSize(DimenRes.fast_delete_width);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    public RelativeLayout getBucketAndArrowView() {
        return this.mBucketAndArrowView;
    }

    public DispatchKeyEventListener getDispatchKeyEventListener() {
        return null;
    }

    public RelativeLayout getTextAndButtonView() {
        return this.mTextAndButtonView;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Both casts assume the views with these ids are RelativeLayouts; a view of another type
        // makes inflation fail with ClassCastException, while an absent id just leaves the field
        // null.
        this.mTextAndButtonView = (RelativeLayout) findViewById(ViewIds.delete_guide_text_button_view);
        this.mBucketAndArrowView = (RelativeLayout) findViewById(ViewIds.delete_view_and_arrow);
        RelativeLayout nextGuideView = (RelativeLayout) findViewById(ViewIds.next_guide_text_button_view);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // On fold devices the layout stops after the default pass; on others the screen height is
        // read and logged, and the children keep the places the default pass gave them.
        if (!ConfigUtils.isFoldDevice(getContext())) {
            this.mTextAndButtonView.getMeasuredHeight();
            Context context = getContext();
            if (context != null) {
                WindowManager windowManager = context.getSystemService(WindowManager.class);
                WindowMetrics currentWindowMetrics;
                if (windowManager != null) {
                    currentWindowMetrics = windowManager.getCurrentWindowMetrics();
                } else {
                    currentWindowMetrics = null;
                }
                if (currentWindowMetrics != null && currentWindowMetrics.getBounds() != null) {
                    // Starts from the window's bounds height; every later branch only logs or
                    // corrects this local value.
                    int screenHeight = currentWindowMetrics.getBounds().height();
                    MagicLogger.logDebug("ScreenUtils", StringHelpers.concat("windowHeight = ", screenHeight));
                    // The window can be shorter than the display here, so the bar height is added back
                    if (DeviceTypeUtils.isFoldable() && DeviceTypeUtils.getDisplayMode() == 2) {
                        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                        if (displayMetrics != null) {
                            int heightPixels = displayMetrics.heightPixels;
                            MagicLogger.logDebug("ScreenUtils", StringHelpers.concat("height = ", heightPixels));
                            // Example: a window 2000 px high on a 2100 px display with a 120 px
                            // navigation bar gives 120 + 2100 = 2220; when the window is at least
                            // as tall as the display its own height is kept.
                            if (screenHeight < heightPixels) {
                                MagicLogger.logWarn("ScreenUtils", "getCurrentWindowMetrics not equal getDisplayMetrics");
                                screenHeight = ConfigUtils.getNavBarHeight(context) + heightPixels;
                            }
                        } else {
                            MagicLogger.logWarn("ScreenUtils", "displayMetrics is null");
                        }
                    }
                    MagicLogger.logDebug("ScreenUtils", StringHelpers.concat("getScreenHeight= ", screenHeight));
                } else {
                    MagicLogger.logWarn("ScreenUtils", "getScreenWidth fail, projectionMetrics is null");
                }
            } else {
                MagicLogger.logWarn("ScreenUtils", "getScreenHeight fail, context is null");
            }
            getContext().getResources().getDimensionPixelSize(DimenRes.icon_dis_x);
            getContext();
            // Double-checked locking: the outer test skips the lock once the instance exists, and
            // the inner test under the class lock stops a thread that was waiting on the lock from
            // creating a second one.
            if (InstanceHolder.instance == null) {
                synchronized (InstanceHolder.class) {
                    if (InstanceHolder.instance == null) {
                        InstanceHolder.instance = new InstanceHolder();
                    }
                }
            }
            InstanceHolder.instance.getClass();
            MagicLogger.logDebug("FloatBallPositionManager", "isRight mScreenWidth0");
        }
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Measures the text-and-button panel again with this layout's own incoming specs, after
        // the default pass has measured every child.
        measureChild(this.mTextAndButtonView, i, i2);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    public void setDispatchKeyEventListener(DispatchKeyEventListener dispatchKeyEventListener) {
    }
}
