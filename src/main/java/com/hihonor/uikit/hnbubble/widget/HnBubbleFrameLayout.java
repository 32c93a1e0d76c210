/*
 * Draws a bubble popup with an arrow that points at an anchor view or a custom anchor point, and
 * runs its show and hide animations. updateWindowMetrics is the main pass. It reads window bounds,
 * safe insets, cutout mode, rotation and the anchor rectangle, then resolves the arrow side. It
 * measures the content through updateContentMeasure and calls updateLayout, which builds
 * bubblePath and computes bubbleX, bubbleLeft, translationY and the scale pivot. onDraw only
 * paints the cached bubblePath, so geometry changes must go through those passes first, and
 * findViewsInternal must run after layoutIndex is set so the content views exist before the
 * setters fill them.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import anim.AnimParseException;
import anim.AnimResourceLoader;
import blur.BlurSwitch;
import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwcolumnsystem.widget.HwDisplaySizeUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;
import logging.Logger2;
import path.BlurPathHelper;
import app.cache.AppLogger;
import anim.spring.SpringInterpolator;
import theme.ThemeContextWrapper;

/**
 * Hnbubble Framelayout
 */
public class HnBubbleFrameLayout extends FrameLayout implements ArrowBubble {
    private static final String TAG = "HnBubbleFrameLayout";

    /**
     * Bottom edge of the bubble body in view coordinates. updateLayout sets it to measuredHeight
     * minus the arrow height when the arrow is on the bottom, and the BOTTOM arrow path grows
     * downward from it.
     */
    public int bubbleBottom;
    /**
     * columnCount, columnGutter and aspectRatio are refreshed by getColumnSuggestWidth from the
     * column system and screenSize; aspectRatio is width divided by height.
     */
    public int columnCount;
    public int columnGutter;
    public float aspectRatio;
    /**
     * When set and no explicit orientation was given through setWhetherPortrait,
     * updateWindowMetrics decides portrait by comparing window width with height instead of using
     * the rotation.
     */
    public boolean activityEmbedded;
    /**
     * Spacer view resized, together with centerCompensateView, by updateWindowMetrics in
     * layoutMode 512 so the text column matches a taller image.
     */
    public View buttonCompensateView;
    /**
     * Length of the arrow base along the edge it sits on: verticalArrowWidth for TOP and BOTTOM,
     * horizontalArrowWidth for LEFT and RIGHT. getReferencePosition subtracts half of it to center
     * the arrow.
     */
    public int arrowSize;
    public LinearLayout textButtonContainer;
    /**
     * Used in place of the computed insets only when setSafeInsets has also raised safeInsetsSet.
     */
    public Rect safeInsetsRect;
    public HwButton firstButton;
    public HwButton secondButton;
    public LinearLayout buttonContainer;
    /**
     * Horizontal shift added to bubbleLeft so the bubble stays inside the screen while the arrow
     * still points at the anchor. Computed during each updateLayout and reset to 0 at its end.
     */
    public int arrowShift;
    /**
     * Vertical counterpart of arrowShift, added to translationY for every side's position; also
     * reset to 0 at the end of updateLayout.
     */
    public int arrowShiftY;
    /**
     * Layout direction taken from contentFrame when it exists, otherwise from this view; when
     * true, bubbleX is mirrored from the right screen edge.
     */
    public boolean layoutRtl;
    /**
     * Bits 4 to 7 of layoutIndex. findViewsInternal picks the bubble color from it, and
     * setBubbleAlpha lowers the fill alpha cap when it equals 32.
     */
    public int backgroundType;
    public boolean portraitLayout;
    /**
     * Raw current window bounds, not reordered by orientation; screenSize holds the oriented copy
     * that the layout math uses.
     */
    public int screenWidth;
    public AnimResourceLoader animLoader;
    public int screenHeight;
    /**
     * Display rotation from getRotation, where 0 to 3 mean 0, 90, 180 and 270 degrees; refreshed
     * by each updateWindowMetrics.
     */
    public int rotation;
    /**
     * Center of the anchor in window coordinates, or anchorX and anchorY as given when
     * useCustomAnchor is set.
     */
    public int anchorCenterX;
    public int anchorCenterY;
    /**
     * Snapshots of getMeasuredWidth and getMeasuredHeight taken at the start of updateLayout; path
     * building and offset math read these copies, not the live values.
     */
    public int measuredWidth;
    public float fromAlpha;
    public int measuredHeight;
    public float toAlpha;
    /**
     * Horizontal window position of the bubble: equal to bubbleLeft for left-to-right layouts, and
     * the distance from the right screen edge to the bubble's right edge when layoutRtl.
     */
    public int bubbleX;
    public float fromScale;
    /**
     * Vertical position of the bubble's top edge, derived by updateLayout from the anchor, the
     * arrow side, arrowPointSpace and arrowShiftY.
     */
    public int translationY;
    public float toScale;
    /**
     * Left edge of the bubble in screen coordinates, computed the same way for both layout
     * directions.
     */
    public int bubbleLeft;
    /**
     * Read from the animation resource in getParameters and copied into animDuration, which the
     * hide animators use.
     */
    public int longDuration;
    public Interpolator scaleInterpolator;
    public Interpolator alphaInterpolator;
    /**
     * Arrow displacement from the middle of its edge in pixels, positive toward the right or
     * bottom; 0 centers it. It is saved and restored with the instance state.
     */
    public int arrowOffset;
    public FrameLayout contentFrame;
    public View anchorView;
    /**
     * True for TOP and BOTTOM arrows, so offsets, shifts and minimum width are taken along the x
     * axis; false moves them to the y axis.
     */
    public boolean verticalArrow;
    /**
     * When set, anchorX and anchorY replace the anchor view's rectangle in every position and size
     * formula.
     */
    public boolean useCustomAnchor;
    public int animDuration;
    public BlurSwitch blurSwitch;
    public boolean portrait;
    /**
     * Set by setWhetherPortrait; when true, portrait takes priority over the embedded check and
     * the rotation.
     */
    public boolean portraitSet;
    public boolean blurStatus;
    /**
     * Anchor bounds from getLocationInWindow, used to position the bubble; anchorScreenRect below
     * comes from getLocationOnScreen and limits the content size in updateContentMeasure.
     */
    public RectF anchorRect;
    public HwTextView titleView;
    public HwTextView messageView;
    /**
     * decoMode, decoRegion and decoSafeInset hold raw results of reflective calls made in
     * updateWindowMetrics. getDecoMode and getDecoRegion return -1 or an empty Rect when the
     * stored object has another type or is null.
     */
    public Object decoMode;
    public HwImageView cancelButton;
    public HwImageView imageView;
    public Object displayDecoRegionEx;
    /**
     * layout modification type, described in bit operations
     */
    public int layoutMode;
    public Object decoRegion;
    public View centerCompensateView;
    public Object decoSafeInset;
    /**
     * Edges of the bubble body inside the view. The side that carries the arrow is inset by
     * defaultArrowHeight, which leaves the strip the arrow path is drawn into.
     */
    public int arrowLeft;
    public int arrowTop;
    public int arrowRight;
    /**
     * When false, dismiss and startShowAnimation jump the animators to their end values instead of
     * starting them.
     */
    public boolean animationEnabled = true;
    /**
     * Packed layout selector read by findViewsInternal; -1 means no content layout is inflated.
     */
    public int layoutIndex = -1;
    public RectF anchorScreenRect = new RectF();
    /**
     * Set once setBlurGrade created the blur switch; it stops setViewBlurEnable from replacing the
     * blur color with the default tooltip color.
     */
    public boolean blurSwitchSet = false;
    /**
     * Side used for padding, path building and positioning; updateWindowMetrics resolves
     * configuredArrowDirection into it on each pass.
     */
    public ArrowDirection arrowDirection = ArrowDirection.BOTTOM;
    /**
     * Copied from the Activity window's layoutInDisplayCutoutMode in updateWindowMetrics, or set
     * through setCutoutMode; decides which safe insets are kept.
     */
    public int cutoutMode = 0;
    /**
     * -1 means the resource minimum applies. setMinWidth and setMinHeight set these overrides, and
     * onMeasure applies them.
     */
    public int minWidthOverride = -1;
    public int minHeightOverride = -1;
    public final int fixedWidth;
    public final int fixedHeight;
    /**
     * Upper width bound from the hnBubbleMaxWidth attribute; clampWidth ignores values of 0 or
     * below.
     */
    public int maxWidth;
    /**
     * Exact width that updateContentMeasure uses when it lies strictly between the minimum width
     * and the clamped width; otherwise the width is measured AT_MOST.
     */
    public int defaultWidth;
    /**
     * Custom anchor coordinates, -1 when unset. updateLayout's corner-arrow branch falls back to
     * the anchor rectangle when anchorY is -1.
     */
    public int anchorX;
    public int anchorY;
    /**
     * Room left beside, above or below the anchor, recomputed by updateContentMeasure. Values of 0
     * or below mean no limit in clampWidth, and the height one is also skipped in onMeasure.
     */
    public int maxContentWidth;
    public int maxContentHeight;
    /**
     * When set, screenSize copies the window bounds as they are instead of ordering them by
     * portrait or landscape.
     */
    public boolean configChangeRebuild;
    /**
     * Per-pass flags set by updateWindowMetrics when the anchor center falls in a band near a
     * screen side. The arrow is then drawn next to a rounded corner of the TOP or BOTTOM edge, on
     * the start side if arrowOnStart. updateLayout clears both at its end.
     */
    public boolean arrowSet;
    public boolean arrowOnStart;
    /**
     * When false and no explicit rectangle was set, updateWindowMetrics zeroes all layout insets.
     */
    public boolean applySafeInsets;
    public boolean safeInsetsSet;
    /**
     * Blend mode used by setIsPressed when it mixes clickEffectColor into the bubble color.
     */
    public PorterDuff.Mode colorBlendMode;
    public final Paint shadowPaint;
    /**
     * Blur grade, -1 until setBlurGrade accepts a value; setViewBlurEnable then picks a default
     * from the night mode.
     */
    public int blurLevel;
    /**
     * Multiplies the fill alpha in setBubbleAlpha while blur is on. It starts at 0, so the blurred
     * fill stays fully transparent until setBackgroundAlpha is called.
     */
    public float backgroundAlpha;
    /**
     * Set in updateLayout's clamping branch for side arrows in fold deco mode; while set, the room
     * computed on that side of the anchor is reduced by the deco height.
     */
    public boolean topOffscreen;
    public boolean bottomOffscreen;
    /**
     * Result of a reflective device query made in the constructor; false when the call fails or
     * returns a non-Boolean.
     */
    public boolean verticalInwardFold;
    /**
     * The context given to the constructor, not the wrapped one passed to super, which
     * getContext() returns.
     */
    public final Context context;
    public final float densityScale;
    public final Paint fillPaint;
    /**
     * arrowPath holds the arrow outline alone; bubblePath is replaced with the rounded body plus
     * arrowPath, and onDraw and the outline provider use it.
     */
    public final Path arrowPath;
    public Path bubblePath;
    public final Path blurClipPath;
    /**
     * Column grid that supplies a suggested bubble width; reconfigured in the constructor,
     * onMeasure, onConfigurationChanged and getColumnSuggestWidth.
     */
    public final HwColumnSystem columnSystem;
    public final int shadowStartColor;
    public final float density;
    /**
     * Direction asked for by the attribute or by setArrowDirection, possibly AUTO, START or END;
     * updateWindowMetrics resolves it into arrowDirection.
     */
    public ArrowDirection configuredArrowDirection;
    /**
     * Requested arrow offset. It defaults to Integer.MAX_VALUE when the attribute is absent, which
     * exceeds any available offset and sends updateLayout into its branch that centers the arrow
     * on the anchor as far as the screen edges allow.
     */
    public int arrowOffsetRequest;
    /**
     * When nonzero, updateLayout replaces arrowOffsetRequest with this fraction of the available
     * offset; 0.5 of 56 gives 28.
     */
    public final float arrowOffsetRatio;
    public int bubbleColor;
    public final boolean arrowInCenter;
    /**
     * Gap between the anchor edge and the arrow tip, added in every position and size formula.
     */
    public int arrowPointSpace;
    public final boolean columnEnabled;
    public final boolean supportRtl;
    public final boolean shadowEnabled;
    /**
     * A value of 1 makes setShadowLevel read shadowLevelsAlt; any other value selects
     * shadowLevels.
     */
    public final int shadowBaseType;
    public int shadowElevation;
    public final int shadowOffsetX;
    public int shadowOffsetY;
    public int shadowColor;
    /**
     * Alpha byte of shadowColor, 0 to 255, kept so setBubbleAlpha can scale the shadow with the
     * bubble.
     */
    public int shadowAlpha;
    public final int bubbleRadius;
    /**
     * Distance kept between an offset arrow and the rounded corners; getArrowAvailableOffset
     * subtracts it together with the corner radius.
     */
    public final int arrowOffsetLimit;
    /**
     * bubbleOffsetLimit and skewOffsetLimit mark zones measured from the inset screen sides. An
     * anchor center nearer than skewOffsetLimit gets a side arrow under AUTO, and one between the
     * two limits gets a corner arrow. setSkewArrowThreshold and setHorizontalArrowThreshold change
     * them.
     */
    public int bubbleOffsetLimit;
    public int skewOffsetLimit;
    public final int verticalArrowWidth;
    public final int horizontalArrowWidth;
    public final int defaultArrowHeight;
    /**
     * Minimum margin kept between the bubble and the inset screen edges in every placement
     * formula.
     */
    public final int bubbleEdgeSpace;
    public final int verticalMinWidth;
    public final int horizontalMinWidth;
    /**
     * Current minimum height. onMeasure resets it from minHeightOverride or resourceMinHeight on
     * each measure, and updateContentMeasure never measures below it.
     */
    public int minHeight;
    private final int resourceMinHeight;
    /**
     * Extra touch margin that setCancelClickListener adds on all four sides of the cancel button.
     */
    public final int hotRectPlus;
    public int clickEffectColor;

