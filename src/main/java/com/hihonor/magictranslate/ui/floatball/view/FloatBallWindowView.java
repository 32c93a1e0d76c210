/*
 * Turns clicks on the float ball into single or double taps and exposes margin properties for
 * animating it. A first click sets mClickState to 1 and posts message 1 to a main-looper
 * TimedDispatcher 200 ms ahead. If that message is delivered, handleMessage hands the registered
 * callback to ActionDispatchConsumer(9) and resets the state. A click within 200 ms of the
 * previous one removes the pending message and hands the callback to
 * ReverseActionDispatchConsumer(10) instead. Layout excludes the view's area from system gestures,
 * and detaching clears every pending message.
 */
package com.hihonor.magictranslate.ui.floatball.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import util.StringHelpers;

import com.hihonor.intelligent.voicekit.ActionDispatchConsumer;
import com.hihonor.intelligent.voicekit.ReverseActionDispatchConsumer;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import util.ModeChecker;

import display.DisplayCutoutHelper;

import log.MagicLogger;

import floatball.FloatBallSupplier;

import timing.TimedDispatcher;

public class FloatBallWindowView extends FrameLayout
        implements View.OnClickListener, TimedDispatcher.MessageCallback {
    private static final String TAG = "FloatBallWindowView";

    public static final int initialState = 0;

    /**
     * One Rect reused on every layout pass; the singleton list cannot grow, so onLayout mutates
     * this Rect instead of adding another.
     */
    public final List<Rect> mSystemGestureRects = Collections.singletonList(new Rect());

    public TimedDispatcher mClickHandler;

    public FloatBallClickCallBack mFloatBallClickCallBack;

    public ImageView mFloatBallIconView;

    /**
     * 0 while no click is pending; 1 from a first click until its message is handled or a double
     * click resets it.
     */
    public int mClickState = initialState;

    /**
     * Wall-clock time of the latest click, 0 before any, compared against the 200 ms double-click
     * gap.
     */
    public long mLastClickTime = 0;

    public IconContainerMarginProperty mMarginBottomProp;

    public IconContainerMarginProperty mMarginTopProp;

    public FloatBallWindowView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatBallWindowView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, 0);
    }

    public ImageView getFloatBallIconView() {
        return this.mFloatBallIconView;
    }

    public FloatProperty<FloatBallWindowView> getIconViewContainerMarginAnimProp() {
        return new IconContainerMarginProperty("marginStart");
    }

    public FloatProperty<FloatBallWindowView> getMarginBottomAnimProp() {
        // Returns the cached property when the field is set, otherwise the supplier's result,
        // which is not stored back, so each such call asks the supplier again.
        return (FloatProperty) Optional.ofNullable(this.mMarginBottomProp).orElseGet(new ModeChecker(1, this));
    }

    public FloatProperty<FloatBallWindowView> getMarginTopAnimProp() {
        return (FloatProperty) Optional.ofNullable(this.mMarginTopProp).orElseGet(new FloatBallSupplier(initialState, this));
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        MagicLogger.logInfo(TAG, StringHelpers.concat("handleMessage ", i));
        // Only message 1, the delayed first click, is acted on; other codes are just logged.
        if (i == 1) {
            Optional.ofNullable(this.mFloatBallClickCallBack)
                    .ifPresent(new ActionDispatchConsumer(9));
            this.mClickState = initialState;
        }
    }

    @Override
    public final void onClick(View view) {
        MagicLogger.logInfo(TAG, "onClick");
        if (view instanceof FloatBallWindowView) {
            // Only the first click of a sequence schedules the delayed message; while the state is
            // 1 no second message is posted.
            if (this.mClickState == 0) {
                this.mClickState = 1;
                MagicLogger.logInfo(TAG, "sendEmptyMessageDelayed MSG_FIRST_CLICK");
                TimedDispatcher timedDispatcher = this.mClickHandler;
                timedDispatcher.getClass();
                Message obtain = Message.obtain();
                obtain.what = 1;
                obtain.arg1 = 0;
                obtain.obj = null;
                // Delivery is timed on uptime, while the double-click gap below uses wall-clock
                // time; both windows are 200 ms.
                long uptimeMillis = SystemClock.uptimeMillis() + 200;
                timedDispatcher.stats.getClass();
                timedDispatcher.handler.sendMessageAtTime(obtain, uptimeMillis);
            }
            boolean z = true;
            long currentTimeMillis = System.currentTimeMillis();
            // Example: clicks at 0 ms and 150 ms leave a gap of 150, so the second is a double
            // click. With mLastClickTime still 0 the very first click always has a large gap. A
            // second click at 250 ms arrives after the 200 ms message reset the state, so it
            // starts a new sequence.
            if (currentTimeMillis - this.mLastClickTime >= 200) {
                z = false;
            }
            this.mLastClickTime = currentTimeMillis;
            if (z) {
                // Cancelling the pending first-click message stops the single-click path from also
                // running for the same pair.
                if (this.mClickHandler.handler.hasMessages(1)) {
                    MagicLogger.logInfo(TAG, "removeMessages MSG_FIRST_CLICK");
                    this.mClickHandler.handler.removeMessages(1);
                }
                Optional.ofNullable(this.mFloatBallClickCallBack)
                        .ifPresent(new ReverseActionDispatchConsumer(10));
                this.mClickState = initialState;
                MagicLogger.logInfo(TAG, "submitDoubleClick");
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TimedDispatcher timedDispatcher = this.mClickHandler;
        if (timedDispatcher != null) {
            // A null token removes every callback and message, so no single-click dispatch runs
            // after the view leaves the window.
            timedDispatcher.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        setOnClickListener(this);
        // onClick uses this dispatcher directly, so clicks rely on the view having been inflated
        // from a layout.
        this.mClickHandler = new TimedDispatcher("double-click", Looper.getMainLooper(), this);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        List<Rect> list = this.mSystemGestureRects;
        // The rect spans from (0,0) to the right and bottom values passed in, then is registered
        // so system gestures starting there are left to this view.
        list.get(0).set(0, 0, i3, i4);
        setSystemGestureExclusionRects(list);
    }

    public void setFloatBallClickCallBack(FloatBallClickCallBack floatBallClickCallBack) {
        this.mFloatBallClickCallBack = floatBallClickCallBack;
    }

    public void setFloatBallIconView(ImageView imageView) {
        this.mFloatBallIconView = imageView;
    }

    public interface FloatBallClickCallBack {
        void onSingleClick();

        void onDoubleClick();
    }

    /**
     * Animates one margin chosen by the name given at construction: marginStart as a fraction of
     * the cutout helper's left bound, marginTop and marginBottom in raw pixels; any other name
     * logs a warning.
     */
    public final class IconContainerMarginProperty extends FloatProperty {
        public IconContainerMarginProperty(String str) {
            super(str);
        }

        @Override
        public final Object get(Object obj) {
            ViewGroup.LayoutParams layoutParams = ((FloatBallWindowView) obj).getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                if (Objects.equals(getName(), "marginStart")) {
                    DisplayCutoutHelper.getInstance().getClass();
                    // With no bounds the rect is empty, its left is 0, and get returns 0 instead
                    // of dividing by zero.
                    int[] bounds = DisplayCutoutHelper.sBounds;
                    Rect marginRect;
                    if (bounds == null) {
                        marginRect = new Rect();
                    } else {
                        marginRect = new Rect(bounds[0], 0, bounds[2], 0);
                    }
                    float left = marginRect.left;
                    // Example: a left bound of 120 and a start margin of 60 give 0.5; setValue
                    // maps 0.5 back to 60.
                    return left == 0 ? 0.0f : marginLayoutParams.getMarginStart() / left;
                } else  {
                    if (Objects
                            .equals(getName(), "marginTop")) {
                        return (float) marginLayoutParams.topMargin;
                    } else if (Objects
                            .equals(getName(), "marginBottom")) {
                        return (float) marginLayoutParams.bottomMargin;
                    } else {
                        MagicLogger.logWarn(TAG, "invalid property");
                    }
                }
            }
            return 0.0f;
        }

        @Override
        public final void setValue(Object obj, float f) {
            FloatBallWindowView floatBallWindowView = (FloatBallWindowView) obj;
            if (floatBallWindowView != null) {
                MagicLogger.logDebug(FloatBallWindowView.TAG, "IconContainerMarginProperty setValue = " + f);
                // Writes go to the outer view this property was created by; obj is only checked
                // for null.
                View view = FloatBallWindowView.this;
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (Objects.equals(getName(), "marginStart")) {
                        DisplayCutoutHelper.getInstance().getClass();
                        int[] bounds = DisplayCutoutHelper.sBounds;
                        Rect marginRect;
                        if (bounds == null) {
                            marginRect = new Rect();
                        } else {
                            marginRect = new Rect(bounds[0], 0, bounds[2], 0);
                        }
                        marginLayoutParams.setMarginStart(
                                (int) (f * ((float) marginRect.left)));
                    } else if (Objects.equals(getName(), "marginTop")) {
                        marginLayoutParams.topMargin = (int) f;
                    } else if (Objects.equals(getName(), "marginBottom")) {
                        marginLayoutParams.bottomMargin = (int) f;
                    } else {
                        MagicLogger.logWarn(FloatBallWindowView.TAG, "invalid property");
                    }
                }
                // setLayoutParams triggers a new layout, so a margin change is not shown without
                // it.
                view.setLayoutParams(layoutParams);
            }
        }
    }
}
