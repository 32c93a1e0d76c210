/*
 * Draws a floating action button that can replace its platform elevation shadow with a self-drawn
 * gradient shadow, overlay a light effect and apply a background blur. The shadow state (colors,
 * size, spread, drawable) is shared by the constructor, the hover scale callbacks, setElevation,
 * setEnabled and setShadowColors, and updateShadow applies it. onDraw paints the shadow first,
 * shifted and scaled around the centre, then the button itself, then the light effect. Hover and
 * touch events drive a hover helper whose progress callbacks resize the shadow. Blur is turned on
 * through setViewBlurEnable, and drawableStateChanged keeps the blur mask color in step with the
 * tint for the current state.
 */
package com.hihonor.uikit.hwfloatingbutton.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.ViewGroup;
import android.view.ViewParent;

import facetoface.FaceToFaceUiStepRunnable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.hihonor.uikit.hwfloatingbutton.R;

import java.util.Arrays;

import blur.BlurSwitch;
import drawable.DrawableListener;
import app.ui.PlaceholderDrawable;
import app.hover.FabHoverAnimListener;
import app.hover.HoverDrawableHelper;
import light.LightEffect;
import light.LightEffectBuilder;
import light.LightEffectParams;
import listener.PendingLayoutListener;
import logging.Logger2;
import ui.shadow.ShadowDrawable;
import theme.ThemeContextWrapper;

public class HwFloatingButton extends AppCompatImageButton {
    private static final String LOG_TAG = "HwFloatingButton";
    /**
     * While true, the next updateShadow copies the current elevation into shadowSize once;
     * setElevation sets it again whenever the shadow is off.
     */
    public boolean shouldCaptureElevation;
    public ShadowDrawable shadowDrawable;
    public int[] shadowColors;
    public int[] disabledShadowColors;
    public boolean shadowEnabled;
    /**
     * Shadow extent in pixels; the shadow bounds grow by this amount past the measured size, and
     * half of it is used as the hole inset.
     */
    public int shadowSize;
    public final boolean translucent;
    public int[] lightColors;
    public LightEffect lightEffectDrawable;
    /**
     * Scale factor applied around the view centre to the shadow in onDraw and to the blur bounds
     * in setAnimatorValue; 1 means full size.
     */
    public float animatorValue;
    public BlurSwitch blurEffect;
    public final Context context;
    public PointerIcon hoverPointerIcon;
    public final FabHoverAnimListener hoverHelper;
    public int shadowSpread;
    public final Rect animatorBounds;
    public final DrawableListener drawableListener;
    /**
     * Background alpha saved when blur is switched on, put back when blur is switched off.
     */
    public int backgroundAlpha;
    public int tintSource;
    /**
     * When non-null, this tint is used for the blur mask color in place of the background tint
     * list.
     */
    public ColorStateList tintOverride;
    public int blurMode;
    public boolean blurEnabled;

    public HwFloatingButton(Context context) {
        this(context, null);
    }

    public HwFloatingButton(Context context, AttributeSet set) {
        this(context, set, R.attr.hwFloatingButtonStyle);
    }

