/*
 * HnRadioGroup is a RadioGroup that can draw a background drawable under the checked child and
 * slide its left and right edges from the old checked child to the new one when the check changes.
 * The constructor makes the group its own RadioGroup listener, and any listener set from outside
 * is stored and called from onCheckedChanged. currentCheckedId, indicatorLeft and indicatorRight
 * are shared state: onCheckedChanged, updateIndicatorBounds and onLayout write them, and onDraw
 * reads them. onLayout builds a map from child id to child index, which is used to switch an
 * attached view pager and to pick the children for blur. Immersive mode sets the group's
 * background alpha to zero and applies a light or dark BlurSwitch chosen by night mode.
 */
package com.hihonor.uikit.hwradiobutton.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.hihonor.uikit.hweffect.engine.HnShadow;
import com.hihonor.uikit.hwradiobutton.R;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;

import radiogroup.animation.IndicatorAnimatorListener;
import radiogroup.animation.IndicatorBoundsListener;
import radiogroup.animation.PrevTextColorListener;
import radiogroup.animation.TextColorEndListener;
import radiogroup.animation.TextColorUpdateListener;

import blur.BlurSwitch;

import logging.Logger2;

import theme.ThemeContextWrapper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.IntStream;

/**
 * Segmented radio group that animates a background indicator between the checked buttons.
 */
