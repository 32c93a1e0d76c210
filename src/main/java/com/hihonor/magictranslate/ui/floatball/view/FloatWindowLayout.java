/*
 * Holds the float ball view and acts on a hide timeout. A main-looper TimedDispatcher created
 * after inflation delivers message 3 to handleMessage, which hands any registered
 * BallHideTimeOutListener to ReverseActionDispatchConsumer(11), and detaching removes a pending
 * message 3. The getters give animators property objects: the cached field when set, otherwise a
 * new object from a supplier. AlphaProperty drives this layout's alpha, and AxisIntProperty reads
 * and writes x or y of the params returned by getFloatBallLayoutParams.
 */
package com.hihonor.magictranslate.ui.floatball.view;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.FloatProperty;
import android.util.IntProperty;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hihonor.intelligent.voicekit.ReverseActionDispatchConsumer;
import com.hihonor.magictranslate.ui.floatball.view.floatball.FloatBallBackgroundView;

import java.util.Objects;
import java.util.Optional;

import floatball.BallHideTimeOutListener;

import floatball.FloatWindowChildSupplier;
import floatball.FloatWindowLayoutSupplier;

import log.MagicLogger;

import timing.TimedDispatcher;

public class FloatWindowLayout extends FrameLayout implements TimedDispatcher.MessageCallback {
    private static final String TAG = "FloatWindowLayout";

    public static final int initialState = 0;

    public FloatBallWindowView mFloatBallView;

    public AxisIntProperty xAxisAnimProp;

    public AxisIntProperty yAxisAnimProp;

    public AlphaProperty alphaAnimProp;

    public SizeIntProperty widthAnimProp;

    public SizeIntProperty heightAnimProp;

    /**
     * Created in onFinishInflate; a layout built in code without inflation keeps it null unless
     * assigned, which is why onDetachedFromWindow checks it.
     */
    public TimedDispatcher hideDelayHandler;

    public BallHideTimeOutListener mBallHideTimeOutListener;

    public FloatWindowLayout(Context context) {
        this(context, null);
    }