    public HwFloatingButton(Context context, AttributeSet set, int n) {
        // The context is wrapped with the widget theme before reaching the superclass. Any
        // setElevation call made during the superclass constructor sees the fields below at their
        // Java defaults; the assignments that follow then reset them.
        super(ThemeContextWrapper.wrapContext(context, n, R.style.Theme_Magic_HwFloatingButton), set, n);
        HwFloatingButton button;
        this.shouldCaptureElevation = true;
        this.shadowEnabled = false;
        int[] ArrayOfInt = new int[2];
        ArrayOfInt[0] = 0;
        ArrayOfInt[1] = 0;
        this.shadowColors = ArrayOfInt;
        this.disabledShadowColors = new int[]{0, 0};
        this.shadowSize = 38;
        this.animatorValue = 1.0f;
        this.shadowSpread = 28;
        this.animatorBounds = new Rect();

        this.drawableListener = new DrawableListener() {
            @Override
            public final void onDrawableChanged(PlaceholderDrawable placeholderDrawable) {

            }
        };

        // Grows or shrinks the shadow while the hover animation runs.
        FabHoverAnimListener.ScaleCallback scaleCallback = new FabHoverAnimListener.ScaleCallback() {
            @Override
            public final void onHoverProgress(float f) {
                // Example: f = 0.5 gives delta 11, so shadowSize 49 and shadowSpread 39; f = 1
                // gives 60 and 50.
                float delta = f * 22.0f;
                HwFloatingButton.this.shadowSize = (int) (38.0f + delta);
                HwFloatingButton.this.shadowSpread = (int) (delta + 28.0f);
                HwFloatingButton hwFloatingButton = HwFloatingButton.this;
                // updateShadow does nothing while the shadow is disabled, so the sizes set above
                // only take effect once a shadow exists.
                hwFloatingButton.updateShadow(hwFloatingButton.shadowColors);
                if (HwFloatingButton.this.shadowDrawable == null) {
                    return;
                }
                HwFloatingButton hwFloatingButton2 = HwFloatingButton.this;
                // Redraws only the shadow drawable, which works because verifyDrawable accepts it.
                hwFloatingButton2.invalidateDrawable(hwFloatingButton2.shadowDrawable);
            }

            @Override
            public final void onResetProgress(float f) {
                float delta = f * 22.0f;
                // Mirrors onHoverProgress: f = 0 starts from the enlarged 60 and 50, and f = 1
                // returns to the resting 38 and 28.
                HwFloatingButton.this.shadowSize = (int) (60.0f - delta);
                HwFloatingButton.this.shadowSpread = (int) (50.0f - delta);
                HwFloatingButton hwFloatingButton = HwFloatingButton.this;
                hwFloatingButton.updateShadow(hwFloatingButton.shadowColors);
                if (HwFloatingButton.this.shadowDrawable == null) {
                    return;
                }
                HwFloatingButton hwFloatingButton2 = HwFloatingButton.this;
                hwFloatingButton2.invalidateDrawable(hwFloatingButton2.shadowDrawable);
            }
        };

        int[] styleable = R.styleable.HwFloatingButton;
        this.context = context;
        // The style attributes are read through the wrapped context so the widget theme supplies
        // the defaults.
        TypedArray array = super.getContext().obtainStyledAttributes(set, styleable, n, R.style.Widget_Magic_HwFloatingButton);
        this.translucent = array.getBoolean(R.styleable.HwFloatingButton_hnFloatingButtonIsTranslucent, false);
        this.shadowColors[0] = array.getColor(R.styleable.HwFloatingButton_hwFloatingButtonShadowStartColor, 0);
        this.shadowColors[1] = array.getColor(R.styleable.HwFloatingButton_hwFloatingButtonShadowEndColor, 0);
        // The custom shadow is turned on only when both gradient colors are nonzero; the
        // disabled-state colors are read only in that case.
        boolean z = this.shadowColors[0] != 0 && this.shadowColors[1] != 0;

        if (z) {
            this.shadowEnabled = true;
            button = this;
            button.updateShadow(button.shadowColors);
            this.disabledShadowColors[0] = array.getColor(R.styleable.HwFloatingButton_hwFloatingButtonDisabledShadowStartColor, 0);
            this.disabledShadowColors[1] = array.getColor(R.styleable.HwFloatingButton_hwFloatingButtonDisabledShadowEndColor, 0);
        } else {
            button = this;
        }
        // The hover helper is created in both branches and gets the scale callback before it is
        // installed as the hover listener.
        this.hoverHelper = new FabHoverAnimListener(button);
        button.hoverHelper.scaleCallback = scaleCallback;
        setOnHoverListener(button.hoverHelper);
        // A nonzero light color is set up as a single-entry color array.
        int lightColor = array.getInt(R.styleable.HwFloatingButton_hwFloatingButtonLightColor, 0);
        if (lightColor != 0) {
            button.setLightColors(new int[]{lightColor});
        }
        // The TypedArray is recycled only after the last attribute read.
        array.recycle();
    }

    private void setAnimatorValue(float n) {
        this.animatorValue = n;
        if (this.blurEffect != null && this.blurEnabled) {
            // Builds a centred square from the width. Example: width 100 and n = 0.5 give half 50
            // and scaled 25, so bounds 25..75 with corner radius 25.
            float half = this.getWidth() / 2.0f;
            float scaled = n * half;
            int start = (int) (half - scaled);
            int end = (int) (half + scaled);
            Rect rect = this.animatorBounds;
            rect.set(start, start, end, end);
            this.blurEffect.setBlurBounds(rect.left, rect.top, rect.right, rect.bottom, rect.width() / 2.0f);
        }
        this.invalidate();
    }