    /**
     * Offsets from the reference position that shape the centered TOP or BOTTOM arrow in
     * setArrowOffsetInternal: X values run along the edge and Y values away from it.
     */
    public final int verticalBezierControlX1;
    public final int verticalBezierControlX2;
    public final int verticalBezierControlY2;
    public final int verticalBezierControlX3;
    public final int verticalBezierTargetX1;
    public final int verticalBezierTargetY1;
    public final int verticalBezierTargetX2;
    public final int verticalBezierTargetY2;
    public final int verticalBezierTargetX3;
    public final int verticalBezierTargetY3;
    public final int verticalBezierTargetX4;
    public final int verticalBezierTargetY4;
    public final int verticalBezierTargetX5;

    /**
     * Same role for LEFT and RIGHT arrows, with X values away from the edge and Y values along it.
     */
    public final int horizontalBezierControlY1;
    public final int horizontalBezierControlX2;
    public final int horizontalBezierControlY2;
    public final int horizontalBezierControlX3;
    public final int horizontalBezierControlY3;
    public final int horizontalBezierTargetX1;
    public final int horizontalBezierTargetY1;
    public final int horizontalBezierTargetX2;
    public final int horizontalBezierTargetY2;
    public final int horizontalBezierTargetX3;
    public final int horizontalBezierTargetY3;
    public final int horizontalBezierTargetX4;
    public final int horizontalBezierTargetY4;
    public final int horizontalBezierTargetY5;

    /**
     * Shape of the corner arrow that updateLayout draws when arrowSet; the end-side arrow mirrors
     * these offsets in x.
     */
    public final int skewVerticalBezierControlX1;
    public final int skewVerticalBezierControlX2;
    public final int skewVerticalBezierControlY2;
    public final int skewVerticalBezierControlX3;
    public final int skewVerticalBezierTargetX1;
    public final int skewVerticalBezierTargetY1;
    public final int skewVerticalBezierTargetX2;
    public final int skewVerticalBezierTargetY2;
    public final int skewVerticalBezierTargetX3;
    public final int skewVerticalBezierTargetY3;
    public final int skewVerticalBezierTargetX4;
    public final int skewVerticalBezierTargetY4;
    public final int skewVerticalBezierTargetX5;

    /**
     * Safe insets in the display's natural orientation, ordered left, top, right, bottom.
     * updateWindowMetrics rotates them into layoutInsets, which use the same order for the current
     * orientation.
     */
    public final int[] displaySafeInsets;
    public final int[] layoutInsets;
    /**
     * Oriented width and height used for layout, possibly reduced by the top layout inset
     * depending on the cutout mode.
     */
    public final int[] screenSize;
    /**
     * Spring that drives both show animators; springDuration is the spring's own duration, so the
     * show animation lasts as long as the spring.
     */
    public final SpringInterpolator springInterpolator;
    public final int springDuration;
    /**
     * The show animators run fromScale and fromAlpha to toScale and toAlpha on the spring. The
     * hide animators run the reverse with the exit interpolators and animDuration.
     */
    public final ValueAnimator showScaleAnimator;
    public final ValueAnimator showAlphaAnimator;
    public final ValueAnimator hideScaleAnimator;
    public final ValueAnimator hideAlphaAnimator;
    public WindowManager.LayoutParams windowAttributes;
    /**
     * Helper objects created by reflection through AppLogger; foldScreenManagerEx is null-checked
     * before each use.
     */
    public final Object windowLayoutParamsEx;
    public final Object foldScreenManagerEx;

    /**
     * bubble view with default style associated with the desired context
     *
     * @param context context
     */
    public HnBubbleFrameLayout(Context context) {
        this(context, null);
    }

    /**
     * an instance of bubble view with default style associated with the two parameters provided
     *
     * @param context context
     * @param attrs   attrs
     */
    public HnBubbleFrameLayout(Context context, AttributeSet attrs) {
        // Uses the hnBubbleStyle theme attribute as the default style.
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * an instance of bubble view associated with the three parameters provided
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public HnBubbleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The superclass gets the context returned by ThemeContextWrapper.wrap for this style
        // attribute and Theme_Magic_HnBubble, so getContext() and the context field can differ.
        super(ThemeContextWrapper.wrap(context, defStyleAttr, R.style.Theme_Magic_HnBubble), attrs, defStyleAttr);
        fixedWidth = -1;
        fixedHeight = -1;
        maxWidth = -1;
        defaultWidth = -1;
        anchorX = -1;
        anchorY = -1;
        maxContentWidth = -1;
        maxContentHeight = -1;
        configChangeRebuild = false;
        arrowSet = false;
        arrowOnStart = false;
        applySafeInsets = true;
        safeInsetsSet = false;
        colorBlendMode = PorterDuff.Mode.SRC_OVER;
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        blurLevel = -1;
        backgroundAlpha = 0.0f;
        topOffscreen = false;
        bottomOffscreen = false;
        verticalInwardFold = false;

        this.context = context;
        densityScale = getResources().getDisplayMetrics().density;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        arrowPath = new Path();
        bubblePath = new Path();
        blurClipPath = new Path();
        // Column type 16 is set before updateConfigation so the first suggested width uses that
        // type; onMeasure and onConfigurationChanged repeat the same pair of calls.
        columnSystem = new HwColumnSystem(context);
        columnSystem.setColumnType(16);
        columnSystem.updateConfigation(context);
        // ViewGroups skip onDraw by default; clearing the flag lets onDraw paint the bubble path
        // and shadow.
        setWillNotDraw(false);

        // Attributes fall back to the Widget_Magic_HnBubble style; the array is recycled only
        // after the last attribute is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnBubble, defStyleAttr,
            R.style.Widget_Magic_HnBubble);

        Resources res = getResources();
        shadowStartColor = res.getColor(R.color.shadow_paint_start_color);

        density = res.getDisplayMetrics().density;
        // The attribute holds an int that ArrowDirection.getDirection maps back to a direction,
        // defaulting to AUTO.
        configuredArrowDirection = ArrowDirection
            .getDirection(typedArray.getInt(R.styleable.HnBubble_hnArrowDirection, ArrowDirection.AUTO.value));