public class HnRadioGroup extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    public static final int DEFAULT_VALUE = 0;
    private static final String TAG = "HnRadioGroup";
    /**
     * Sentinel for both "no id tracked yet" and "no indicator edge"; it equals the -1 RadioGroup
     * passes when the check is cleared.
     */
    private static final int INIT_FLAG = -1;
    /**
     * Read once from attributes; when false, the background, interpolators and shadow are never
     * set up, so the indicator and its animations stay off.
     */
    public final boolean needAnimation;
    public int animatorDuration;
    public Drawable buttonBackground;
    /**
     * Stays INIT_FLAG until the first real check, which snaps the indicator instead of animating
     * it.
     */
    public int currentCheckedId = INIT_FLAG;
    public OnCheckedChangeListener checkedChangeListener;
    /**
     * Padding plus the checked child's vertical margins, recomputed on every layout; onDraw uses
     * these for the indicator's top and bottom.
     */
    public int bottomInset;
    public int topInset;
    public Interpolator baseInterpolator;
    public Interpolator accentInterpolator;
    public ValueAnimator indicatorAnimator;
    public AnimatorSet animatorSet;
    public HwViewPager viewPager;
    public BlurSwitch lightEffect;
    public BlurSwitch darkEffect;
    /**
     * Horizontal indicator edges in this group's coordinates; the animation listeners receive this
     * group and write them while a change is running.
     */
    public int indicatorLeft = INIT_FLAG;
    public int indicatorRight = INIT_FLAG;
    /**
     * While true, the next onLayout rebuilds childIndexMap and resyncs the pager, then clears this
     * flag.
     */
    public boolean needsIndexRefresh = true;
    /**
     * Maps a child's view id to its index among the direct children.
     */
    public final HashMap<Integer, Integer> childIndexMap = new HashMap<>();
    public boolean immersiveEnabled = false;
    public HnShadow shadow;
    /**
     * Last non-zero background alpha, restored when immersive mode is turned off.
     */
    public int savedBackgroundAlpha = 0;
    public boolean isVoidTheme;

    public HnRadioGroup(Context context) {
        this(context, null);
    }

    public HnRadioGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the group's theme before the super call, so getContext()
        // below returns the themed context.
        super(
            ThemeContextWrapper.wrap(
                context, defStyleAttr, R.style.Theme_Magic_HnRadioGroup
            ),
            attrs
        );
        Context context2 = getContext();
        // Registers with the super class directly because the public setter is overridden to store
        // a delegate instead.
        super.setOnCheckedChangeListener(this);
        TypedArray typedArray = context2.obtainStyledAttributes(
            attrs, R.styleable.HnRadioGroup, defStyleAttr, R.style.Widget_Magic_HnRadioGroup
        );
        this.needAnimation = typedArray.getBoolean(R.styleable.HnRadioGroup_hnRadioGroupNeedAnimation, false);
        if (!this.needAnimation) {
            typedArray.recycle();
        } else {
            this.buttonBackground = typedArray.getDrawable(R.styleable.HnRadioGroup_hnRadioButtonBg);
            this.animatorDuration = typedArray.getInt(R.styleable.HnRadioGroup_hnRadioGroupAnimatorDuration, 400);
            typedArray.recycle();
            // Orientation 0 is horizontal; the indicator only moves along the x axis.
            setOrientation(0);
            if (this.buttonBackground == null) {
                this.buttonBackground = getResources().getDrawable(R.drawable.hnradiobutton_animation_bg);
            }
            this.shadow = new HnShadow(this, attrs, defStyleAttr, true);
            // A visible shadow extends past the outline, so clipping to the outline is turned off.
            if (this.shadow.drawable.showShadow) {
                setClipToOutline(false);
            }
            // The accent curve drives the fade of the previous button's text; the base curve
            // drives the indicator movement and the new button's text.
            this.accentInterpolator = AnimationUtils.loadInterpolator(context2, R.anim.hnradiogroup_cubic_bezier_interpolator_type_20_80);
            this.baseInterpolator = AnimationUtils.loadInterpolator(context2, R.anim.hnradiogroup_cubic_bezier_interpolator_type_0_100);
        }
    }

    /**
     * Cancels any running animation so its updates stop changing the edges, then snaps the
     * indicator to the new checked view.
     */
    private void setCurrentCheckedId(int checkedId) {
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null && animatorSet.isRunning()) {
            this.animatorSet.cancel();
        }
        this.currentCheckedId = checkedId;
        updateIndicatorBounds();
    }

    /**
     * Sets the blur region to the group's bounds in its parent, with the corner radius, and
     * applies the effect to each mapped child except the checked one. Before the first layout the
     * map is empty, so no child is affected.
     */
    public final void applyEffect(BlurSwitch effect) {
        effect.setRegion(
            getLeft(),
            getTop(),
            getRight(),
            getBottom(),
            getContext().getResources().getDimension(R.dimen.hwradiobutton_corner_radius)
        );
        effect.refresh();
        effect.setBlurEnabled(this.immersiveEnabled);
        for (Integer num : childIndexMap.keySet()) {
            View findViewById = findViewById(num);
            if (findViewById != null && num != currentCheckedId) {
                effect.applyToChild(findViewById, this.immersiveEnabled);
            }
        }
    }

    /**
     * Looks up the tracked view; a missing view or one with zero width yields -1 for both edges,
     * which onDraw skips. For a child laid out at 0..120, the edges become 0 and 120. A redraw is
     * posted only when an edge changed.
     */
    public final void updateIndicatorBounds() {
        if (!this.needAnimation) {
            return;
        }
        View findViewById = super.findViewById(this.currentCheckedId);
        int left = INIT_FLAG;
        int right = INIT_FLAG;
        if (findViewById != null && findViewById.getWidth() > 0) {
            left = findViewById.getLeft();
            right = findViewById.getRight();
        }
        if (left != this.indicatorLeft || right != this.indicatorRight) {
            this.indicatorLeft = left;
            this.indicatorRight = right;
            postInvalidateOnAnimation();
        }
    }

    public Drawable getButtonBackground() {
        return this.buttonBackground;
    }

    public String getHonorWidgetName() {
        return HnRadioGroup.class.getName();
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // A cleared check is ignored entirely, and the delegate listener is not told about it.
        if (checkedId == INIT_FLAG) {
            Logger2.warn(TAG, "checkedId == INIT_DATA return");
            return;
        }
        // The delegate is called before any animation work, including on the first check.
        if (this.checkedChangeListener != null) {
            this.checkedChangeListener.onCheckedChanged(group, checkedId);
        }
        if (this.currentCheckedId == INIT_FLAG) {
            setCurrentCheckedId(checkedId);
            return;
        }
        int duration = this.animatorDuration;
        if (this.needAnimation) {
            AnimatorSet animatorSet = this.animatorSet;
            if (animatorSet != null && animatorSet.isRunning()) {
                this.animatorSet.cancel();
            }
            // If the new id is not found, the bounds are refreshed for the still-current id and
            // currentCheckedId is left unchanged.
            if (super.findViewById(checkedId) == null) {
                updateIndicatorBounds();
                return;
            }
            View findViewById = findViewById(this.currentCheckedId);
            // Finds the index by identity among direct children only; a view matched deeper in the
            // hierarchy yields -1 and is rejected below.
            int indexOfChild = findViewById != null
                ? IntStream.range(0, getChildCount()).filter(i -> findViewById == getChildAt(i)).findFirst().orElse(INIT_FLAG) : INIT_FLAG;
            View findViewById2 = findViewById(checkedId);
            int indexOfChild2 = findViewById2 != null
                ? IntStream.range(0, getChildCount()).filter(i -> findViewById2 == getChildAt(i)).findFirst().orElse(INIT_FLAG) : INIT_FLAG;
            // The tracked id moves to the new one even when the animation below is skipped.
            this.currentCheckedId = checkedId;
            if (this.viewPager != null) {
                Integer pageIndex = this.childIndexMap.get(checkedId);
                if (pageIndex != null) {
                    this.viewPager.setCurrentItem(pageIndex.intValue());
                }
            }
            // Both indexes must be in range and both children must be TextViews before any
            // animation is built.
            if (indexOfChild2 < 0 || indexOfChild2 >= getChildCount() || indexOfChild < 0 || indexOfChild >= getChildCount()) {
                Logger2.warn(TAG, "target or current is IndexOutOfBoundsException: target is " + indexOfChild2 + ", current is " + indexOfChild + ", size is " + getChildCount());
            } else if (!(getChildAt(indexOfChild2) instanceof TextView) || !(getChildAt(indexOfChild) instanceof TextView)) {
                Logger2.warn(TAG, "radioButton is null or is not TextView");
            } else {
                TextView textView = (TextView) getChildAt(indexOfChild);
                TextView textView2 = (TextView) getChildAt(indexOfChild2);
                int left = textView2.getLeft();
                int right = textView2.getRight();
                int i = this.indicatorLeft;
                int i2 = this.indicatorRight;
                // The array grows by copying: one slot for the indicator, or three when immersive
                // mode adds two text colour animators.
                ValueAnimator[] valueAnimatorArr = new ValueAnimator[0];
                // Animates only if an indicator was drawn and its edges differ from the target.
                // Moving from 0..120 to 120..240 passes both pairs of edges to the update
                // listener, which receives fractions from 0 to 1.
                if (i != INIT_FLAG && (i != left || i2 != right)) {
                    this.indicatorAnimator = new ValueAnimator();
                    this.indicatorAnimator.setInterpolator(this.baseInterpolator);
                    this.indicatorAnimator.setDuration((long) duration);
                    this.indicatorAnimator.setFloatValues(0.0f, 1.0f);
                    this.indicatorAnimator.addUpdateListener(new IndicatorAnimatorListener(this, i, left, i2, right));
                    this.indicatorAnimator.addListener(new IndicatorBoundsListener(this, textView2));
                    ValueAnimator[] valueAnimatorArr2 = Arrays.copyOf(valueAnimatorArr, 1);
                    valueAnimatorArr2[0] = this.indicatorAnimator;
                    // In immersive mode, the old button's text goes from the inverse primary
                    // colour to the secondary colour, and the new button's text does the reverse.
                    // Each takes 150 ms and plays together with the indicator.
                    if (this.immersiveEnabled) {
                        int color = getResources().getColor(R.color.magic_color_text_secondary);
                        int color2 = getResources().getColor(R.color.magic_text_primary_inverse);
                        ValueAnimator ofArgb = ValueAnimator.ofArgb(color2, color);
                        ofArgb.setInterpolator(this.accentInterpolator);
                        ofArgb.setDuration(150);
                        ofArgb.addUpdateListener(new TextColorUpdateListener(textView));
                        ofArgb.addListener(new PrevTextColorListener(this, textView, color));
                        ValueAnimator ofArgb2 = ValueAnimator.ofArgb(color, color2);
                        ofArgb2.setInterpolator(this.baseInterpolator);
                        ofArgb2.setDuration(150);
                        ofArgb2.addUpdateListener(new TextColorUpdateListener(textView2));
                        ofArgb2.addListener(new TextColorEndListener(textView2, color2));
                        valueAnimatorArr2 = Arrays.copyOf(valueAnimatorArr2, 3);
                        valueAnimatorArr2[1] = ofArgb;
                        valueAnimatorArr2[2] = ofArgb2;
                    }
                    // A new set is built for each change; any earlier one was cancelled above.
                    this.animatorSet = new AnimatorSet();
                    this.animatorSet.playTogether(valueAnimatorArr2);
                    this.animatorSet.start();
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The shadow is drawn first and the indicator over it; both sit under the children, which
        // the ViewGroup draws after onDraw.
        if (canvas == null) {
            Logger2.warn(TAG, "Parameter canvas of draw should not be null.");
            return;
        }
        if (this.shadow != null && this.shadow.drawable.showShadow) {
            this.shadow.drawable.draw(canvas);
        }
        if (!this.needAnimation) {
            Logger2.info(TAG, "no need animation");
            return;
        }
        Drawable drawable = this.buttonBackground;
        if (drawable == null) {
            Logger2.error(TAG, "radiobutton animator background is null", null);
        } else if (this.indicatorLeft >= 0 && this.indicatorRight > this.indicatorLeft) {
            this.buttonBackground.setBounds(
                this.indicatorLeft,
                this.topInset,
                this.indicatorRight,
                getHeight() - this.bottomInset
            );
            drawable.draw(canvas);
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View findViewById;
        super.onLayout(changed, left, top, right, bottom);
        // While an animation runs it drives the edges itself, so layout leaves them alone.
        if (this.animatorSet == null || !this.animatorSet.isRunning()) {
            updateIndicatorBounds();
        }
        this.bottomInset = getPaddingBottom();
        this.topInset = getPaddingTop();
        int i = this.currentCheckedId;
        if (!(i == INIT_FLAG || (findViewById = super.findViewById(i)) == null || !(findViewById.getLayoutParams() instanceof ViewGroup.MarginLayoutParams))) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) findViewById.getLayoutParams();
            this.bottomInset += layoutParams.bottomMargin;
            this.topInset += layoutParams.topMargin;
        }
        // After rebuilding the map, the pager is moved to the page of the checked child and the
        // immersive effect is applied again, so the blur covers the mapped children.
        if (this.needsIndexRefresh) {
            this.childIndexMap.clear();
            for (int i2 = 0; i2 < getChildCount(); i2++) {
                this.childIndexMap.put(Integer.valueOf(getChildAt(i2).getId()), Integer.valueOf(i2));
            }
            int checkedRadioButtonId = getCheckedRadioButtonId();
            if (this.viewPager != null) {
                Integer pageIndex = this.childIndexMap.get(Integer.valueOf(checkedRadioButtonId));
                if (pageIndex != null) {
                    this.viewPager.setCurrentItem(pageIndex.intValue());
                }
            }
            this.needsIndexRefresh = false;
            setImmersiveEffect(this.immersiveEnabled);
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a real change to a non-zero size resizes the shadow and refreshes the blur region.
        if (this.shadow != null && this.shadow.drawable.showShadow && w != 0 && h != 0 && (w != oldw || h != oldh)) {
            this.shadow.setDrawableBounds(w, h);
            setImmersiveEffect(this.immersiveEnabled);
        }
    }

    /**
     * Takes effect on the next check change; a running animation keeps its duration.
     */
    public void setAnimatorDuration(int duration) {
        this.animatorDuration = duration;
    }

    public void setButtonBackground(Drawable buttonBackground2) {
        this.buttonBackground = buttonBackground2;
        invalidate();
    }

    public void setImmersiveEffect(boolean enable) {
        if (getContext() == null) {
            Logger2.warn(TAG, "setImmersiveEffect, context is null");
            return;
        }
        // Turning the effect on requires support, checked against the theme for void themes and
        // against the device otherwise; if unsupported, nothing changes. Turning it off always
        // proceeds.
        if (enable) {
            boolean d;
            Context context = getContext();
            if (this.isVoidTheme) {
                d = BlurSwitch.isSupportedForTheme(context.getResources());
            } else {
                d = BlurSwitch.isDeviceSupported(context);
            }
            if (!d) {
                Logger2.warn(TAG, "setImmersiveEffect, not support device");
                return;
            }
        }
        // With alpha 255, enabling saves 255 and sets 0. Disabling then sees 0, leaves the saved
        // value alone and restores 255.
        if (getBackground() != null) {
            if (getBackground().getAlpha() != 0) {
                this.savedBackgroundAlpha = getBackground().getAlpha();
            }
            Drawable background = getBackground();
            int i = 0;
            if (!enable) {
                i = this.savedBackgroundAlpha;
            }
            background.setAlpha(i);
        }
        this.immersiveEnabled = enable;
        // Masks uiMode with the night bits (48) and checks for the night-yes value (32). Each
        // effect is created once, lazily, with automatic updates off, so applyEffect's explicit
        // refresh keeps it current.
        if ((getContext().getResources().getConfiguration().uiMode & 48) == 32) {
            if (this.darkEffect == null) {
                BlurSwitch blurSwitch = new BlurSwitch(105, getContext(), this, this.isVoidTheme);
                blurSwitch.autoUpdate = false;
                this.darkEffect = blurSwitch;
            }
            applyEffect(this.darkEffect);
            return;
        }
        if (this.lightEffect == null) {
            BlurSwitch blurSwitch2 = new BlurSwitch(101, getContext(), this, this.isVoidTheme);
            blurSwitch2.autoUpdate = false;
            this.lightEffect = blurSwitch2;
        }
        applyEffect(this.lightEffect);
    }

    /**
     * Only affects support checks and effects created afterwards; existing effects keep the flag
     * they were built with.
     */
    public void setIsVoidTheme(boolean isVoidTheme2) {
        this.isVoidTheme = isVoidTheme2;
    }

    @Override
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /**
     * Swiping on the pager is turned off; this group changes its page through setCurrentItem on
     * check changes and on layout. Passing null detaches the pager.
     */
    public void setViewPagerFragment(HwViewPager pager) {
        if (pager != null) {
            pager.setScrollable(false);
        }
        this.viewPager = pager;
    }
}