    public final int getShadowPadding() {
        // Three density-independent pixels rounded to the nearest pixel; at density 2.75 this is
        // 8.25 + 0.5, truncated to 8.
        return (int) (3.0f * this.getResources().getDisplayMetrics().density + 0.5f);
    }

    public final void updateShadow(int[] nArray) {
        int n;
        if (!this.shadowEnabled) {
            return;
        }
        // The elevation is captured into shadowSize only the first time after the flag is set; the
        // flag is then cleared.
        if (this.shouldCaptureElevation) {
            this.shadowSize = (int) this.getElevation();
        }
        this.shouldCaptureElevation = false;
        // Platform elevation is zeroed so only the drawn shadow is visible.
        this.setElevation(0.0f);
        if (this.shadowDrawable == null) {
            // Example: shadowSize 38 gives n = 19, used as the hole inset.
            n = (int) ((float) this.shadowSize / 2.0f);
            this.shadowDrawable = new ShadowDrawable(n, nArray);
        } else {
            n = (int) ((float) this.shadowSize / 2.0f);
            ShadowDrawable shadowDrawable2 = this.shadowDrawable;
            shadowDrawable2.colors = nArray;
            shadowDrawable2.inset = 4;
            shadowDrawable2.holeInset = n;
            shadowDrawable2.invalidateSelf();
        }
        this.shadowDrawable.offsetY = this.getShadowPadding();
        this.shadowDrawable.blurRadius = this.shadowSpread;
        // Bounds need a measured size; until then they stay empty and onDraw fills them from the
        // current width and height.
        if (this.getMeasuredWidth() == 0) {
            return;
        }
        if (this.getMeasuredHeight() == 0) {
            return;
        }
        // Example: a 56 px button with shadowSize 38 gets 94 by 94 shadow bounds.
        n = this.getMeasuredWidth() + this.shadowSize;
        int n2 = this.getMeasuredHeight() + this.shadowSize;
        this.shadowDrawable.setBounds(new Rect(0, 0, n, n2));
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        if (this.blurEffect != null && this.blurEnabled) {
            // Picks the mask color source: the explicit override first, and the background tint
            // list only when there is no override and tintSource is 0.
            ColorStateList colorStateList = this.tintOverride;
            if (colorStateList == null && this.tintSource == 0) {
                colorStateList = this.getBackgroundTintList();
            }
            if (colorStateList != null) {
                int[] nArray = this.getDrawableState();
                int n = colorStateList.getDefaultColor();
                // Resolves the color for the current pressed, enabled or other state, falling back
                // to the default color.
                n = colorStateList.getColorForState(nArray, n);
                this.blurEffect.setMaskColor(n);
                this.blurEffect.setMaskColorEnabled(true);
            }
        }
    }