        arrowOffsetRequest = typedArray
            .getDimensionPixelOffset(R.styleable.HnBubble_hnArrowOffset, Integer.MAX_VALUE);
        arrowOffsetRatio = typedArray.getFloat(R.styleable.HnBubble_hnArrowOffsetRatio, 0.0f);
        bubbleColor = typedArray
            .getColor(R.styleable.HnBubble_hnBubbleColor, res.getColor(R.color.magic_color_tooltips_bg));
        maxWidth = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleMaxWidth, -1);
        defaultWidth = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnBubbleDefaultWidth, -1);
        arrowInCenter = typedArray.getBoolean(R.styleable.HnBubble_hnArrowInCenter, false);
        arrowPointSpace = typedArray.getDimensionPixelSize(R.styleable.HnBubble_hnArrowPointSpace,
            res.getDimensionPixelSize(R.dimen.hnbubble_arrow_point_space));
        // Centering is recorded as a zero offset request; the path built here is rebuilt once the
        // view is measured and laid out.
        if (arrowInCenter) {
            setArrowOffset(0);
        }

        columnEnabled = typedArray.getBoolean(R.styleable.HnBubble_hnColumnEnabled, true);
        supportRtl = typedArray.getBoolean(R.styleable.HnBubble_hnSupportRTL, true);
        shadowEnabled = typedArray.getBoolean(R.styleable.HnBubble_hnShadowEnabled, true);
        typedArray.getInt(R.styleable.HnBubble_hnShadowLevel, 2);
        shadowBaseType = typedArray.getInt(R.styleable.HnBubble_hnShadowBaseType, 0);
        // Default shadow values come from row 2 of ArrowBubble.shadowLevels: column 1 is the
        // elevation, column 0 the y offset and column 2 a color resource, with lengths scaled by
        // density (8 at density 3 gives 24 px).
        shadowElevation = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowElevation,
            (int) (ArrowBubble.shadowLevels[2][1] * density));

        shadowOffsetX = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowOffsetX, 0);
        shadowOffsetY = typedArray.getDimensionPixelOffset(R.styleable.HnBubble_hnShadowOffsetY,
            (int) (ArrowBubble.shadowLevels[2][0] * density));
        shadowColor = typedArray.getColor(R.styleable.HnBubble_hnShadowColor,
            res.getColor(ArrowBubble.shadowLevels[2][2]));
        // The unsigned shift keeps only the top byte, so a color 0x66000000 gives 0x66, that is
        // 102.
        shadowAlpha = (shadowColor >>> 24);

        typedArray.recycle();

        bubbleRadius = res.getDimensionPixelOffset(R.dimen.hnbubble_bubble_radius);
        arrowOffsetLimit = res.getDimensionPixelSize(R.dimen.hnbubble_arrow_offset_limit_value);
        bubbleOffsetLimit = res.getDimensionPixelSize(R.dimen.hnbubble_bubble_offset_limit_value);
        skewOffsetLimit = res.getDimensionPixelSize(R.dimen.hnbubble_skew_bubble_offset_limit_value);
        verticalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_arrow_width);
        horizontalArrowWidth = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_arrow_width);
        defaultArrowHeight = res.getDimensionPixelSize(R.dimen.hnbubble_default_arrow_height);
        // Must follow the loading of the arrow widths and defaultArrowHeight, since
        // setArrowDirectionInternal uses them for arrowSize and padding. AUTO leaves the default
        // BOTTOM in place until updateWindowMetrics runs.
        setArrowDirection(configuredArrowDirection);
        bubbleEdgeSpace = res.getDimensionPixelSize(R.dimen.hnbubble_bubble_edge_space);
        verticalMinWidth = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_min_width);
        horizontalMinWidth = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_min_width);
        minHeight = res.getDimensionPixelSize(R.dimen.hnbubble_min_height);
        // Keeps the resource value so onMeasure can restore minHeight whenever no override is set.
        resourceMinHeight = minHeight;
        res.getDimensionPixelSize(R.dimen.hnbubble_threshold_height);
        hotRectPlus = res.getDimensionPixelSize(R.dimen.hnbubble_hot_rect_plus);
        clickEffectColor = res.getColor(R.color.magic_clickeffic_default_color);

        verticalBezierControlX1 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x1);
        res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y1);
        verticalBezierControlX2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x2);
        verticalBezierControlY2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y2);
        verticalBezierControlX3 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_x3);
        res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_control_offset_y3);
        verticalBezierTargetX1 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x1);
        verticalBezierTargetY1 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y1);
        verticalBezierTargetX2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x2);
        verticalBezierTargetY2 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y2);
        verticalBezierTargetX3 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x3);
        verticalBezierTargetY3 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y3);
        verticalBezierTargetX4 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x4);
        verticalBezierTargetY4 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y4);
        verticalBezierTargetX5 = res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_x5);
        res.getDimensionPixelSize(R.dimen.hnbubble_vertical_bezier_target_offset_y5);

        res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x1);
        horizontalBezierControlY1 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y1);
        horizontalBezierControlX2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x2);
        horizontalBezierControlY2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y2);
        horizontalBezierControlX3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_x3);
        horizontalBezierControlY3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_control_offset_y3);
        horizontalBezierTargetX1 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x1);
        horizontalBezierTargetY1 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y1);
        horizontalBezierTargetX2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x2);
        horizontalBezierTargetY2 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y2);
        horizontalBezierTargetX3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x3);
        horizontalBezierTargetY3 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y3);
        horizontalBezierTargetX4 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x4);
        horizontalBezierTargetY4 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y4);
        res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_x5);
        horizontalBezierTargetY5 = res.getDimensionPixelSize(R.dimen.hnbubble_horizontal_bezier_target_offset_y5);

        skewVerticalBezierControlX1 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_x1);
        res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y1);
        skewVerticalBezierControlX2 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_x2);
        skewVerticalBezierControlY2 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_y2);
        skewVerticalBezierControlX3 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_control_offset_x3);
        res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_control_offset_y3);
        skewVerticalBezierTargetX1 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x1);
        skewVerticalBezierTargetY1 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y1);
        skewVerticalBezierTargetX2 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x2);
        skewVerticalBezierTargetY2 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y2);
        skewVerticalBezierTargetX3 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x3);
        skewVerticalBezierTargetY3 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y3);
        skewVerticalBezierTargetX4 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x4);
        skewVerticalBezierTargetY4 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_y4);
        skewVerticalBezierTargetX5 = res.getDimensionPixelSize(
            R.dimen.hnbubble_skew_vertical_bezier_target_offset_x5);
        res.getDimensionPixelSize(R.dimen.hnbubble_skew_vertical_bezier_target_offset_y5);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(bubbleColor);

        // onDraw uses this paint for its shadow layer. The first shadow uses shadowStartColor
        // until setBubbleAlpha, setShadowLevel or a show with animations off sets another color.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY, shadowStartColor);

        // Insets are captured here in natural orientation; updateWindowMetrics later rewrites the
        // top and bottom entries in fold deco mode.
        final Rect safeInsets = HwDisplaySizeUtil.getDisplaySafeInsets();
        displaySafeInsets = new int[4];
        layoutInsets = new int[4];
        screenSize = new int[2];
        displaySafeInsets[0] = safeInsets.left;
        displaySafeInsets[1] = safeInsets.top;
        displaySafeInsets[2] = safeInsets.right;
        displaySafeInsets[3] = safeInsets.bottom;

        // Must run before the animators are built, because they read the from and to values,
        // interpolators and duration that it loads.
        getParameters();
        springInterpolator = new SpringInterpolator(600.0f, 36.0f);
        springDuration = (int) springInterpolator.spring.getDuration();

        showScaleAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        showScaleAnimator.setDuration(springDuration);
        showScaleAnimator.setInterpolator(springInterpolator);
        showScaleAnimator.addUpdateListener(new ScaleUpdateListener(this));
        showAlphaAnimator = ValueAnimator.ofFloat(fromAlpha, toAlpha);
        showAlphaAnimator.setDuration(springDuration);
        showAlphaAnimator.setInterpolator(springInterpolator);
        showAlphaAnimator.addUpdateListener(new AlphaUpdateListener(this));
        // Hide animators run from the shown values back to the start values, with the exit
        // interpolators and the resource duration instead of the spring.
        hideScaleAnimator = ValueAnimator.ofFloat(toScale, fromScale);
        hideScaleAnimator.setDuration(animDuration);
        hideScaleAnimator.setInterpolator(scaleInterpolator);
        hideScaleAnimator.addUpdateListener(new BubbleScaleListener(this));
        hideAlphaAnimator = ValueAnimator.ofFloat(toAlpha, fromAlpha);
        hideAlphaAnimator.setDuration(animDuration);
        hideAlphaAnimator.setInterpolator(alphaInterpolator);
        hideAlphaAnimator.addUpdateListener(new BubbleAlphaListener(this));

        // Window attributes are read only for an Activity context; otherwise null is passed to the
        // reflective constructor below.
        if (context instanceof Activity) {
            windowAttributes = ((Activity) context).getWindow().getAttributes();
        }

        windowLayoutParamsEx = AppLogger.newInstance(
            "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx",
            new Class[]{WindowManager.LayoutParams.class}, new Object[]{windowAttributes});
        foldScreenManagerEx = AppLogger
            .newInstance("com.hihonor.android.fsm.HwFoldScreenManagerEx", null, null);
        // The fold query runs only when the manager object exists; a non-Boolean result is treated
        // as false and logged.
        if (foldScreenManagerEx != null) {
            Object object = AppLogger.invokeMethod(foldScreenManagerEx, "isVerticalInwardFoldDevice",
                null, null, "com.hihonor.android.fsm.HwFoldScreenManagerEx");
            if (object instanceof Boolean) {
                this.verticalInwardFold = (Boolean) object;
            } else {
                this.verticalInwardFold = false;
                Logger2.warn(TAG, " No reflection successful.", null);
            }
        }
    }

    /**
     * check whether the last line of the button text is ellipsized
     *
     * @param button button to be checked
     * @return true if the text is ellipsized
     */
    public static boolean hasEllipsis(HwButton button) {
        // Only the last line's ellipsis count is read; a button that has no layout yet or has no
        // lines counts as not ellipsized.
        final Layout layout = button.getLayout();
        if (layout == null) {
            return false;
        }

        int lineCount = layout.getLineCount();
        if (lineCount <= 0) {
            return false;
        }

        int ellipsisCount = layout.getEllipsisCount(lineCount - 1);
        return ellipsisCount > 0;
    }

    /**
     * Loads the show and dismiss parameters from the anim_bubble_show_and_dismiss resource. On
     * AnimParseException the message is logged, and each field not assigned before the failure
     * keeps its Java default, zero or null.
     */
    private void getParameters() {
        try {
            animLoader = new AnimResourceLoader(context, "anim_bubble_show_and_dismiss");
            fromAlpha = (Float) animLoader.getValue("bubble", "bubbleAnim", "fromAlpha",
                    AnimResourceLoader.AnimValueType.TYPE_FLOAT);
            toAlpha = (Float) animLoader.getValue("bubble", "bubbleAnim", "toAlpha",
                    AnimResourceLoader.AnimValueType.TYPE_FLOAT);
            fromScale = (Float) animLoader.getValue("bubble", "bubbleAnim", "fromScale",
                    AnimResourceLoader.AnimValueType.TYPE_FLOAT);
            toScale = (Float) animLoader.getValue("bubble", "bubbleAnim", "toScale",
                    AnimResourceLoader.AnimValueType.TYPE_FLOAT);
            longDuration = (Integer) animLoader.getValue("bubble", "bubbleAnim", "longDuration",
                    AnimResourceLoader.AnimValueType.TYPE_INT);
            scaleInterpolator = (Interpolator) animLoader.getValue("bubble", "bubbleAnim",
                    "scaleExitInterpolator", AnimResourceLoader.AnimValueType.TYPE_INTERPOLATOR);
            alphaInterpolator = (Interpolator) animLoader.getValue("bubble", "bubbleAnim", "alphaExitInterpolator",
                    AnimResourceLoader.AnimValueType.TYPE_INTERPOLATOR);
            animDuration = longDuration;
        } catch (AnimParseException exception) {
            Logger2.warn(TAG, exception.getMessage(), null);
        }
    }

    /**
     * Room the arrow can move away from the center of its edge before reaching a rounded corner
     * plus arrowOffsetLimit. Example: measuredWidth 200, verticalArrowWidth 40, bubbleRadius 16
     * and limit 8 give (160 / 2) - 16 - 8 = 56.
     */
    private int getArrowAvailableOffset() {
        int availableDistance = verticalArrow ? measuredWidth - verticalArrowWidth :
                measuredHeight - horizontalArrowWidth;
        return (availableDistance / 2) - bubbleRadius - arrowOffsetLimit;
    }

    /**
     * Height of the deco region, 0 when the stored region is not a Rect, since getDecoRegion then
     * returns an empty one.
     */
    private int getDecoHeight() {
        return getDecoRegion().bottom - getDecoRegion().top;
    }

    /**
     * Returns -1 and logs when the reflective call did not produce an Integer, which makes
     * isFoldDecoMode false.
     */
    private int getDecoMode() {
        if (decoMode instanceof Integer) {
            return (Integer) decoMode;
        }
        Logger2.warn(TAG, "DecoMode is illegal.", null);
        return -1;
    }

    private Rect getDecoRegion() {
        if (decoRegion instanceof Rect) {
            return (Rect) decoRegion;
        }
        Logger2.warn(TAG, "DecoMode is illegal.", null);
        return new Rect();
    }

    private int getDecoWidth() {
        return getDecoRegion().right - getDecoRegion().left;
    }

    /**
     * Returns -1 when the fold manager is missing or the reflective result is not an Integer.
     */
    private int getDisplayMode() {
        if (foldScreenManagerEx == null) {
            Logger2.warn(TAG, "mHwFoldScreenManagerEx is null.", null);
            return -1;
        } else {
            Object object = AppLogger.invokeMethod(foldScreenManagerEx, "getDisplayMode", null, null,
                "com.hihonor.android.fsm.HwFoldScreenManagerEx");
            if (object instanceof Integer) {
                return (Integer) object;
            }
            Logger2.warn(TAG, "DisplayMode can not instanceof Integer.", null);
            return -1;
        }
    }

    /**
     * Width suggested by the column grid for the current screenSize. In layoutMode 768 with 8
     * columns and a ratio above 1.33, the grid is not reconfigured and the result spans three
     * columns and two gutters: columns of 100 and gutters of 24 give 348.
     */
    public int getColumnSuggestWidth() {
        aspectRatio = (float) screenSize[0] / screenSize[1];
        columnCount = columnSystem.getTotalColumnCount();
        columnGutter = columnSystem.getGutter();
        int webWidth = (int) columnSystem.getSingleColumnWidth();
        if (columnCount == 8 && aspectRatio > 1.33f && layoutMode == 768) {
            return columnGutter * 2 + webWidth * 3;
        }
        // When the arrow flips in fold deco mode, the deco width is taken off the screen width
        // before the grid recomputes its suggestion.
        if (shouldFlipArrow()) {
            columnSystem.updateConfigation(getContext(), screenSize[0] - getDecoWidth(),
                    screenSize[1], densityScale);
        } else {
            columnSystem.updateConfigation(getContext(), screenSize[0], screenSize[1], densityScale);
        }
        return columnSystem.getSuggestWidth();
    }

    /**
     * Start coordinate of the arrow base along its edge, offset from arrowLeft or arrowTop. An
     * offset of 0 or one beyond the available room centers it. Example: width 200, arrowSize 40,
     * arrowLeft 0 gives 80 centered; offset -36 within 56 gives 100 - 20 - 36 = 44.
     */
    private int getReferencePosition() {
        final int arrowAvailableOffset = getArrowAvailableOffset();
        int position;
        if (Math.abs(arrowOffset) > arrowAvailableOffset || arrowOffset == 0) {
            final int startOffset =
                    verticalArrow ? measuredWidth / 2 : measuredHeight / 2;
            final int startPos = verticalArrow ? arrowLeft : arrowTop;
            position = startOffset - arrowSize / 2 + startPos;
        } else {
            final int startPos2 = verticalArrow ? arrowLeft : arrowTop;
            position = (verticalArrow ? measuredWidth / 2 : measuredHeight / 2) -
                    arrowSize / 2 + arrowOffset + startPos2;
        }
        return position;
    }

    /**
     * True only on a vertical inward fold device whose display mode is 2 and deco mode is 1; every
     * deco-region adjustment in this class is gated by it.
     */
    public final boolean isFoldDecoMode() {
        return verticalInwardFold && getDisplayMode() == 2 && getDecoMode() == 1;
    }

    /**
     * Stores the offset, rebuilds arrowPath from getReferencePosition for the current side, then
     * replaces bubblePath with the rounded body plus the arrow. Callers must have set arrowLeft,
     * arrowTop, arrowRight, bubbleBottom and the measured size first, because the path is built
     * from them.
     */
    private void setArrowOffsetInternal(int arrowOffset) {
        this.arrowOffset = arrowOffset;
        fillPaint.setColor(bubbleColor);
        arrowPath.reset();
        final int referencePosition = getReferencePosition();
        // Each side draws three quadratic curves joined by two lines starting at the reference
        // point. TOP and LEFT subtract the offsets so the arrow grows outward into the padding
        // strip; RIGHT and BOTTOM add them.
        switch (arrowDirection) {
            case TOP:
                arrowPath.moveTo(referencePosition, arrowTop);
                arrowPath.quadTo(referencePosition + verticalBezierControlX1, arrowTop,
                        referencePosition + verticalBezierTargetX1, arrowTop - verticalBezierTargetY1);
                arrowPath.lineTo(referencePosition + verticalBezierTargetX2, arrowTop - verticalBezierTargetY2);
                arrowPath.quadTo(referencePosition + verticalBezierControlX2, arrowTop - verticalBezierControlY2,
                        referencePosition + verticalBezierTargetX3, arrowTop - verticalBezierTargetY3);
                arrowPath.lineTo(referencePosition + verticalBezierTargetX4, arrowTop - verticalBezierTargetY4);
                arrowPath.quadTo(referencePosition + verticalBezierControlX3, arrowTop,
                        referencePosition + verticalBezierTargetX5, arrowTop);
                break;
            case LEFT:
                arrowPath.moveTo(arrowLeft, referencePosition);
                arrowPath.quadTo(arrowLeft, referencePosition + horizontalBezierControlY1,
                        arrowLeft - horizontalBezierTargetX1, referencePosition + horizontalBezierTargetY1);
                arrowPath.lineTo(arrowLeft - horizontalBezierTargetX2, referencePosition + horizontalBezierTargetY2);
                arrowPath.quadTo(arrowLeft - horizontalBezierControlX2, referencePosition + horizontalBezierControlY2,
                        arrowLeft - horizontalBezierTargetX3, referencePosition + horizontalBezierTargetY3);
                arrowPath.lineTo(arrowLeft - horizontalBezierTargetX4, referencePosition + horizontalBezierTargetY4);
                arrowPath.quadTo(arrowLeft - horizontalBezierControlX3, referencePosition + horizontalBezierControlY3,
                        arrowLeft, referencePosition + horizontalBezierTargetY5);
                break;
            case RIGHT:
                arrowPath.moveTo(arrowRight, referencePosition);
                arrowPath.quadTo(arrowRight, referencePosition + horizontalBezierControlY1,
                        arrowRight + horizontalBezierTargetX1, referencePosition + horizontalBezierTargetY1);
                arrowPath.lineTo(arrowRight + horizontalBezierTargetX2, referencePosition + horizontalBezierTargetY2);
                arrowPath.quadTo(arrowRight + horizontalBezierControlX2, referencePosition + horizontalBezierControlY2,
                        arrowRight + horizontalBezierTargetX3, referencePosition + horizontalBezierTargetY3);
                arrowPath.lineTo(arrowRight + horizontalBezierTargetX4, referencePosition + horizontalBezierTargetY4);
                arrowPath.quadTo(arrowRight + horizontalBezierControlX3, referencePosition + horizontalBezierControlY3,
                        arrowRight, referencePosition + horizontalBezierTargetY5);
                break;
            case BOTTOM:
                arrowPath.moveTo(referencePosition, bubbleBottom);
                arrowPath.quadTo(referencePosition + verticalBezierControlX1, bubbleBottom,
                        referencePosition + verticalBezierTargetX1, bubbleBottom + verticalBezierTargetY1);
                arrowPath.lineTo(referencePosition + verticalBezierTargetX2, bubbleBottom + verticalBezierTargetY2);
                arrowPath.quadTo(referencePosition + verticalBezierControlX2, bubbleBottom + verticalBezierControlY2,
                        referencePosition + verticalBezierTargetX3, bubbleBottom + verticalBezierTargetY3);
                arrowPath.lineTo(referencePosition + verticalBezierTargetX4, bubbleBottom + verticalBezierTargetY4);
                arrowPath.quadTo(referencePosition + verticalBezierControlX3, bubbleBottom,
                        referencePosition + verticalBezierTargetX5, bubbleBottom);
                break;
            default:
                break;
        }
        // The closed arrow is appended to a rounded rectangle that BlurPathHelper builds over the
        // body edges, so one path covers body and arrow; invalidate makes onDraw repaint it.
        arrowPath.close();
        RectF path = new RectF(arrowLeft, arrowTop, arrowRight, bubbleBottom);
        int flag = BlurPathHelper.getCornerFlag(this);
        float radius = bubbleRadius;
        bubblePath = BlurPathHelper.createPath(context, null, flag, path, radius);
        bubblePath.addPath(arrowPath);
        invalidate();
    }

    /**
     * Reserves the arrow strip as padding on the arrow's side so children are laid out inside the
     * body; any other direction clears the padding.
     */
    private void setArrowPadding(int arrowSize) {
        switch (arrowDirection) {
            case TOP:
                setPadding(0, arrowSize, 0, 0);
                break;
            case LEFT:
                setPadding(arrowSize, 0, 0, 0);
                break;
            case RIGHT:
                setPadding(0, 0, arrowSize, 0);
                break;
            case BOTTOM:
                setPadding(0, 0, 0, arrowSize);
                break;
            default:
                setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Sets the side, derives verticalArrow and arrowSize from it, and reapplies padding of
     * defaultArrowHeight; START, END and AUTO fall into the horizontal branch and get zero
     * padding.
     */
    private void setArrowDirectionInternal(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        if (arrowDirection == ArrowDirection.BOTTOM || arrowDirection == ArrowDirection.TOP) {
            verticalArrow = true;
            arrowSize = verticalArrow ? verticalArrowWidth : horizontalArrowWidth;
        } else {
            verticalArrow = false;
            arrowSize = verticalArrow ? verticalArrowWidth : horizontalArrowWidth;
        }
        setArrowPadding(defaultArrowHeight);
    }

    /**
     * Decides, only in fold deco mode, whether the bubble must be kept off the deco region. In
     * rotations 0 and 1 an anchor center below screenHeight minus the deco height flips. In
     * rotations 2 and 3 it flips for a BOTTOM bubble whose minimum height above the anchor would
     * reach into the region, a TOP anchor ending inside it, or a RIGHT bubble taller than it or
     * starting inside it.
     */
    public final boolean shouldFlipArrow() {
        if (!isFoldDecoMode()) {
            return false;
        }
        if (anchorCenterY > screenHeight - getDecoHeight() && (rotation == 0 || rotation == 1)) {
            return true;
        }
        if (arrowDirection == ArrowDirection.BOTTOM
                && (anchorRect.top - arrowPointSpace - bubbleEdgeSpace - minHeight) < getDecoHeight()
                && (rotation == 3 || rotation == 2)) {
            return true;
        }
        if (arrowDirection == ArrowDirection.TOP && anchorRect.bottom < getDecoHeight()
                && (rotation == 3 || rotation == 2)) {
            return true;
        }
        return arrowDirection == ArrowDirection.RIGHT && (rotation == 3 || rotation == 2)
                && (getMeasuredHeight() > getDecoHeight()
                        || anchorRect.top - bubbleEdgeSpace < getDecoHeight());
    }

    /**
     * Recomputes screen size, insets, anchor position and arrow direction, then measures and places the bubble
     */
    public final void updateWindowMetrics() {
        // The current window insets go to a reflective call that returns the deco object; when it
        // returns null, decoRegion, decoSafeInset and decoMode keep the values from the previous
        // pass.
        final WindowInsets insets = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getWindowInsets();
        Object decoSafeInsets = AppLogger.invokeMethod(windowLayoutParamsEx, "getDisplayDecoRegion",
                new Class[]{WindowInsets.class}, new Object[]{insets},
            "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
        displayDecoRegionEx = decoSafeInsets;
        if (decoSafeInsets != null) {
            decoRegion = AppLogger.invokeMethod(displayDecoRegionEx, "getDecoRegion", null, null,
                "com.hihonor.android.view.DisplayDecoRegionEx");
            decoSafeInset = AppLogger.invokeMethod(displayDecoRegionEx, "getDecoSafeInset", null, null,
                "com.hihonor.android.view.DisplayDecoRegionEx");
            decoMode = AppLogger.invokeMethod(null, "getDisplayDecoMode", new Class[]{View.class},
                new Object[]{anchorView},
                "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
            // In fold deco mode the natural top and bottom insets are replaced with live values.
            // The top takes the largest system-window and status-bar top, plus the cutout top in
            // rotations 0 and 2; the bottom takes the navigation bar's bottom.
            if (isFoldDecoMode() && insets != null) {
                Insets insets1 = insets.getInsets(WindowInsets.Type.statusBars());
                Insets insets2 = insets.getInsets(WindowInsets.Type.navigationBars());
                Insets insets3 = insets.getInsets(WindowInsets.Type.displayCutout());
                Insets insets4 = insets.getSystemWindowInsets();
                WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                int rotation = windowManager != null ?
                        windowManager.getDefaultDisplay().getRotation() : 0;
                if (rotation == 0 || rotation == 2) {
                    displaySafeInsets[1] = Math.max(insets4.top, Math.max(insets1.top, insets3.top));
                    displaySafeInsets[3] = insets2.bottom;
                } else if (rotation == 1) {
                    displaySafeInsets[1] = Math.max(insets4.top, insets1.top);
                    displaySafeInsets[3] = insets2.bottom;
                } else if (rotation == 3) {
                    displaySafeInsets[1] = Math.max(insets4.top, insets1.top);
                    displaySafeInsets[3] = insets2.bottom;
                }
            }
        }
        // Window bounds fall back to the display metrics when no WindowManager is available, and
        // the rotation then falls back to 0.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager != null ? windowManager.getCurrentWindowMetrics().getBounds().width()
                : context.getResources().getDisplayMetrics().widthPixels;
        if (context instanceof Activity) {
            cutoutMode = ((Activity) context).getWindow().getAttributes().layoutInDisplayCutoutMode;
        }
        screenHeight = windowManager != null ? windowManager.getCurrentWindowMetrics().getBounds().height()
                : context.getResources().getDisplayMetrics().heightPixels;
        rotation = windowManager != null ? windowManager.getDefaultDisplay().getRotation() : 0;

        // Without an anchor view both rectangles become empty at the origin, so the bubble is
        // positioned against the screen's top-left corner.
        if (anchorView == null) {
            Logger2.warn(TAG, "you need set an anchor view", null);
            anchorRect = new RectF();
        } else {
            int[] location = new int[2];
            anchorView.getLocationInWindow(location);
            anchorRect = new RectF(location[0], location[1], anchorView.getWidth() + location[0],
                    anchorView.getHeight() + location[1]);
        }
        if (anchorView == null) {
            Logger2.warn(TAG, "you need set an anchor view", null);
            anchorScreenRect = new RectF();
        } else {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            anchorScreenRect = new RectF(location[0], location[1], anchorView.getWidth() + location[0],
                    anchorView.getHeight() + location[1]);
        }

        boolean rtl = false;
        if (contentFrame != null) {
            rtl = contentFrame.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        } else if (contentFrame == null && getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            rtl = true;
        }
        layoutRtl = rtl;
        // Orientation priority: an explicit setWhetherPortrait value, then width against height
        // for embedded activities, then rotations 0 and 2 as portrait.
        boolean portraitLayout = false;
        if (this.portraitSet) {
            portraitLayout = this.portrait;
        } else if (activityEmbedded) {
            portraitLayout = screenWidth <= screenHeight;
        } else {
            portraitLayout = rotation == 0 || rotation == 2;
        }
        this.portraitLayout = portraitLayout;
        // Integer center of the anchor rectangle: left 100 and right 300 give anchorCenterX 200.
        anchorCenterX =
                useCustomAnchor ? anchorX : ((int) (anchorRect.right + anchorRect.left)) / 2;
        anchorCenterY =
                useCustomAnchor ? anchorY : ((int) (anchorRect.bottom + anchorRect.top)) / 2;
        // Screen size is ordered by orientation unless configChangeRebuild is set. Bounds 2400 by
        // 1080 give [1080, 2400] in portrait and [2400, 1080] in landscape.
        if (fixedWidth != -1 || fixedHeight != -1) {
            screenSize[0] = fixedWidth;
            screenSize[1] = fixedHeight;
        } else {
            if (configChangeRebuild) {
                screenSize[0] = screenWidth;
                screenSize[1] = screenHeight;
            } else if (portraitLayout) {
                screenSize[0] = Math.min(screenWidth, screenHeight);
                screenSize[1] = Math.max(screenWidth, screenHeight);
            } else {
                screenSize[0] = Math.max(screenWidth, screenHeight);
                screenSize[1] = Math.min(screenWidth, screenHeight);
            }
            // The top inset used here is the one left in layoutInsets by the previous pass, since
            // layoutInsets is filled after this block. It reduces the height in portrait or the
            // width in landscape, except on a vertical inward fold in display mode 2; SHORT_EDGES
            // and ALWAYS reduce nothing.
            if (cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT) {
                if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                    if (this.portraitLayout) {
                        screenSize[1] -= layoutInsets[1];
                    } else if (!verticalInwardFold || getDisplayMode() != 2) {
                        screenSize[0] -= layoutInsets[1];
                    }
                }
            } else if (!this.portraitLayout && (!verticalInwardFold || getDisplayMode() != 2)) {
                screenSize[0] -= layoutInsets[1];
            }
        }
        // An explicit rectangle wins. Otherwise, with safe insets applied, the natural insets are
        // rotated so index 0 is always the current left. With applySafeInsets off, all four are
        // zero.
        if (safeInsetsSet && safeInsetsRect != null) {
            layoutInsets[0] = safeInsetsRect.left;
            layoutInsets[1] = safeInsetsRect.top;
            layoutInsets[2] = safeInsetsRect.right;
            layoutInsets[3] = safeInsetsRect.bottom;
        } else if (applySafeInsets && fixedWidth == -1 && fixedHeight == -1) {
            // Rotation r takes entry (i + r) % 4 from the natural insets; in rotation 1, left
            // takes the natural top, top the natural right, right the natural bottom and bottom
            // the natural left.
            switch (rotation) {
                case 0:
                    for (int i = 0; i < 4; i++) {
                        layoutInsets[i] = displaySafeInsets[i];
                    }
                    // Under LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER the window is not laid out into
                    // the cutout area, so the top entry is dropped.
                    if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                        layoutInsets[1] = 0;
                    }
                    break;
                case 1:
                    for (int i = 0; i < 4; i++) {
                        layoutInsets[i] = displaySafeInsets[(i + 1) % 4];
                    }
                    // In rotation 1 the left entry, coming from the natural top, is kept only for
                    // ALWAYS and SHORT_EDGES cutout modes.
                    if (cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS && cutoutMode !=
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                        layoutInsets[0] = 0;
                    }
                    break;
                case 2:
                    for (int i = 0; i < 4; i++) {
                        layoutInsets[i] = displaySafeInsets[(i + 2) % 4];
                    }
                    if (cutoutMode == WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER) {
                        layoutInsets[3] = 0;
                    }
                    break;
                case 3:
                    for (int i = 0; i < 4; i++) {
                        layoutInsets[i] = displaySafeInsets[(i + 3) % 4];
                    }
                    // In rotation 3 the right entry, coming from the natural top, is kept only for
                    // ALWAYS and SHORT_EDGES cutout modes.
                    if (cutoutMode != WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS && cutoutMode !=
                            WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES) {
                        layoutInsets[2] = 0;
                    }
                    break;
                default:
                    break;
            }
        } else {
            for (int i = 0; i < 4; i++) {
                layoutInsets[i] = 0;
            }
        }
        // AUTO first checks the x position against the side zones: condition1 and condition2 are
        // the start-side limits and condition3 and condition4 their end-side mirror. The fold
        // variants repeat each test after subtracting the deco width.
        if (configuredArrowDirection == ArrowDirection.AUTO) {
            int condition1 = bubbleOffsetLimit + layoutInsets[0];
            int condition2 = layoutInsets[0] + skewOffsetLimit;
            int condition3 = screenSize[0] - bubbleOffsetLimit - layoutInsets[2];
            int condition4 = screenSize[0] - skewOffsetLimit - layoutInsets[2];
            // set when the arrow is placed on the left or right side of the bubble
            boolean horizontalChosen = false;
            // Example with inset 0, skewOffsetLimit 40 and bubbleOffsetLimit 120: a center at 80
            // gives a start corner arrow, and one at 20 falls through to a LEFT arrow. The band is
            // empty when skewOffsetLimit exceeds bubbleOffsetLimit.
            if ((anchorCenterX >= condition2 && anchorCenterX <= condition1)
                    || (isFoldDecoMode() && rotation == 0 && anchorCenterY > screenHeight - getDecoHeight()
                    && anchorCenterX - getDecoWidth() >= condition2 && anchorCenterX - getDecoWidth() <= condition1)
                    || (isFoldDecoMode() && rotation == 3 && shouldFlipArrow()
                    && anchorCenterX - getDecoWidth() >= condition2 && anchorCenterX - getDecoWidth() <= condition1)) {
                arrowSet = true;
                arrowOnStart = true;
            } else if ((anchorCenterX >= condition3 && anchorCenterX <= condition4)
                    || (isFoldDecoMode() && rotation == 1 && anchorCenterY > screenHeight - getDecoHeight()
                    && anchorCenterX >= condition3 - getDecoWidth() && anchorCenterX <= condition4 - getDecoWidth())
                    || (isFoldDecoMode() && rotation == 2 && shouldFlipArrow()
                    && anchorCenterX >= condition3 - getDecoWidth() && anchorCenterX <= condition4 - getDecoWidth())) {
                arrowSet = true;
                arrowOnStart = false;
            } else if (anchorCenterX < condition2
                    || (isFoldDecoMode() && rotation == 0 && anchorCenterY > screenHeight - getDecoHeight()
                    && anchorCenterX - getDecoWidth() < condition2)
                    || (isFoldDecoMode() && rotation == 3 && anchorCenterY < getDecoHeight()
                    && anchorCenterX - getDecoWidth() <= condition2)) {
                setArrowDirectionInternal(ArrowDirection.LEFT);
                horizontalChosen = true;
            } else if (anchorCenterX > condition4
                    || (isFoldDecoMode() && rotation == 1 && anchorCenterY > screenHeight - getDecoHeight()
                    && anchorCenterX >= condition4 - getDecoWidth())
                    || (isFoldDecoMode() && rotation == 2 && anchorCenterY < getDecoHeight()
                    && anchorCenterX >= condition4 - getDecoWidth())) {
                setArrowDirectionInternal(ArrowDirection.RIGHT);
                horizontalChosen = true;
            }
            // When no side arrow was chosen, the arrow goes on the top or bottom. Corner-arrow
            // cases also pass through here, since they draw on those edges.
            if (!horizontalChosen) {
                // Screens at least 480 dp tall use thirds, with 480 dp rounded to pixels (1440 at
                // density 3). An anchor center above the first third gets a TOP arrow and the
                // bubble opens below: height 2400 with center 700 under 800 gives TOP.
                if (screenSize[1] >= (int) (480 * context.getResources().getDisplayMetrics().density + 0.5f)) {
                    if (anchorCenterY < screenSize[1] / 3) {
                        setArrowDirectionInternal(ArrowDirection.TOP);
                    } else {
                        setArrowDirectionInternal(ArrowDirection.BOTTOM);
                    }
                } else {
                    // Shorter screens keep a vertical side already chosen or start from BOTTOM,
                    // then switch to whichever side of the anchor has more room.
                    if (verticalArrow) {
                        setArrowDirectionInternal(arrowDirection);
                    } else {
                        setArrowDirectionInternal(ArrowDirection.BOTTOM);
                    }
                    float topSpace = anchorRect.top - layoutInsets[1] - bubbleEdgeSpace;
                    float bottomSpace = screenSize[1] - anchorRect.bottom - bubbleEdgeSpace;
                    // In fold deco mode without a flip, the deco height is taken off the top room
                    // in rotations 2 and 3 and off the bottom room in rotations 0 and 1.
                    if (!shouldFlipArrow() && isFoldDecoMode()) {
                        if (rotation == 3 || rotation == 2) {
                            topSpace = anchorRect.top - getDecoHeight() - bubbleEdgeSpace;
                        } else if (rotation == 0 || rotation == 1) {
                            bottomSpace = (screenSize[1] - anchorRect.bottom) - getDecoHeight() - bubbleEdgeSpace;
                        }
                    }
                    // Example: topSpace 300 and bottomSpace 500 with a BOTTOM arrow switch to TOP,
                    // placing the bubble in the larger gap below the anchor.
                    if (topSpace > 0.0f && arrowDirection == ArrowDirection.BOTTOM) {
                        if (topSpace < bottomSpace) {
                            setArrowDirectionInternal(ArrowDirection.TOP);
                        } else {
                            setArrowDirectionInternal(ArrowDirection.BOTTOM);
                        }
                    } else if (bottomSpace > 0.0f && arrowDirection == ArrowDirection.TOP) {
                        if (topSpace < bottomSpace) {
                            setArrowDirectionInternal(ArrowDirection.TOP);
                        } else {
                            setArrowDirectionInternal(ArrowDirection.BOTTOM);
                        }
                    }
                }
            }
        } else if (verticalArrow) {
            int condition5 = layoutInsets[0] + skewOffsetLimit;
            int condition6 = layoutInsets[0] + bubbleOffsetLimit;
            int condition7 = screenSize[0] - bubbleOffsetLimit - layoutInsets[2];
            int condition8 = screenSize[0] - skewOffsetLimit - layoutInsets[2];
            if (anchorCenterX >= condition5 && anchorCenterX <= condition6) {
                arrowSet = true;
                arrowOnStart = true;
            } else if (anchorCenterX >= condition7 && anchorCenterX <= condition8) {
                arrowSet = true;
                arrowOnStart = false;
            }
        } else if (layoutRtl && supportRtl) {
            if (configuredArrowDirection == ArrowDirection.START) {
                setArrowDirectionInternal(ArrowDirection.RIGHT);
            } else {
                if (configuredArrowDirection == ArrowDirection.END) {
                    setArrowDirectionInternal(ArrowDirection.LEFT);
                }
            }
        } else {
            if (configuredArrowDirection == ArrowDirection.START) {
                setArrowDirectionInternal(ArrowDirection.LEFT);
            } else {
                if (configuredArrowDirection == ArrowDirection.END) {
                    setArrowDirectionInternal(ArrowDirection.RIGHT);
                }
            }
        }
        // Measures within the room around the anchor before layout, because updateLayout reads the
        // measured size.
        updateContentMeasure();
        // In layoutMode 512 with a visible image, spare height is split between two spacers. Image
        // 300, text 80, message 60, button 56 with margin 8 (height 40, margins 16) total 196, so
        // canChange = (300 - 196 + 16) / 2 = 60; the center spacer gets 60 and the button spacer
        // 44.
        if (layoutMode == 512 && imageView != null &&
                imageView.getVisibility() == View.VISIBLE) {
            int imageHeightLayout = imageView.getMeasuredHeight();
            int buttonHeightLayout = 0;
            int textHeightLayout = 0;
            int msgHeightLayout = 0;
            if (titleView != null && titleView.getVisibility() == View.VISIBLE) {
                textHeightLayout = titleView.getMeasuredHeight() + getResources()
                        .getDimensionPixelSize(R.dimen.hnbubble_text_vertical_margin);
            }
            if (messageView != null && messageView.getVisibility() == View.VISIBLE) {
                msgHeightLayout = messageView.getMeasuredHeight();
            }
            int buttonMarginVLayout = 0;
            if (firstButton != null && firstButton.getVisibility() == View.VISIBLE) {
                buttonMarginVLayout = getResources()
                        .getDimensionPixelSize(R.dimen.hnbubble_button_container_vertical_margin);
                buttonHeightLayout = firstButton.getMeasuredHeight() - (2 * buttonMarginVLayout);
            }
            int marginLayout = buttonMarginVLayout * 2;
            int total = textHeightLayout + msgHeightLayout + buttonHeightLayout + marginLayout;
            if (total < imageHeightLayout && centerCompensateView != null &&
                    buttonCompensateView != null) {
                int canChange = (imageHeightLayout - total + marginLayout) / 2;
                LinearLayout.LayoutParams centerLayout =
                        (LinearLayout.LayoutParams) centerCompensateView.getLayoutParams();
                centerLayout.height = canChange;
                centerCompensateView.setVisibility(View.VISIBLE);
                centerCompensateView.setLayoutParams(centerLayout);
                LinearLayout.LayoutParams buttonLayout =
                        (LinearLayout.LayoutParams) buttonCompensateView.getLayoutParams();
                buttonLayout.height = canChange - marginLayout > 0 ? canChange - marginLayout : 0;
                buttonCompensateView.setVisibility(View.VISIBLE);
                buttonCompensateView.setLayoutParams(buttonLayout);
            } else if (centerCompensateView != null && buttonCompensateView != null) {
                centerCompensateView.setVisibility(View.GONE);
                buttonCompensateView.setVisibility(View.GONE);
            }
            // A second measure is needed because the spacer heights changed after the first one.
            updateContentMeasure();
        }
        updateLayout();
    }

    /**
     * Positions the bubble for the size just measured and must follow a measure. It balances two
     * buttons that do not fit, sets the body edges, then draws either a corner arrow or an offset
     * arrow and derives bubbleLeft, bubbleX, translationY and the pivot for the chosen side.
     */
    public final void updateLayout() {
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        if (firstButton != null && secondButton != null &&
                firstButton.getVisibility() != View.GONE && secondButton.getVisibility() != View.GONE) {
            // When either button truncates, the first is hidden and the container is measured at
            // its exact width to learn the second button's natural width when alone; the first is
            // then shown again.
            final boolean firstHasEllipsis = hasEllipsis(firstButton);
            final boolean secondHasEllipsis = hasEllipsis(secondButton);
            if (firstHasEllipsis || secondHasEllipsis) {
                final int firstLayoutWidth = firstButton.getMeasuredWidth();
                firstButton.setVisibility(View.GONE);
                final int containerWidth;
                final int totalMargin;
                if (layoutMode == 512) {
                    containerWidth = textButtonContainer.getMeasuredWidth();
                    totalMargin = getResources()
                            .getDimensionPixelSize(R.dimen.hnbubble_button_total_margin_horizontal);
                } else if (layoutMode == 256) {
                    containerWidth = measuredWidth;
                    totalMargin = getResources().getDimensionPixelSize(R.dimen.hnbubble_button_total_margin);
                } else {
                    containerWidth = measuredWidth;
                    totalMargin = cancelButton != null && cancelButton.getVisibility() == View.VISIBLE ?
                            getResources().getDimensionPixelSize(R.dimen.hnbubble_button_total_margin_vertical2)
                            : getResources().getDimensionPixelSize(R.dimen.hnbubble_button_total_margin_vertical);
                }
                final int absWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        containerWidth - totalMargin, MeasureSpec.EXACTLY);
                final int absHeightMeasureSpec = MeasureSpec.makeMeasureSpec(buttonContainer.getMeasuredHeight(),
                        MeasureSpec.EXACTLY);
                buttonContainer.measure(absWidthMeasureSpec, absHeightMeasureSpec);
                final boolean secondHasEllipsis2 = hasEllipsis(secondButton);
                final int secondLayoutWidth = secondButton.getMeasuredWidth();
                firstButton.setVisibility(View.VISIBLE);
                // Example: container 400 gives a half width of 200. Widths 120 and 350 with at
                // most one truncated cap the wider second button at 400 - 120 = 280; when both
                // truncate or both reach 200, each gets 200.
                final int fittingSize = buttonContainer.getMeasuredWidth();
                final int maxWidth = fittingSize / 2;
                final boolean hasEllipsisBoth = firstHasEllipsis && secondHasEllipsis2;
                final boolean withinMaxWidth = firstLayoutWidth >= maxWidth &&
                        secondLayoutWidth >= maxWidth;
                if (hasEllipsisBoth || withinMaxWidth) {
                    secondButton.setMaxWidth(maxWidth);
                    firstButton.setMaxWidth(maxWidth);
                } else {
                    if (firstLayoutWidth < secondLayoutWidth) {
                        secondButton.setMaxWidth(fittingSize - firstLayoutWidth);
                    } else {
                        firstButton.setMaxWidth(fittingSize - secondLayoutWidth);
                    }
                }
            }
        }

        // Body edges exclude the arrow strip on its side: measuredHeight 200 with arrow height 10
        // and a BOTTOM arrow gives bubbleBottom 190.
        int arrowHeight = defaultArrowHeight;
        arrowLeft = arrowDirection == ArrowDirection.LEFT ? arrowHeight : 0;
        arrowTop = arrowDirection == ArrowDirection.TOP ? arrowHeight : 0;
        arrowRight = measuredWidth - (arrowDirection == ArrowDirection.RIGHT ? arrowHeight : 0);
        bubbleBottom = measuredHeight - (arrowDirection == ArrowDirection.BOTTOM ? arrowHeight : 0);
        // The corner arrow starts one corner radius inside the body edge, so the bubble is placed
        // to put that point over the anchor center.
        if (arrowSet) {
            if (arrowOnStart) {
                // Example: anchor center 60, radius 16, edge space 16, inset 0 gives bubbleLeft
                // max(44, 16) = 44, and the arrow starts at 44 + 16 = 60.
                bubbleLeft = Math.max(anchorCenterX - bubbleRadius, bubbleEdgeSpace + layoutInsets[0]);
                if (layoutRtl) {
                    bubbleX = screenSize[0] - bubbleLeft - measuredWidth;
                } else {
                    bubbleX = bubbleLeft;
                }
                setPivotX(bubbleRadius);
            } else {
                // The end side mirrors the start: offsetX2 is the gap from the right screen edge,
                // kept at least edge space plus inset, and the pivot sits one radius inside the
                // right edge.
                int offsetX2 = screenSize[0] - anchorCenterX - bubbleRadius;
                int bubbleEdgeInset2 = bubbleEdgeSpace + layoutInsets[2];
                bubbleLeft = (screenSize[0] - Math.max(offsetX2, bubbleEdgeInset2)) - measuredWidth;
                if (layoutRtl) {
                    bubbleX = Math.max(offsetX2, bubbleEdgeInset2);
                } else {
                    bubbleX = bubbleLeft;
                }
                setPivotX(measuredWidth - bubbleRadius);
            }

            // on top or bottom
            if (arrowDirection == ArrowDirection.TOP) {
                // A TOP arrow puts the bubble below the anchor with the pivot on its top edge; any
                // other side puts it above with the pivot on the bottom edge, so scaling grows
                // from the arrow.
                translationY = (anchorY == -1 ? (int) anchorRect.bottom : anchorY) + arrowPointSpace;
                setPivotY(0.0f);
            } else {
                int anchorY = (this.anchorY == -1 ? (int) anchorRect.top : this.anchorY);
                translationY = anchorY - measuredHeight - arrowPointSpace;
                setPivotY(measuredHeight);
            }
            fillPaint.setColor(bubbleColor);
            arrowPath.reset();
            if (arrowDirection == ArrowDirection.TOP) {
                if (arrowOnStart) {
                    int startX = arrowLeft + bubbleRadius;
                    arrowPath.moveTo(startX, arrowTop);
                    arrowPath.quadTo(startX + skewVerticalBezierControlX1, arrowTop,
                            startX + skewVerticalBezierTargetX1, arrowTop - skewVerticalBezierTargetY1);
                    arrowPath.lineTo(startX + skewVerticalBezierTargetX2, arrowTop - skewVerticalBezierTargetY2);
                    arrowPath.quadTo(startX + skewVerticalBezierControlX2, arrowTop - skewVerticalBezierControlY2,
                            startX + skewVerticalBezierTargetX3, arrowTop - skewVerticalBezierTargetY3);
                    arrowPath.lineTo(startX + skewVerticalBezierTargetX4, arrowTop - skewVerticalBezierTargetY4);
                    arrowPath.quadTo(startX + skewVerticalBezierControlX3, arrowTop,
                            startX + skewVerticalBezierTargetX5, arrowTop);
                } else {
                    int endX = arrowRight - bubbleRadius;
                    arrowPath.moveTo(endX, arrowTop);
                    arrowPath.quadTo(endX - skewVerticalBezierControlX1, arrowTop,
                            endX - skewVerticalBezierTargetX1, arrowTop - skewVerticalBezierTargetY1);
                    arrowPath.lineTo(endX - skewVerticalBezierTargetX2, arrowTop - skewVerticalBezierTargetY2);
                    arrowPath.quadTo(endX - skewVerticalBezierControlX2, arrowTop - skewVerticalBezierControlY2,
                            endX - skewVerticalBezierTargetX3, arrowTop - skewVerticalBezierTargetY3);
                    arrowPath.lineTo(endX - skewVerticalBezierTargetX4, arrowTop - skewVerticalBezierTargetY4);
                    arrowPath.quadTo(endX - skewVerticalBezierControlX3, arrowTop,
                            endX - skewVerticalBezierTargetX5, arrowTop);
                }
            } else {
                if (arrowOnStart) {
                    int startX = arrowLeft + bubbleRadius;
                    arrowPath.moveTo(startX, bubbleBottom);
                    arrowPath.quadTo(startX + skewVerticalBezierControlX1, bubbleBottom,
                            startX + skewVerticalBezierTargetX1, bubbleBottom + skewVerticalBezierTargetY1);
                    arrowPath.lineTo(startX + skewVerticalBezierTargetX2, bubbleBottom + skewVerticalBezierTargetY2);
                    arrowPath.quadTo(startX + skewVerticalBezierControlX2, bubbleBottom + skewVerticalBezierControlY2,
                            startX + skewVerticalBezierTargetX3, bubbleBottom + skewVerticalBezierTargetY3);
                    arrowPath.lineTo(startX + skewVerticalBezierTargetX4, bubbleBottom + skewVerticalBezierTargetY4);
                    arrowPath.quadTo(startX + skewVerticalBezierControlX3, bubbleBottom,
                            startX + skewVerticalBezierTargetX5, bubbleBottom);
                } else {
                    int endX = arrowRight - bubbleRadius;
                    arrowPath.moveTo(endX, bubbleBottom);
                    arrowPath.quadTo(endX - skewVerticalBezierControlX1, bubbleBottom,
                            endX - skewVerticalBezierTargetX1, bubbleBottom + skewVerticalBezierTargetY1);
                    arrowPath.lineTo(endX - skewVerticalBezierTargetX2, bubbleBottom + skewVerticalBezierTargetY2);
                    arrowPath.quadTo(endX - skewVerticalBezierControlX2, bubbleBottom + skewVerticalBezierControlY2,
                            endX - skewVerticalBezierTargetX3, bubbleBottom + skewVerticalBezierTargetY3);
                    arrowPath.lineTo(endX - skewVerticalBezierTargetX4, bubbleBottom + skewVerticalBezierTargetY4);
                    arrowPath.quadTo(endX - skewVerticalBezierControlX3, bubbleBottom,
                            endX - skewVerticalBezierTargetX5, bubbleBottom);
                }
            }
            arrowPath.close();
            RectF path = new RectF(arrowLeft, arrowTop, arrowRight, bubbleBottom);
            int flag = BlurPathHelper.getCornerFlag(this);
            float radius = bubbleRadius;
            bubblePath = BlurPathHelper.createPath(context, null, flag, path, radius);
            bubblePath.addPath(arrowPath);
        } else {
            // Offset arrow path: the requested offset, or the ratio of the available room, decides
            // whether the arrow is clamped toward the anchor or placed as requested.
            final int arrowAvailableOffset = getArrowAvailableOffset();
            int offset;
            if (Float.compare(arrowOffsetRatio, 0.0f) != 0) {
                arrowOffsetRequest = (int) (arrowOffsetRatio * arrowAvailableOffset);
            }
            // An oversized request, including the unset Integer.MAX_VALUE, centers the arrow on
            // the anchor. min and max values hold the room left on each side of a bubble centered
            // on the anchor, and a negative side moves the bubble inward while the arrow moves the
            // other way.
            if (Math.abs(arrowOffsetRequest) > arrowAvailableOffset) {
                final int availableOffset = getArrowAvailableOffset();
                if (verticalArrow) {
                    int minZero2 = anchorCenterX - (measuredWidth / 2) - layoutInsets[0] -
                            bubbleEdgeSpace;
                    int maxZero2 = screenSize[0] - anchorCenterX - (measuredWidth / 2) - layoutInsets[2] -
                            bubbleEdgeSpace;
                    // In fold deco mode the deco width is taken off the start room or the end
                    // room, depending on rotation and flip.
                    if ((isFoldDecoMode() && anchorCenterY > screenHeight -
                            getDecoHeight() && rotation == 0) || (isFoldDecoMode() &&
                            rotation == 3 && shouldFlipArrow())) {
                        minZero2 = anchorCenterX - (getDecoRegion().right -
                                getDecoRegion().left) - (measuredWidth / 2) - layoutInsets[0] -
                                bubbleEdgeSpace;
                    } else if ((isFoldDecoMode() && rotation == 1 &&
                            anchorCenterY > (screenHeight - getDecoHeight())) || (isFoldDecoMode() && rotation ==
                            2 && shouldFlipArrow())) {
                        maxZero2 = screenSize[0] - anchorCenterX - (measuredWidth / 2) - layoutInsets[2] -
                                bubbleEdgeSpace - (getDecoRegion().right - getDecoRegion().left);
                    }
                    // Example: width 200, edge 16, available 56. An anchor center at 80 gives
                    // minZero2 -36, so the arrow moves to -36 and the bubble shifts 36; bubbleLeft
                    // becomes 16 and the arrow stays on 80. At 50, -66 exceeds 56, so the arrow
                    // stops at -56 while the bubble still shifts 66.
                    if (minZero2 < 0) {
                        if (minZero2 + availableOffset >= 0) {
                            setArrowOffsetInternal(minZero2);
                        } else {
                            setArrowOffsetInternal(-availableOffset);
                        }
                        arrowShift = -minZero2;
                    } else if (maxZero2 < 0) {
                        if (maxZero2 + availableOffset >= 0) {
                            setArrowOffsetInternal(-maxZero2);
                        } else {
                            setArrowOffsetInternal(availableOffset);
                        }
                        arrowShift = maxZero2;
                    } else {
                        setArrowOffsetInternal(0);
                        arrowShift = 0;
                    }
                } else {
                    // The side-arrow case repeats the same clamping along y using the top and
                    // bottom insets and feeds arrowShiftY.
                    int minZero3 = anchorCenterY - (measuredHeight / 2) - layoutInsets[1] -
                            bubbleEdgeSpace;
                    int arrowOffset3 = screenSize[1] - anchorCenterY - (measuredHeight / 2) - layoutInsets[3] -
                            bubbleEdgeSpace;
                    // In fold deco mode, a bubble reaching the deco region at the bottom in
                    // rotations 0 and 1 with the anchor near a side sets bottomOffscreen, which
                    // takes the deco height off the bottom room.
                    if (isFoldDecoMode() && getBottom() >= screenHeight - getDecoHeight() &&
                            rotation == 0 && anchorCenterY <=
                            (screenHeight - getDecoHeight()) && (anchorCenterX < (skewOffsetLimit +
                            layoutInsets[0]) || anchorCenterX > (screenSize[0] - skewOffsetLimit) - layoutInsets[2]))
                    {
                        bottomOffscreen = true;
                    }
                    if (isFoldDecoMode() && getBottom() >= (screenHeight - getDecoHeight())
                            && rotation == 1 && anchorCenterY <=
                            (screenHeight - getDecoHeight()) && (anchorCenterX < (skewOffsetLimit +
                            layoutInsets[0]) || anchorCenterX > (screenSize[0] - skewOffsetLimit) - layoutInsets[2])) {
                        bottomOffscreen = true;
                    }
                    if (bottomOffscreen) {
                        arrowOffset3 = (screenSize[1] - anchorCenterY - (measuredHeight / 2)
                                - layoutInsets[3]) - bubbleEdgeSpace - getDecoHeight();
                        if (anchorCenterY > screenHeight - getDecoHeight() &&
                                anchorCenterX >= skewOffsetLimit + layoutInsets[0]) {
                            bottomOffscreen = false;
                        }
                        if (anchorCenterY > screenHeight - getDecoHeight() && anchorCenterX <= screenSize[0] -
                                skewOffsetLimit - layoutInsets[2]) {
                            bottomOffscreen = false;
                        }
                    }
                    // The top counterpart for rotations 2 and 3 takes the deco height off the top
                    // room while topOffscreen is set.
                    if (isFoldDecoMode() && getTop() >= getDecoHeight() && rotation ==
                            3 && anchorRect.top - arrowPointSpace >=
                            getDecoHeight() && (anchorCenterX < skewOffsetLimit + layoutInsets[0]
                            || anchorCenterX > screenSize[0] - skewOffsetLimit - layoutInsets[2])) {
                        topOffscreen = true;
                    }
                    if (isFoldDecoMode() && getTop() >= getDecoHeight() && rotation ==
                            2 && anchorCenterY >= getDecoHeight() &&
                            (anchorCenterX < skewOffsetLimit + layoutInsets[0] ||
                            anchorCenterX > screenSize[0] - skewOffsetLimit - layoutInsets[2])) {
                        topOffscreen = true;
                    }
                    if (topOffscreen) {
                        minZero3 = (
                                anchorCenterY - (measuredHeight / 2) - layoutInsets[1]) - bubbleEdgeSpace - getDecoHeight();
                        if (anchorRect.top - arrowPointSpace < getDecoHeight() &&
                                anchorCenterX >= skewOffsetLimit + layoutInsets[0]) {
                            topOffscreen = false;
                        }
                        if (anchorRect.top - arrowPointSpace < getDecoHeight() && anchorCenterX <=
                                screenSize[0] - skewOffsetLimit - layoutInsets[2]) {
                            topOffscreen = false;
                        }
                    }
                    if (minZero3 < 0) {
                        if (minZero3 + availableOffset >= 0) {
                            setArrowOffsetInternal(minZero3);
                        } else {
                            setArrowOffsetInternal(-availableOffset);
                        }
                        arrowShiftY = -minZero3;
                    } else if (arrowOffset3 < 0) {
                        if (arrowOffset3 + availableOffset >= 0) {
                            setArrowOffsetInternal(-arrowOffset3);
                        } else {
                            setArrowOffsetInternal(availableOffset);
                        }
                        arrowShiftY = arrowOffset3;
                    } else {
                        setArrowOffsetInternal(0);
                        arrowShiftY = 0;
                    }
                }
            } else {
                // Requested offsets are negated in right-to-left layouts for top and bottom
                // arrows, since the path measures offsets from the left.
                offset = layoutRtl && supportRtl && verticalArrow ?
                        -arrowOffsetRequest : arrowOffsetRequest;
                // A nonzero offset is drawn as given, then computeArrowShift moves the bubble so
                // the offset arrow lands on the anchor.
                if (offset != 0) {
                    setArrowOffsetInternal(offset);
                    computeArrowShift();
                } else {
                    // With a zero request, the shift is computed first and the arrow drawn at
                    // -arrowShift, which lands on the anchor (shift 36 draws it at -36).
                    // arrowOffset is then reset to 0, so the pivot uses the center while the path
                    // keeps the shifted arrow.
                    computeArrowShift();
                    setArrowOffsetInternal(offset - (verticalArrow ? arrowShift : arrowShiftY));
                    arrowOffset = offset;
                }
            }


            // Each side places the bubble relative to the anchor, mirrors bubbleX for
            // right-to-left layouts and sets the pivot on the arrow so scaling starts there.
            switch (arrowDirection) {
                case TOP:
                    // compute bubble position
                    bubbleLeft = anchorCenterX - (measuredWidth / 2) + arrowShift;

                    // mirror the bubble position on RTL layouts
                    if (layoutRtl) {
                        bubbleX = screenSize[0] - anchorCenterX - (measuredWidth / 2) - arrowShift;
                    } else {
                        bubbleX = bubbleLeft;
                    }
                    // The bubble opens below the anchor bottom, or below anchorY when custom, plus
                    // the gap and any vertical shift.
                    translationY = (useCustomAnchor ? anchorY : (int) anchorRect.bottom) +
                            arrowShiftY + arrowPointSpace;
                    setPivotX((measuredWidth / 2) + arrowOffset);
                    setPivotY(0.0f);
                    break;
                case LEFT:
                    // compute bubble position
                    int offsetL = useCustomAnchor ? anchorX : (int) anchorRect.right;
                    // A LEFT arrow puts the bubble to the right of the anchor's right edge,
                    // separated by arrowPointSpace.
                    bubbleLeft = offsetL + arrowShift + arrowPointSpace;

                    // mirror the bubble position on RTL layouts
                    if (layoutRtl) {
                        // Mirrored x is measured from the right screen edge to the bubble's right
                        // edge.
                        bubbleX = screenSize[0] - offsetL - measuredWidth - arrowShift - arrowPointSpace;
                    } else {
                        bubbleX = bubbleLeft;
                    }

                    // Side arrows center the bubble vertically on the anchor, then apply
                    // arrowShiftY.
                    translationY = anchorCenterY - (measuredHeight / 2) + arrowShiftY;
                    setPivotX(0.0f);
                    setPivotY((measuredHeight / 2) + arrowOffset);
                    break;
                case RIGHT:
                    // compute bubble position
                    int offsetR = useCustomAnchor ? anchorX : (int) anchorRect.left;
                    // A RIGHT arrow puts the bubble to the left of the anchor's left edge, so its
                    // width is subtracted.
                    bubbleLeft = (offsetR - measuredWidth) + arrowShift - arrowPointSpace;

                    // mirror the bubble position on RTL layouts
                    if (layoutRtl) {
                        bubbleX = (screenSize[0] - offsetR - arrowShift + arrowPointSpace);
                    } else {
                        bubbleX = bubbleLeft;
                    }

                    translationY = anchorCenterY - (measuredHeight / 2) + arrowShiftY;
                    setPivotX(measuredWidth);
                    setPivotY((measuredHeight / 2) + arrowOffset);
                    break;
                case BOTTOM:
                    // compute bubble position
                    bubbleLeft = anchorCenterX - (measuredWidth / 2) + arrowShift;

                    // mirror the bubble position on RTL layouts
                    if (layoutRtl) {
                        bubbleX = screenSize[0] - anchorCenterX - (measuredWidth / 2) - arrowShift;
                    } else {
                        bubbleX = bubbleLeft;
                    }

                    // A BOTTOM arrow puts the bubble above the anchor top, so its height and the
                    // gap are subtracted.
                    translationY = ((useCustomAnchor ? anchorY : (int) anchorRect.top)
                            - measuredHeight + arrowShiftY - arrowPointSpace);
                    setPivotX((measuredWidth / 2) + arrowOffset);
                    setPivotY(measuredHeight);
                    break;
                default:
                    break;
            }
        }
        // Per-pass flags and shifts are cleared so the next updateWindowMetrics starts from zero.
        arrowSet = false;
        arrowOnStart = false;
        arrowShift = 0;
        arrowShiftY = 0;
        // Ending the show animators jumps them to their end values.
        showScaleAnimator.end();
        showAlphaAnimator.end();
    }

    /**
     * shift the bubble so that it stays inside the screen while the arrow keeps pointing at the anchor
     */
    public final void computeArrowShift() {
        // With a top or bottom arrow, arrowShift starts at -arrowOffset so the arrow tip stays on
        // anchorCenterX, then gains whatever the bubble overflows the inset edge. Example: width
        // 200, offset 0, center 80, edge 16 gives startSpace -36 and arrowShift 36.
        if (verticalArrow) {
            int arrowCenter = measuredWidth / 2 + arrowOffset;
            int startSpace = anchorCenterX - arrowCenter - layoutInsets[0] - bubbleEdgeSpace;
            int endSpace = screenSize[0] - anchorCenterX - (measuredWidth - arrowCenter) - layoutInsets[2]
                    - bubbleEdgeSpace;
            arrowShift = -arrowOffset;
            if (startSpace < 0) {
                arrowShift += -startSpace;
            } else if (endSpace < 0) {
                arrowShift += endSpace;
            }
        } else {
            // The side-arrow branch computes arrowShiftY the same way along y against the top and
            // bottom insets.
            int arrowCenter = measuredHeight / 2 + arrowOffset;
            int startSpace = anchorCenterY - arrowCenter - layoutInsets[1] - bubbleEdgeSpace;
            int endSpace = screenSize[1] - anchorCenterY - (measuredHeight - arrowCenter) - layoutInsets[3]
                    - bubbleEdgeSpace;
            if (startSpace < 0) {
                arrowShiftY = -startSpace - arrowOffset;
            } else if (endSpace < 0) {
                arrowShiftY = endSpace - arrowOffset;
            } else {
                arrowShiftY = -arrowOffset;
            }
        }
    }

    /**
     * Unpacks layoutIndex: bits 8 to 11 are layoutMode, bits 4 to 7 backgroundType and the low 4
     * bits index arrowLayoutIds. 0x213 gives layoutMode 0x200, backgroundType 0x10 and entry 3.
     * The layout is inflated into this view, and each lookup is null when the layout lacks that
     * id.
     */
    public final void findViewsInternal() {
        if (layoutIndex != -1) {
            int tempLayoutIndex = layoutIndex;
            layoutMode = tempLayoutIndex & 0xF00;
            backgroundType = tempLayoutIndex & 0xF0;
            int frameLayoutIndex = ArrowBubble.arrowLayoutIds[tempLayoutIndex & 0xF];
            inflate(context, frameLayoutIndex, this);
            // The background type selects one of three tooltip colors; other values keep the
            // current color.
            if (backgroundType == 0) {
                bubbleColor = getResources().getColor(R.color.magic_color_tooltips_bg);
                fillPaint.setColor(bubbleColor);
                invalidate();
            } else if (backgroundType == 16) {
                bubbleColor = getResources().getColor(R.color.magic_color_tooltips_bg_dark);
                fillPaint.setColor(bubbleColor);
                invalidate();
            } else if (backgroundType == 32) {
                bubbleColor = getResources().getColor(R.color.magic_color_tooltips_bg_translucent);
                fillPaint.setColor(bubbleColor);
                invalidate();
            }
            messageView = findViewById(R.id.hnbubble_message);
            titleView = findViewById(R.id.hnbubble_title);
            imageView = findViewById(R.id.hnbubble_image);
            firstButton = findViewById(R.id.hnbubble_first_button);
            secondButton = findViewById(R.id.hnbubble_second_button);
            buttonContainer = findViewById(R.id.hnbubble_button_container);
            textButtonContainer = findViewById(R.id.hnbubble_text_button_container);
            cancelButton = findViewById(R.id.hnbubble_cancel_button);
            centerCompensateView = findViewById(R.id.hnbubble_center_compensate_view);
            buttonCompensateView = findViewById(R.id.hnbubble_button_compensate_view);
        }
    }

    /**
     * Any running show animation is ended first so the hide animators start from the shown values;
     * with animations off, the hide animators jump to their end values.
     */
    public void dismiss() {
        if (showAlphaAnimator != null && showAlphaAnimator.isRunning()) {
            showAlphaAnimator.end();
        }

        if (showScaleAnimator != null && showScaleAnimator.isRunning()) {
            showScaleAnimator.end();
        }

        if (animationEnabled && !isHideRunning()) {
            hideScaleAnimator.setDuration(animDuration);
            hideAlphaAnimator.setDuration(animDuration);
            hideScaleAnimator.start();
            hideAlphaAnimator.start();
        } else if (!animationEnabled) {
            hideScaleAnimator.end();
            hideAlphaAnimator.end();
        }
    }

    /**
     * Running hide animators are ended first. With animations off, the show animators jump to
     * their ends and the shadow color is restored, since no update listener reaches it.
     */
    public void startShowAnimation() {
        cancelHideAnimations();
        if (animationEnabled && !isShowRunning()) {
            showScaleAnimator.setDuration(springDuration);
            showAlphaAnimator.setDuration(springDuration);
            showScaleAnimator.start();
            showAlphaAnimator.start();
        } else if (!animationEnabled) {
            showScaleAnimator.end();
            showAlphaAnimator.end();
            shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY, shadowColor);
        }
    }

    public final boolean isHideRunning() {
        return hideAlphaAnimator.isRunning() || hideScaleAnimator.isRunning();
    }

    public final boolean isShowRunning() {
        return showAlphaAnimator.isRunning() || showScaleAnimator.isRunning();
    }

    /**
     * A custom anchor is always valid; otherwise the anchor view must exist, be VISIBLE and be
     * attached to a window.
     */
    public final boolean isAnchorValid() {
        if (useCustomAnchor) {
            return true;
        }
        if (anchorView != null && anchorView.getVisibility() == View.VISIBLE && anchorView.isAttachedToWindow()) {
            return true;
        }
        Logger2.warn(TAG, "anchor view is null or view is gone,do not show bubble", null);
        return false;
    }

    /**
     * Null is ignored. AUTO is only recorded and leaves the current side until
     * updateWindowMetrics, while any other value is applied at once.
     */
    public final void setArrowDirection(ArrowDirection direction) {
        if (direction == null) {
            return;
        }
        configuredArrowDirection = direction;
        if (direction != ArrowDirection.AUTO) {
            setArrowDirectionInternal(direction);
        }
    }

    /**
     * The request is stored unmirrored and drawn negated for top and bottom arrows in
     * right-to-left layouts with RTL support.
     */
    public final void setArrowOffset(int offset) {
        arrowOffsetRequest = offset;
        setArrowOffsetInternal(layoutRtl && supportRtl && verticalArrow ? -offset : offset);
    }

    /**
     * An empty or null message hides the view instead of showing empty text.
     */
    public final void setMessage(String message) {
        if (messageView == null) {
            return;
        }

        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

    /**
     * The cancel button becomes visible, and its touch area is widened by hotRectPlus on all four
     * sides through a task posted to its parent.
     */
    public final void setCancelClickListener(View.OnClickListener listener) {
        if (cancelButton == null) {
            return;
        }

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(listener);
        HwImageView button = cancelButton;
        int hotRect = hotRectPlus;
        // enlarge the touch area of the cancel button once its parent is laid out
        if (button.getParent() instanceof View) {
            View parent = (View) button.getParent();
            parent.post(new TouchAreaExpander(button, hotRect, hotRect, hotRect, hotRect, parent));
        }
    }

    public final void cancelHideAnimations() {
        if (hideAlphaAnimator != null && hideAlphaAnimator.isRunning()) {
            hideAlphaAnimator.end();
        }

        if (hideScaleAnimator != null && hideScaleAnimator.isRunning()) {
            hideScaleAnimator.end();
        }
    }

    /**
     * Caps a width by the column suggestion, maxWidth and maxContentWidth in turn, skipping limits
     * of 0 or below. Example: requested 1080, column 800, maxWidth 600 gives 600.
     */
    public final int clampWidth(int requestedWidth) {
        int actualWidth = requestedWidth;
        int columnSuggestedWidth = getColumnSuggestWidth();
        if (columnSuggestedWidth >= 0 && columnSuggestedWidth <= actualWidth) {
            actualWidth = columnSuggestedWidth;
        }
        if (maxWidth > 0 && actualWidth > maxWidth) {
            actualWidth = maxWidth;
        }
        if (maxContentWidth > 0 && actualWidth > maxContentWidth) {
            actualWidth = maxContentWidth;
        }
        return actualWidth;
    }

    /**
     * Measures the bubble within the space left between the anchor and the screen edges
     */
    public final void updateContentMeasure() {
        // The content height defaults to the full inset screen height minus the edge space on both
        // sides; side arrows then limit width and top or bottom arrows limit height.
        int minWidth = verticalArrow ? verticalMinWidth : horizontalMinWidth;
        maxContentWidth = -1;
        maxContentHeight = screenSize[1] - layoutInsets[1] - layoutInsets[3] - bubbleEdgeSpace * 2;
        // A LEFT arrow leaves the space from the anchor's right edge to the inset right edge; a
        // RIGHT arrow leaves the space to its left. Fold deco mode takes the deco width off in the
        // listed rotations.
        if (arrowDirection == ArrowDirection.LEFT) {
            int anchorEdge = useCustomAnchor ? anchorX : (int) anchorScreenRect.right;
            maxContentWidth = screenSize[0] - anchorEdge - arrowPointSpace - layoutInsets[2] - bubbleEdgeSpace;
            if (isFoldDecoMode() && rotation == 1 && anchorCenterY > screenHeight - getDecoHeight()) {
                maxContentWidth = screenSize[0] - anchorEdge - arrowPointSpace - layoutInsets[2] - bubbleEdgeSpace
                        - getDecoWidth();
            }
        } else if (arrowDirection == ArrowDirection.RIGHT) {
            int anchorEdge = useCustomAnchor ? anchorX : (int) anchorScreenRect.left;
            maxContentWidth = anchorEdge - arrowPointSpace - layoutInsets[0] - bubbleEdgeSpace;
            if (isFoldDecoMode() && (rotation == 0 && anchorCenterY > screenHeight - getDecoHeight()
                    || rotation == 3 && shouldFlipArrow())) {
                maxContentWidth = anchorEdge - arrowPointSpace - layoutInsets[0] - bubbleEdgeSpace - getDecoWidth();
            }
        }
        // TOP measures room below the anchor and BOTTOM room above it, both in screen coordinates;
        // fold deco mode takes the deco height off in the listed rotations.
        if (arrowDirection == ArrowDirection.TOP) {
            int anchorEdge = useCustomAnchor ? anchorY : (int) anchorScreenRect.bottom;
            maxContentHeight = screenSize[1] - anchorEdge - arrowPointSpace - layoutInsets[3] - bubbleEdgeSpace;
            if (isFoldDecoMode() && (rotation == 0 || rotation == 1)) {
                maxContentHeight = screenSize[1] - anchorEdge - arrowPointSpace - layoutInsets[3] - bubbleEdgeSpace
                        - getDecoHeight();
            }
        } else if (arrowDirection == ArrowDirection.BOTTOM) {
            int anchorEdge = useCustomAnchor ? anchorY : (int) anchorScreenRect.top;
            maxContentHeight = anchorEdge - arrowPointSpace - layoutInsets[1] - bubbleEdgeSpace;
            if (isFoldDecoMode() && (rotation == 3 || rotation == 2) && !shouldFlipArrow()) {
                maxContentHeight = anchorEdge - arrowPointSpace - layoutInsets[1] - bubbleEdgeSpace - getDecoHeight();
            }
        }
        int clampedWidth = clampWidth(screenSize[0]);
        int screenHeightLimit = screenSize[1];
        // Height limit: maxContentHeight when positive and below the screen height, else the
        // screen height, never below minHeight. 700 with screen 2400 and minimum 100 gives 700; a
        // limit of -50 gives 2400.
        int maxHeight = Math.max(maxContentHeight > 0 && screenHeightLimit > maxContentHeight
                ? maxContentHeight : screenHeightLimit, minHeight);
        int widthMeasureSpec;
        // A default width strictly between the minimum and the clamped width is used exactly;
        // otherwise the clamped width is an upper bound.
        if (defaultWidth > minWidth && defaultWidth < clampedWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(defaultWidth, MeasureSpec.EXACTLY);
        } else {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(clampedWidth, MeasureSpec.AT_MOST);
        }
        measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
        // Content that fills or exceeds the room is measured again at exactly that height so it
        // stays within it.
        if (maxContentHeight > 0 && getMeasuredHeight() >= maxContentHeight) {
            measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxContentHeight, MeasureSpec.EXACTLY));
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    public int getAnimDuration() {
        return animDuration;
    }

    public ArrowDirection getArrowDirection() {
        return arrowDirection;
    }

    public int getArrowOffset() {
        return arrowOffset;
    }

    public int getArrowPointSpace() {
        return arrowPointSpace;
    }

    public boolean getBlurStatus() {
        return blurStatus;
    }

    public BlurSwitch getBlurSwitch() {
        return blurSwitch;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public HwImageView getBubbleImageView() {
        return imageView;
    }

    public HwTextView getBubbleMessageView() {
        return messageView;
    }

    public int getBubbleOffsetX() {
        return 0;
    }

    public int getBubbleOffsetY() {
        return 0;
    }

    /**
     * Returns the current path object; updateLayout and setArrowOffsetInternal replace the field,
     * so a path obtained earlier goes stale.
     */
    public Path getBubblePath() {
        return bubblePath;
    }

    public int getBubbleRadius() {
        return bubbleRadius;
    }

    public HwTextView getBubbleTitleView() {
        return titleView;
    }

    public HwImageView getCancelButtonView() {
        return cancelButton;
    }

    public int getCutoutMode() {
        return cutoutMode;
    }

    public HwButton getFirstButton() {
        return firstButton;
    }

    public String getHonorWidgetName() {
        return HnBubbleFrameLayout.class.getName();
    }

    public int getMinHeight() {
        return minHeight;
    }

    /**
     * Minimum width depends on the arrow axis; minWidthOverride is applied only in onMeasure.
     */
    public int getMinWidth() {
        return verticalArrow ? verticalMinWidth : horizontalMinWidth;
    }

    public HwButton getSecondButton() {
        return secondButton;
    }

    public int getShadowElevation() {
        return shadowElevation;
    }

    public int getShadowOffsetX() {
        return shadowOffsetX;
    }

    public int getShadowOffsetY() {
        return shadowOffsetY;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reconfigures the column grid so the next measure uses the new configuration.
        columnSystem.setColumnType(16);
        columnSystem.updateConfigation(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // The outline provider follows bubblePath so the view's outline matches the drawn shape
        // including the arrow.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (outline != null) {
                    outline.setPath(bubblePath);
                }
            }
        });
        super.onDraw(canvas);
        final boolean shadowEnabled = this.shadowEnabled;
        Paint shadowPaint = this.shadowPaint;
        // With shadow and blur on, the body is clipped out so the shadow paint does not draw over
        // the blurred body; without blur, the shadow paint draws the whole path.
        if (shadowEnabled && blurClipPath != null && blurStatus) {
            canvas.save();
            canvas.clipOutPath(bubblePath);
            canvas.drawPath(bubblePath, shadowPaint);
            canvas.restore();
        } else if (shadowEnabled) {
            canvas.drawPath(bubblePath, shadowPaint);
        }
        Paint fillPaint = this.fillPaint;
        fillPaint.setStrokeWidth(0.1f);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // One fill draws body and arrow, since bubblePath contains both.
        canvas.drawPath(bubblePath, fillPaint);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Child and padding clipping are turned off on the parent so drawing outside this view's
        // bounds is not cut.
        super.onLayout(changed, left, top, right, bottom);
        ViewParent container = getParent();
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).setClipChildren(false);
            ((ViewGroup) container).setClipToPadding(false);
        }
    }

    /**
     * With columns enabled, the width is clamped through clampWidth and the height limited to
     * maxContentHeight but kept at least minHeight. Minimums are then enforced, and the arrow is
     * recentered when the dimension along its edge had to grow.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth;
        int measuredHeight;
        if (columnEnabled) {
            columnSystem.setColumnType(16);
            columnSystem.updateConfigation(context);

            int measuredSize = MeasureSpec.getSize(widthMeasureSpec);
            int measuredMode = MeasureSpec.getMode(widthMeasureSpec);
            super.onMeasure(MeasureSpec.makeMeasureSpec(
                    clampWidth(measuredSize), measuredMode),
                    MeasureSpec.makeMeasureSpec(
                            Math.max((maxContentHeight > 0 && MeasureSpec.getSize(heightMeasureSpec)
                                    > maxContentHeight) ? maxContentHeight : MeasureSpec.getSize(heightMeasureSpec),
                                    minHeight), MeasureSpec.getMode(heightMeasureSpec)));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        final int minWidth = verticalArrow ? verticalMinWidth : horizontalMinWidth;
        int minWidth2 = minWidthOverride != -1 ? minWidthOverride : minWidth;
        int minHeight2 = minHeightOverride != -1 ? minHeightOverride : resourceMinHeight;
        minHeight = minHeight2;
        // Example: minimum width 200 with a measured width of 150 and a top arrow sets the width
        // to 200 and draws the arrow at offset 0.
        if ((measuredWidth < minWidth2) || (measuredHeight < minHeight2)) {
            setMeasuredDimension(Math.max(measuredWidth, minWidth2), Math.max(measuredHeight, minHeight2));
            if ((verticalArrow && (measuredWidth < minWidth2))
                || (!verticalArrow && (measuredHeight < minHeight))) {
                setArrowOffsetInternal(0);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only the Bundle built by onSaveInstanceState is unpacked; any other state goes straight
        // to the superclass.
        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }
        Bundle bundle = (Bundle) state;
        try {
            // The arrow offset is restored only when saved, and the superclass state only when
            // present; a BadParcelableException is logged.
            if (bundle.containsKey("arrow_position")) {
                arrowOffset = bundle.getInt("arrow_position", -1);
            }
            Parcelable superState = bundle.getParcelable("instanceState");
            if (superState != null) {
                super.onRestoreInstanceState(superState);
            }
        } catch (BadParcelableException e) {
            Logger2.warn(TAG, "Parcelable, onRestoreInstanceState error", null);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        // The superclass state and the arrow offset are wrapped in one Bundle, which is returned
        // even when a BadParcelableException stops part of the saving.
        Bundle bundle = new Bundle();
        try {
            bundle.putParcelable("instanceState", super.onSaveInstanceState());
            bundle.putInt("arrow_position", arrowOffset);
        } catch (BadParcelableException e) {
            Logger2.warn(TAG, "Parcelable, onSaveInstanceState error", null);
        }
        return bundle;
    }

    public void setActivityIsEmbedded(boolean embedded) {
        this.activityEmbedded = embedded;
    }

    public void setApplySafeInsets(boolean applySafeInsets) {
        this.applySafeInsets = applySafeInsets;
    }

    public void setArrowInCenter(boolean inCenter) {
        if (inCenter) {
            setArrowOffset(0);
        }
    }

    public void setBackgroundAlpha(float backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setBlurGrade(int blurGrade) {
        // Only grades 100 to 107 create a blur switch and reapply the current blur status; other
        // values reset the grade to -1 so setViewBlurEnable picks a default.
        if (100 <= blurGrade && blurGrade <= 107) {
            blurLevel = blurGrade;
            blurSwitch = new BlurSwitch(blurLevel, getContext(), this, false);
            blurSwitchSet = true;
            setViewBlurEnable(getBlurStatus());
        } else {
            blurLevel = -1;
        }
    }

    public void setBlurPaintPercentage(float backgroundAlpha) {
    }

    public void setBlurStatus(boolean status) {
        blurStatus = status;
    }

    public void setBluredPressPaintPercentage(float backgroundAlpha) {
    }

    /**
     * Fill alpha is the cap times the alpha times, under blur, backgroundAlpha, clamped to the
     * cap. 0.5 with blur off and cap 255 gives 127. The shadow color becomes shadowAlpha times
     * alpha in the top byte with zero RGB, so 102 at 0.5 gives 51 << 24.
     */
    public void setBubbleAlpha(float alpha) {
        int maxAlpha = 255;
        if (backgroundType == 32) {
            maxAlpha = 0xE5;
        }

        float alpha2 = getBlurStatus() ? backgroundAlpha : 1.0f;
        int fillAlpha = (int) (maxAlpha * alpha * alpha2);
        if (fillAlpha >= maxAlpha) {
            fillAlpha = maxAlpha;
        }

        fillPaint.setAlpha(fillAlpha);
        shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY,
            (int) (shadowAlpha * alpha) << 24);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setAlpha(alpha);
        }
    }

    public void setClickEffectColor(int clickEffectColor) {
        this.clickEffectColor = clickEffectColor;
    }

    public void setColorBlendMode(PorterDuff.Mode blendMode) {
        this.colorBlendMode = blendMode;
    }

    public void setConfigChangeWhetherRebuild(boolean whether) {
        this.configChangeRebuild = whether;
    }

    public void setCutoutMode(int cutoutMode) {
        this.cutoutMode = cutoutMode;
    }

    public void setHorizontalArrowThreshold(int horizontalArrowThreshold) {
        this.skewOffsetLimit = horizontalArrowThreshold;
    }

    /**
     * Without blur, a pressed state mixes clickEffectColor over bubbleColor in a one-pixel bitmap
     * and reads the pixel back as the fill color. With blur, the fill becomes clickEffectColor at
     * low alpha when pressed and fully transparent when released.
     */
    public void setIsPressed(boolean isPressed) {
        boolean blurStatus = this.blurStatus;
        Paint fillPaint = this.fillPaint;
        if (!blurStatus) {
            if (isPressed) {
                Bitmap overlayBitmap;

                int orgColor = bubbleColor;
                int overlayColor = clickEffectColor;
                PorterDuff.Mode mode = colorBlendMode;

                Paint orgPaint = new Paint();
                Paint overlayPaint = new Paint();
                orgPaint.setColor(orgColor);
                orgPaint.setStyle(Paint.Style.FILL);
                overlayPaint.setColor(overlayColor);
                overlayPaint.setStyle(Paint.Style.FILL);

                // The bitmap is drawn back onto itself through a color filter built from
                // Color.TRANSPARENT and colorBlendMode before its pixel is read.
                overlayBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                Canvas overlayCanvas = new Canvas(overlayBitmap);
                overlayCanvas.drawRect(0, 0, 1, 1, orgPaint);
                overlayCanvas.drawRect(0, 0, 1, 1, overlayPaint);

                orgPaint.setColorFilter(new PorterDuffColorFilter(Color.TRANSPARENT, mode));

                // paint original bitmap
                overlayCanvas.drawBitmap(overlayBitmap, 0, 0, orgPaint);
                fillPaint.setColor(overlayBitmap.getPixel(0, 0));
            } else {
                fillPaint.setColor(bubbleColor);
            }
        } else if (isPressed) {
            fillPaint.setColor(clickEffectColor);
            fillPaint.setAlpha(12);    //  5% alpha fill
        } else {
            fillPaint.setAlpha(0);
        }

        invalidate();
    }

    public void setMinHeight(int minHeight) {
        this.minHeightOverride = minHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidthOverride = minWidth;
    }

    public void setSafeInsets(final Rect uiSafeInsets) {
        this.safeInsetsSet = true;
        this.safeInsetsRect = uiSafeInsets;
    }

    public void setShadowLevel(int level) {
        // Levels outside 0 to 3 throw IllegalArgumentException. Otherwise the row from
        // shadowLevels or, for base type 1, shadowLevelsAlt sets the elevation, y offset and
        // color, scaled by density.
        if (level < 0 || level >= 4) {
            throw new IllegalArgumentException("Level not valid");
        }
        if (shadowBaseType != 1) {
            shadowElevation = (int) (ArrowBubble.shadowLevels[level][1] * density);
            shadowOffsetY = (int) (ArrowBubble.shadowLevels[level][0] * density);
            shadowColor = getResources().getColor(ArrowBubble.shadowLevels[level][2]);
        } else {
            shadowElevation = (int) (ArrowBubble.shadowLevelsAlt[level][1] * density);
            shadowOffsetY = (int) (ArrowBubble.shadowLevelsAlt[level][0] * density);
            shadowColor = getResources().getColor(ArrowBubble.shadowLevelsAlt[level][2]);
        }
        shadowPaint.setShadowLayer(shadowElevation, shadowOffsetX, shadowOffsetY,
                shadowColor);
        shadowAlpha = (shadowColor >>> 24);
    }

    public void setSkewArrowThreshold(int skewArrowThreshold) {
        this.bubbleOffsetLimit = skewArrowThreshold;
    }

    /**
     * set a bubble blur
     *
     * @param blurEnable blurEnable
     */
    public void setViewBlurEnable(boolean blurEnable) {
        // Nothing changes when blur is unsupported or AppLogger.hasMethod reports no
        // setAlpha(float) method; otherwise the status is stored before the blur switch is
        // touched.
        if (!BlurSwitch.isSupported(getContext())) {
            return;
        }

        if (!AppLogger.hasMethod("setAlpha", new Class[]{float.class})) {
            return;
        }
        setBlurStatus(blurEnable);
        int mode = getContext().getResources().getConfiguration().uiMode;
        getContext().getResources().getConfiguration();
        int oss = mode & Configuration.UI_MODE_NIGHT_MASK;

        // Without an explicit grade, night mode selects 105 and day mode 101.
        if (blurLevel == -1) {
            if (oss == Configuration.UI_MODE_NIGHT_YES) {
                blurLevel = 105;
            } else {
                blurLevel = 101;
            }
        }

        if (blurSwitch == null) {
            blurSwitch = new BlurSwitch(blurLevel, getContext(), this, false);
        }

        // Enabling starts the blur and, unless setBlurGrade set one, applies the default tooltip
        // color as the blur color; disabling only turns the switch off.
        if (blurEnable) {
            blurSwitch.needsRefresh = false;
            blurSwitch.startBlur();
            if (!blurSwitchSet) {
                blurSwitch.setBlurColor(context.getResources().getColor(R.color.magic_color_tooltips_bg));
            }
        }
        blurSwitch.setBlurEnabled(blurEnable);
        setColorContrastEnhance(blurEnable);
    }

    /**
     * True selects a portrait layout and takes priority over the embedded check and the rotation
     * in updateWindowMetrics.
     */
    public void setWhetherPortrait(boolean isLandOrPort) {
        this.portraitSet = true;
        this.portrait = isLandOrPort;
    }

    /**
     * View after blur, need to set the color and picture background brush will not,
     * open the blur and then close the need to turn off blur control processing
     *
     * @param enhance is open the blur
     */
    private void setColorContrastEnhance(boolean enhance) {
        // Nothing happens before a blur switch exists; after that, the title, message, cancel
        // button and image each get applyContrast when present.
        if (blurSwitch == null) {
            return;
        }

        if (titleView != null) {
            blurSwitch.applyContrast(titleView, enhance);
        }

        if (messageView != null) {
            blurSwitch.applyContrast(messageView, enhance);
        }

        if (cancelButton != null) {
            blurSwitch.applyContrast(cancelButton, enhance);
        }

        if (imageView != null) {
            blurSwitch.applyContrast(imageView, enhance);
        }
    }
}