    public FloatWindowLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public FloatWindowLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i, 0);
    }

    public FloatProperty<FloatWindowLayout> getAlphaProp() {
        // Supplier results are not stored in the field, so while the field is null every call asks
        // the supplier again.
        return (FloatProperty) Optional.ofNullable(this.alphaAnimProp)
                .orElseGet(new FloatWindowChildSupplier(this, initialState));
    }

    public FloatBallBackgroundView getFloatBallBackground() {
        return null;
    }

    public WindowManager.LayoutParams getFloatBallLayoutParams() {
        return null;
    }

    public FloatBallWindowView getFloatBallView() {
        return this.mFloatBallView;
    }

    public IntProperty<FloatWindowLayout> getHeightAnimProp() {
        return (IntProperty) Optional.ofNullable(this.heightAnimProp).orElseGet(new FloatWindowChildSupplier(this, 1));
    }

    public IntProperty<FloatWindowLayout> getWidthAnimProp() {
        return (IntProperty) Optional.ofNullable(this.widthAnimProp).orElseGet(new FloatWindowLayoutSupplier(this, initialState));
    }

    public IntProperty<FloatWindowLayout> getXaxisAnimProp() {
        return (IntProperty) Optional.ofNullable(this.xAxisAnimProp).orElseGet(new FloatWindowLayoutSupplier(this, 2));
    }

    public IntProperty<FloatWindowLayout> getYaxisAnimProp() {
        return (IntProperty) Optional.ofNullable(this.yAxisAnimProp).orElseGet(new FloatWindowLayoutSupplier(this, 1));
    }

    @Override
    public final void handleMessage(Message message) {
        // A null message is ignored, and only code 3 is logged and acted on.
        if (message != null) {
            int i = message.what;
            if (i == 3) {
                StringBuilder sb = new StringBuilder();
                sb.append("handleMessage = ");
                sb.append(i);
                MagicLogger.logInfo(TAG, sb.toString());
                Optional.ofNullable(this.mBallHideTimeOutListener)
                        .ifPresent(new ReverseActionDispatchConsumer(11));
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MagicLogger.logInfo(TAG, "cancelHideDelay");
        // Only message 3 is removed, so other messages queued on this dispatcher stay pending.
        if (this.hideDelayHandler != null && this.hideDelayHandler.handler.hasMessages(3)) {
            this.hideDelayHandler.handler.removeMessages(3);
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // Bound to the main looper, so handleMessage and the listener hand-off run on the UI
        // thread.
        this.hideDelayHandler = new TimedDispatcher("ball-notify", Looper.getMainLooper(), this);
    }

    public void setFloatBallView(FloatBallWindowView floatBallWindowView) {
        this.mFloatBallView = floatBallWindowView;
    }

    /**
     * Kept until replaced; null is allowed and makes the timeout message do nothing.
     */
    public void setOnBallHalfHideTimeOutListener(BallHideTimeOutListener ballHideTimeOutListener) {
        this.mBallHideTimeOutListener = ballHideTimeOutListener;
    }

    @Override
    public void setVisibility(int i) {
        super.setVisibility(i);
    }

    public void setWindowManager(WindowManager windowManager) {
    }

    public final class SizeIntProperty extends IntProperty {
        public SizeIntProperty(String str) {
            super(str);
        }

        @Override
        public final Object get(Object obj) {
            if (((FloatWindowLayout) obj) != null) {
                FloatWindowLayout.this.getFloatBallLayoutParams();
            }
            return initialState;
        }

        @Override
        public final void setValue(Object obj, int i) {
            if (((FloatWindowLayout) obj) != null) {
                FloatWindowLayout.this.getFloatBallLayoutParams();
            }
        }
    }

    /**
     * The property name picks the field, x or y of the float ball window params; any other name
     * reads 0 and ignores writes.
     */
    public final class AxisIntProperty extends IntProperty {
        public AxisIntProperty(String str) {
            super(str);
        }

        @Override
        public final Object get(Object obj) {
            FloatWindowLayout floatWindowLayout = (FloatWindowLayout) obj;
            if (Objects.equals(getName(), "x")) {
                FloatWindowLayout.this.getFloatBallLayoutParams();
                return getFloatBallLayoutParams().x;
            } else  {
                if (Objects
                        .equals(getName(), "y")) {
                    FloatWindowLayout.this.getFloatBallLayoutParams();
                    return getFloatBallLayoutParams().y;
                }
            }
            return initialState;
        }

        @Override
        public final void setValue(Object obj, int i) {
            FloatWindowLayout floatWindowLayout = (FloatWindowLayout) obj;
            if (Objects.equals(getName(), "x")) {
                FloatWindowLayout.this.getFloatBallLayoutParams();
                // Example: setValue(layout, 300) on an x property sets params.x to 300; a y
                // property sets params.y instead.
                FloatWindowLayout.this.getFloatBallLayoutParams().x = i;
            } else if (Objects
                    .equals(getName(), "y")) {
                FloatWindowLayout.this.getFloatBallLayoutParams();
                FloatWindowLayout.this.getFloatBallLayoutParams().y = i;
            }
        }
    }

    /**
     * The name is fixed to alpha, so the name checks always pass; get and setValue use this outer
     * layout's alpha, and obj is not used.
     */
    public final class AlphaProperty extends FloatProperty {
        public AlphaProperty() {
            super("alpha");
        }

        @Override
        public final Object get(Object obj) {
            FloatWindowLayout floatWindowLayout = (FloatWindowLayout) obj;
            return Objects.equals(getName(), "alpha") ? Float.valueOf(FloatWindowLayout.this.getAlpha()) : Float.valueOf(0.0f);
        }

        @Override
        public final void setValue(Object obj, float f) {
            FloatWindowLayout floatWindowLayout = (FloatWindowLayout) obj;
            if (Objects.equals(getName(), "alpha")) {
                FloatWindowLayout.this.setAlpha(f);
            }
        }
    }
}