    public String getHonorWidgetName() {
        return HwFloatingButton.class.getName();
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // Returning false lets the view apply alpha without an offscreen layer.
        return false;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent viewParent = this.getParent();
        if (viewParent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            // The shadow and light effect draw outside the view bounds, so the parent must not
            // clip children or padding.
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas == null) {
            Logger2.error("HwFloatingButton", "onDraw canvas is null");
            return;
        }
        if (this.shadowEnabled) {
            // Covers the case where updateShadow ran before measurement and left the bounds empty.
            if (this.shadowDrawable.getBounds().isEmpty()) {
                int n2 = this.getWidth() + this.shadowSize;
                int n3 = this.getHeight() + this.shadowSize;
                this.shadowDrawable.setBounds(new Rect(0, 0, n2, n3));
            }
            this.getWidth();
            this.getHeight();
            canvas.save();
            // Shifts left by half the extra shadow width so the shadow is centred horizontally.
            // Example: width 56, shadowSize 38 puts the 94 px bounds at -19..75. Vertically it
            // shifts by the shadow padding only.
            canvas.translate(-this.shadowSize / 2.0f, -this.getShadowPadding());
            float f = this.animatorValue;
            // The shadow is scaled around the view centre, inside save and restore so the button
            // itself is drawn unscaled.
            canvas.scale(f, f, this.getWidth() / 2.0f, this.getHeight() / 2.0f);
            this.shadowDrawable.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
        // Setting the light colors to null skips this block even though the effect object is kept.
        if (this.lightEffectDrawable != null && this.lightColors != null) {
            this.getWidth();
            this.getHeight();
            boolean debug = Logger2.debugEnabled;
            LightEffect lightEffect = this.lightEffectDrawable;
            RectF bounds = lightEffect.bounds;
            bounds.right = (float) this.getWidth();
            bounds.bottom = (float) this.getHeight();
            // The effect bounds track the current size, with a radius of half the width.
            this.lightEffectDrawable.radius = this.getWidth() / 2;
            this.lightEffectDrawable.drawEffect(canvas);
        }
    }

    @Override
    public final boolean onHoverEvent(MotionEvent motionEvent) {
        // 9 is MotionEvent.ACTION_HOVER_ENTER
        if (motionEvent == null || motionEvent.getAction() == 9) {
            // A new hover pointer icon is built on hover enter, or when the event is null, centred
            // on the view.
            this.hoverPointerIcon = HoverDrawableHelper.getHoverPointerIcon(this, "TYPE_VENDOR_ANIMATION", 1.1f, this.getWidth() / 2, this.getHeight() / 2, 0, 0);
        }
        return super.onHoverEvent(motionEvent);
    }

    @Override
    public final PointerIcon onResolvePointerIcon(MotionEvent motionEvent, int n) {
        // The hover icon is used only when no pointer icon was set explicitly and the button is
        // clickable and enabled.
        if (this.getPointerIcon() == null && this.isClickable() && this.isEnabled()) {
            PointerIcon pointerIcon = this.hoverPointerIcon;
            if (pointerIcon != null) {
                return pointerIcon;
            }
        }
        return super.onResolvePointerIcon(motionEvent, n);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        if (motionEvent == null) {
            return false;
        }
        // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        int n = motionEvent.getAction();
        if (n != 0) {
            // Releasing or cancelling while hovered starts the scale-up animation with a duration
            // of 150.
            if ((n == 1 || n == 3) && this.isHovered()) {
                FabHoverAnimListener helper = this.hoverHelper;
                if (helper != null) {
                    helper.hoverDuration = 150;
                    helper.startScaleUp();
                }
            }
        } else if (this.isHovered()) {
            FabHoverAnimListener helper = this.hoverHelper;
            if (helper != null) {
                helper.hoverDuration = 150;
                helper.startScaleDown();
            }
        }
        // The event is always passed on, so click handling is unchanged.
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setElevation(float f) {
        // A near-zero value after the elevation has been captured only clears the platform
        // elevation and leaves shadowSize alone.
        if (!this.shouldCaptureElevation && Math.abs(f) <= 1.0E-5f) {
            super.setElevation(0.0f);
            return;
        }
        int n = (int) f;
        this.shadowSize = n;
        // With the custom shadow on, the value sets only shadowSize and the platform elevation
        // stays 0. With it off, the platform elevation is used and the flag is set so it is
        // captured later.
        if (this.shadowEnabled) {
            this.shouldCaptureElevation = false;
            super.setElevation(0.0f);
        } else {
            this.shouldCaptureElevation = true;
            super.setElevation(f);
        }
    }

    @Override
    public void setEnabled(boolean bl) {
        super.setEnabled(bl);
        // Switches the shadow between the enabled and disabled color pairs.
        if (this.shadowEnabled) {
            if (bl) {
                this.updateShadow(this.shadowColors);
            } else {
                this.updateShadow(this.disabledShadowColors);
            }
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Drawable drawable2 = this.getDrawable();
        boolean bl = drawable2 instanceof PlaceholderDrawable;
        // Detaches this button's listener from the drawable being replaced so the old drawable no
        // longer reports to it.
        if (bl) {
            drawable2 = (PlaceholderDrawable) drawable2;
            ((PlaceholderDrawable) drawable2).delegate = null;
        }
        if (drawable instanceof PlaceholderDrawable) {
            ((PlaceholderDrawable) drawable).delegate = drawableListener;
        }
        super.setImageDrawable(drawable);
    }

    public void setLightColors(int[] nArray) {
        Resources resources = this.context.getResources();
        if (resources == null) {
            return;
        }
        // getIdentifier returns 0 when the resource is missing, in which case the light effect is
        // still allowed; it is refused only when the resource exists with a value of 0 or less.
        int n = resources.getIdentifier("hn_mage_2d_visual_effect", "integer", "androidhnext");
        if (n > 0 && resources.getInteger(n) <= 0) {
            return;
        }
        boolean bl = Logger2.debugEnabled;
        if (bl) {
            Logger2.trace();
        }
        Outline outline = new Outline();
        Rect rect = new Rect();
        float[] fArray = new float[8];
        if (this.getBackground() != null) {
            this.getBackground().getOutline(outline);
        }
        outline.getRect(rect);
        Arrays.fill(fArray, outline.getRadius());
        // The array is stored as given. Passing null turns the effect off at the next draw.
        this.lightColors = nArray;
        if (nArray == null) {
            this.invalidate();
            return;
        }
        LightEffectBuilder builder = new LightEffectBuilder();
        // The effect uses an oval shape with no mask and the given colors.
        builder.params.type = 4;
        OvalShape shape = new OvalShape();
        LightEffectParams params = builder.params;
        params.shape = shape;
        params.mask = null;
        params.colors = nArray;
        this.lightEffectDrawable = builder.build();
        this.invalidate();
    }

    public void setShadowColors(int[] nArray) {
        // Which pair is replaced depends on the current enabled state; the array must have the
        // same length, two entries, or it is ignored.
        if (this.isEnabled()) {
            if (nArray == null) {
                return;
            }
            if (nArray.length != this.shadowColors.length) {
                return;
            }
            // The array is copied so later changes by the caller do not affect the shadow.
            int[] copy = Arrays.copyOf(nArray, nArray.length);
            this.shadowColors = copy;
            this.shadowEnabled = true;
            this.updateShadow(copy);
        } else {
            if (nArray == null) {
                return;
            }
            if (nArray.length != this.disabledShadowColors.length) {
                return;
            }
            int[] copy = Arrays.copyOf(nArray, nArray.length);
            this.disabledShadowColors = copy;
            this.shadowEnabled = true;
            this.updateShadow(copy);
        }
    }

    public void setViewBlurEnable(boolean bl) {
        // Version 34 is Android 14; below it the call only logs a warning.
        if (Build.VERSION.SDK_INT < 34) {
            Logger2.warn("HwFloatingButton", "SDK version below U is temporary unsupported for this widget!", null);
            return;
        }
        if (!BlurSwitch.isSupported(this.getContext())) {
            return;
        }
        int n = this.getContext().getResources().getConfiguration().uiMode;
        this.getContext().getResources().getConfiguration();
        // Masking uiMode with 0x30 gives the night-mode bits, and 32 is night mode on. A
        // non-translucent button in night mode gets mode 105, any other case gets 101.
        if (!this.translucent && (n & 0x30) == 32) {
            this.blurMode = 105;
        } else {
            this.blurMode = 101;
        }
        // The blur object is created once, so a later change of blurMode does not alter an
        // existing blur.
        if (this.blurEffect == null) {
            Context blurContext = this.getContext();
            this.blurEffect = new BlurSwitch(this.blurMode, blurContext, this, false);
            this.blurEffect.active = false;
        }
        // Clearing the override and the source makes drawableStateChanged take the mask color from
        // the background tint list.
        this.tintOverride = null;
        this.tintSource = 0;
        if (bl) {
            // The background alpha is stored before blur takes over, so turning blur off restores it.
            if (this.getBackground() != null && !this.blurEnabled) {
                this.backgroundAlpha = this.getBackground().getAlpha();
            }
            FaceToFaceUiStepRunnable blurTask = new FaceToFaceUiStepRunnable(16, this);
            // Before the first layout the blur step is deferred to a layout change listener.
            if (this.isLaidOut()) {
                blurTask.run();
            } else {
                Logger2.info(LOG_TAG, "not laid out");
                this.addOnLayoutChangeListener(new PendingLayoutListener(this, blurTask));
            }
        } else {
            Drawable background = this.getBackground();
            // Alpha is restored only if blur was on, so disabling twice does not overwrite it.
            if (background != null && this.blurEnabled) {
                background.setAlpha(this.backgroundAlpha);
            }
        }
        // The flag is updated last because both branches above read its previous value.
        this.blurEnabled = bl;
    }

    @Override
    public final boolean verifyDrawable(Drawable drawable) {
        // Accepting the shadow drawable lets invalidateDrawable on it redraw this view.
        return this.shadowDrawable == drawable || super.verifyDrawable(drawable);
    }
}
