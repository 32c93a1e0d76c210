/*
 * Hosts one content view under a blurred top container and a blurred bottom container, with an
 * optional mask container, and keeps the scrollable content clear of both bars. onMeasure runs in
 * a fixed order. It pads and measures the top container from the window insets (read through
 * InsetsHelper) or from the status bar height. It does the same for the bottom container with the
 * navigation bar height. Last, applyContentPadding pads the scrollable view by those measured
 * heights and measures the content. addView recognises the containers by type and, once both bars
 * exist, wires them into the BlurController, and into a second controller when the pattern is not
 * single-scrollable. onLayout pins the bottom bar, recomputes blur availability and container
 * states, then scrolls the list so that a padding change does not visibly move its items.
 * getChildDrawingOrder puts the containers above the content, and dispatchDraw paints a divider
 * under the top bar.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import app.blur.BlurCallBack;
import app.blur.BlurController;
import app.blur.BottomBlurTask;
import app.blur.BottomInsetsHeightCallback;
import app.blur.ContainerMeasuredCallBack;
import app.blur.ContentHeader;
import app.blur.PatternHelper;
import app.blur.SideHelper;
import app.blur.WaterfallInsetsListener;
import app.blur.WebViewBlurCallBack;

import app.cache.AppLogger;

import blur.BlurSwitch;

import com.hihonor.magictranslate.facetoface.ui.fragment.FragmentActionRunnable;
import com.hihonor.magictranslate.facetoface.ui.fragment.VisibilityRunnable;
import com.hihonor.uikit.hnblurbasepattern.R;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import logging.Logger2;

import java.util.HashMap;
import java.util.Objects;

import overscroll.ScrollBarHost;

/**
 * All children get this class's margin LayoutParams, because measureChildAndTrack and onLayout
 * cast to it. Most state is held in public fields that the setters below change; the new values
 * take effect on the next measure and layout pass.
 */
public class HnBlurBasePattern extends ViewGroup {
    /**
     * Value that onLayout resets both container states to before it adds each controller's blur
     * flags.
     */
    public static final int INITIAL_STATE = 0;
    private static final String TAG = "HnBlurBasePattern";
    private static final String PATTERN_TAG = "HnPatternHelper";
    private static final String CONTROLLER_TAG = "HnBlurController";
    /**
     * Result of getWindowMode when the context is not an Activity, the activity is not in
     * multi-window mode, or the reflective lookup does not yield an Integer.
     */
    private static final int WINDOW_MODE_NOT_ENABLE = -1;
    public View scrollbarView;
    public View scrollableView;
    public View curContentHeader;
    public Rect tempRect;
    public HnBlurMaskContainer maskContainer;
    public HnBlurTopContainer topContainer;
    public HnBlurBottomContainer bottomContainer;
    public boolean applyUserBlurState;
    public boolean applyUserBlurStateB;
    public boolean applyUserBlurStateC;
    public BlurCallBack blurCallBack;
    public int maxChildWidth;
    public int maxChildHeight;
    public int measuredState;
    /**
     * Top padding last applied to, or read from, the scrollable view. In
     * setScrollableViewPosition, this value minus originalScrollablePaddingTop gives the distance
     * to scroll.
     */
    public int scrollableViewPaddingTop;
    /**
     * Scrollable view's top padding just before the first padding change that applyPaddingToView
     * made since the last scroll correction.
     */
    public int originalScrollablePaddingTop;
    /**
     * First child of the scrollable view when that padding change happened. anchorChildTop holds
     * its top and anchorPosition its adapter position, so the correction can subtract the distance
     * that layout already moved it.
     */
    public View anchorView;
    public int anchorChildTop;
    public int anchorPosition;
    public boolean forbidDrawTopDivider;
    public SideHelper yoYoBysideHelper;
    public View contentView;
    public View paddingContentView;
    public View paddingView;
    /**
     * A value of 1 measures the top container to zero and keeps the scrollable view's own top
     * padding. Any other value pads the scrollable view below the top container.
     */
    public int patternType;
    /**
     * -1 means the padding follows the measured top or bottom container height. Any other value is
     * used as the padding in pixels.
     */
    public int scrollableTopPadding;
    public int scrollableBottomPadding;
    public int curFragmentPosition;
    /**
     * 0 until setShowStatusBarLandscape is called, which then sets 1 for show and 2 for hide.
     */
    public int statusBarLandscapeMode;
    public boolean avoidSplitBar;
    public boolean needAvoidHorizontal;
    public boolean needAvoidHorizontalWhenSplit;
    public boolean needAvoidVertical;
    public boolean avoidLeft;
    public boolean avoidTop;
    public boolean avoidRight;
    public boolean avoidBottom;
    public boolean manualBottomPadding;
    public boolean maskAvoidTopContainer;
    public boolean maskAvoidBottomContainer;
    public boolean enableTopContainerOriginPadding;
    public boolean avoidWaterfall;
    public boolean scrollBarNeedAvoidRight;
    public final Rect dividerBounds;
    /**
     * Maps child kind to the child index at the time it was added: 0 content, 1 bottom container,
     * 2 top container, 3 mask container.
     */
    public final HashMap<Integer, Integer> childIndexMap;
    /**
     * Keyed by the integer stored in a view's content_header_id tag, which setScrollableView also
     * uses as the fragment position. Cleared on detach.
     */
    public final HashMap<Integer, ContentHeader> contentHeaderMap;
    public boolean clearContentPaddingH;
    public boolean isAdjustScrollableViewPosition;
    public boolean enableWindowInsetsListener;
    public boolean searchViewAutoHide;
    public boolean enableScrollAdjust;
    public final Context context;
    /**
     * Chosen from the night-mode bit of the configuration. Used only when the style gives no
     * hnBlurType.
     */
    public final int defaultBlurType;
    public final float bottomCornerRadius;
    public final float topCornerRadius;
    public final Drawable blurDivider;
    public int topMaskColor;
    public float topMaskColorAlpha;
    public int bottomBlurMaskColor;
    public float bottomMaskColorAlpha;
    public final int blurType;
    public boolean blurEnabled;
    public final boolean bottomUseTranNav;
    public final boolean isSingleScrollable;
    public boolean ignoreNullScrollView;
    public final boolean childContrastEnhance;
    /**
     * Pixel heights used for top and bottom container padding when no InsetsHelper exists and
     * needAvoidVertical is set.
     */
    public final int statusBarHeight;
    public final int navigationBarHeight;
    /**
     * Non-null only when the window insets listener was enabled and the context was an Activity at
     * construction. When it is null, onMeasure and applyContentPadding fall back to existing
     * padding or bar heights.
     */
    public InsetsHelper insetsHelper;
    public final LayoutInflater layoutInflater;
    public final BlurController blurController;
    /**
     * Created only when hnIsSingleScrollable is false. addView gives it the same containers, blur
     * type, colours and alphas as blurController.
     */
    public BlurController secondBlurController;
    /** Cleared each time the window insets are applied (WaterfallInsetsListener). */
    public boolean insetsChanged;

    /**
     * Delegates through the attribute constructor, so the hnBlurBasePatternStyle theme attribute
     * still supplies defaults.
     */
    public HnBlurBasePattern(Context context) {
        this(context, null);
    }

    /**
     * Children inflated from XML get margin-aware params here, so their layout_margin attributes
     * are read.
     */
    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Inflates without a parent, so the layout root's own layout params are dropped;
     * setContentView(View) then gives it MATCH_PARENT on both axes.
     */
    public void setContentView(int resId) {
        final View contentView = layoutInflater.inflate(resId, null);
        this.contentView = contentView;
        setContentView(contentView);
    }

    public HnBlurBasePattern(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBlurBasePatternStyle);
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(final ViewGroup.LayoutParams layoutParams) {
        return new LayoutParams(layoutParams);
    }

    /**
     * Fields get their defaults first. Several of them, such as avoidSplitBar and avoidWaterfall,
     * are then overwritten by styled attributes.
     */
    public HnBlurBasePattern(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        patternType = 0;
        scrollableTopPadding = -1;
        scrollableBottomPadding = -1;
        curFragmentPosition = 0;
        statusBarLandscapeMode = 0;
        avoidSplitBar = false;
        needAvoidHorizontal = true;
        needAvoidHorizontalWhenSplit = true;
        needAvoidVertical = true;
        avoidLeft = true;
        avoidTop = true;
        avoidRight = true;
        avoidBottom = true;
        manualBottomPadding = false;
        maskAvoidTopContainer = false;
        maskAvoidBottomContainer = false;
        enableTopContainerOriginPadding = false;
        avoidWaterfall = true;
        scrollBarNeedAvoidRight = true;
        dividerBounds = new Rect();
        childIndexMap = new HashMap<>();
        contentHeaderMap = new HashMap<>();
        clearContentPaddingH = false;
        isAdjustScrollableViewPosition = false;
        enableWindowInsetsListener = true;
        searchViewAutoHide = false;
        enableScrollAdjust = true;
        this.context = context;
        Configuration configuration = context.getResources().getConfiguration();
        int nightModeFlags = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        configuration = context.getResources().getConfiguration();
        // Masking the already masked flags again leaves them unchanged; only UI_MODE_NIGHT_YES
        // selects the night default blur type.
        if ((nightModeFlags & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            defaultBlurType = 104;
        } else {
            defaultBlurType = 100;
        }
        // Attributes come from the XML first, then the defStyleAttr theme value, then the
        // Widget_Magic_HnBlurBasePattern style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HnBlurBasePattern,
                defStyleAttr, R.style.Widget_Magic_HnBlurBasePattern);
        bottomCornerRadius = typedArray.getDimension(
                R.styleable.HnBlurBasePattern_hnBottomCornerRadius, 0);
        topCornerRadius = typedArray.getDimension(
                R.styleable.HnBlurBasePattern_hnTopCornerRadius, 0);
        blurDivider = typedArray.getDrawable(R.styleable.HnBlurBasePattern_hnBlurDivider);
        // Both mask colours default to the magic_toolbar_bg colour, and both alphas default to
        // 0.82.
        topMaskColor = typedArray
                .getColor(R.styleable.HnBlurBasePattern_hnTopBlurMaskColor, getResources()
                        .getColor(R.color.magic_toolbar_bg));
        topMaskColorAlpha = typedArray.getFloat(R.styleable.HnBlurBasePattern_hnTopMaskColorAlpha,
                0.82f);
        bottomBlurMaskColor = typedArray
                .getColor(R.styleable.HnBlurBasePattern_hnBottomBlurMaskColor, getResources()
                        .getColor(R.color.magic_toolbar_bg));
        bottomMaskColorAlpha = typedArray.getFloat(
                R.styleable.HnBlurBasePattern_hnBottomMaskColorAlpha, 0.82f);
        blurType = typedArray.getInt(R.styleable.HnBlurBasePattern_hnBlurType, defaultBlurType);
        blurEnabled = typedArray.getBoolean(
                R.styleable.HnBlurBasePattern_hnBlurEnabled, true);
        bottomUseTranNav = typedArray
                .getBoolean(R.styleable.HnBlurBasePattern_hnBottomUseTranNav, false);
        isSingleScrollable = typedArray
                .getBoolean(R.styleable.HnBlurBasePattern_hnIsSingleScrollable, true);
        ignoreNullScrollView = typedArray.getBoolean(
                R.styleable.HnBlurBasePattern_hnIgnoreNullScrollView, false);
        avoidSplitBar = typedArray
                .getBoolean(R.styleable.HnBlurBasePattern_hnAvoidSplitBar, false);
        enableWindowInsetsListener = typedArray
                .getBoolean(R.styleable.HnBlurBasePattern_hnEnableWindowInsetsListener, true);
        avoidWaterfall = typedArray
                .getBoolean(R.styleable.HnBlurBasePattern_hnAvoidWaterfall, true);
        childContrastEnhance = typedArray
                .getBoolean(R.styleable.HnBlurBasePattern_hnChildContrastEnhance, true);
        // Recycled only after the last attribute read; any read added below this line would hit a
        // recycled array.
        typedArray.recycle();
        statusBarHeight = PatternHelper.getStatusBarHeight(context);
        int navigationBarHeightId = context.getResources()
                .getIdentifier("navigation_bar_height", "dimen", "android");
        navigationBarHeight =
                navigationBarHeightId > 0 ? context.getResources()
                        .getDimensionPixelSize(navigationBarHeightId) : 0;
        // Without this, the framework ignores getChildDrawingOrder and the containers could draw
        // under the content.
        setChildrenDrawingOrderEnabled(true);
        final WaterfallInsetsListener waterfallInsetsListener = new WaterfallInsetsListener(this);
        // The listener goes on the decor view, so only an Activity context receives window insets;
        // InsetsHelper is created only in that case, and its rect holds the insets that its
        // getters read.
        if (enableWindowInsetsListener && this.context instanceof Activity) {
            insetsHelper = new InsetsHelper();
            ((Activity) this.context).getWindow().getDecorView()
                    .setOnApplyWindowInsetsListener(waterfallInsetsListener);
        }
        layoutInflater = LayoutInflater.from(context);
        // The controllers exist before any child is added, which includes children inflated from
        // XML after construction, because addView configures them.
        blurController = new BlurController(this.context);
        if (!isSingleScrollable) {
            secondBlurController = new BlurController(this.context);
        }
    }

    /**
     * The plain ViewGroup.LayoutParams fail checkLayoutParams, so addView converts them into
     * margin params. As a non-container child, the view becomes contentView and, when none is set
     * yet, paddingContentView.
     */
    public void setContentView(View view) {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contentView = view;
        addView(contentView, layoutParams);
    }

    /**
     * Returns -1 for a non-Activity context and for any activity that is not in multi-window mode.
     * Otherwise it calls the static getActivityWindowMode of a platform extension class by
     * reflection, with the Activity as the single argument.
     */
    public static int getWindowMode(Context context) {
        if (!(context instanceof Activity)) {
            return WINDOW_MODE_NOT_ENABLE;
        }
        Activity activity = (Activity) context;
        if (!activity.isInMultiWindowMode()) {
            return WINDOW_MODE_NOT_ENABLE;
        }
        Object result;
        try {
            Class<?> clazz = Class.forName("android.app.Activity");
            result = AppLogger.callStaticMethod(
                    null,
                    "getActivityWindowMode",
                    new Class[]{clazz},
                    new Object[]{activity},
                    "com.hihonor.android.app.ActivityManagerEx");
        } catch (ClassNotFoundException e) {
            return WINDOW_MODE_NOT_ENABLE;
        }
        // Any result that is not an Integer maps to -1, so callers can treat -1 as the single "no
        // window mode" value.
        return result instanceof Integer ? (int) result : WINDOW_MODE_NOT_ENABLE;
    }

    /**
     * Non-ViewGroup views are left alone.
     */
    private void setClipToPaddingInner(View view) {
        if (view instanceof ViewGroup) {
            // With a transparent bottom navigation bar the content may draw into the bottom padding.
            if (bottomUseTranNav && SideHelper.isSideIndicatorEnabled(context)
                    && !BlurSwitch.isNavigationBarTransparent(
                    context.getResources(), context.getPackageName())) {
                ((ViewGroup) view).setClipToPadding(false);
                return;
            }
            ((ViewGroup) view).setClipToPadding(!blurController.blurEnabled
                    && !BlurSwitch.isBlurFeatureDisabled(context));
        }
    }

    /**
     * Scrolls the scrollable view so that a top padding change does not visibly move its items. It
     * first rejects an anchor whose adapter position is beyond the item count. Unless the search
     * view auto-hides, it scrolls by the padding delta minus the anchor's own movement. It then
     * checks a reference child and makes up any shortfall.
     */
    private void setScrollableViewPosition(View scrollView) {
        Logger2.debug(
                TAG,
                "mIsSearchViewAutoHide = " + searchViewAutoHide);
        // Cleared first, so each captured padding change is corrected at most once, even when an
        // early return below skips the scroll.
        isAdjustScrollableViewPosition = false;
        if (scrollView instanceof ListView) {
            ListView listView = (ListView) scrollView;
            // With no adapter, no scroll is attempted, and because the flag is already cleared,
            // the pending correction is dropped.
            if (listView.getAdapter() == null) {
                return;
            }
            int listviewCount = listView.getAdapter().getCount();
            if (anchorView != null && listView.indexOfChild(anchorView) != -1) {
                int positionForView = listView.getPositionForView(anchorView);
                // A stale anchor whose position is not below the adapter count aborts the
                // correction.
                if (positionForView >= listviewCount) {
                    Logger2.error(
                            TAG,
                            "positionForView = " + positionForView + " listviewCount = " + listviewCount
                                    + " The position of anchor view is greater than itemcount",
                            null);
                    return;
                }
            }
        } else if (scrollView instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) scrollView;
            if (anchorView != null && recyclerView.indexOfChild(anchorView) != -1) {
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(anchorView);
                if (viewHolder != null) {
                    int rvPosition = viewHolder.getBindingAdapterPosition();
                    // The adapter is checked only after the holder lookup. A missing adapter
                    // aborts here, while a missing holder skips the range check and lets the
                    // correction continue.
                    if (recyclerView.getAdapter() == null) {
                        return;
                    }
                    int itemCount = recyclerView.getAdapter().getItemCount();
                    if (rvPosition >= itemCount) {
                        Logger2.error(
                                TAG,
                                "rvPosition = " + rvPosition + " itemCount = " + itemCount
                                        + " The position of anchor view is greater than itemcount",
                                null);
                        return;
                    }
                }
            }
        }
        if (!searchViewAutoHide) {
            // Example: the padding went from 0 to 210, so delta is 210. If layout already moved
            // the anchor from top 0 to 210, anchorDelta is 210 and delta drops to 0. If the anchor
            // did not move, the full 210 is scrolled.
            int delta = scrollableViewPaddingTop - originalScrollablePaddingTop;
            Logger2.debug(
                    TAG,
                    "checkAnchorPosition: delta:" + delta);
            View anchor = this.anchorView;
            // The anchor is used once. A later correction needs a fresh one, captured by
            // applyPaddingToView or setupAnchorPosition.
            this.anchorView = null;
            if (anchor == null) {
                Logger2.debug(
                        TAG,
                        "checkAnchorPosition: anchor is null, don't scroll.");
                delta = 0;
            } else if (anchor.getParent() != this.scrollableView) {
                Logger2.debug(
                        TAG,
                        "anchor has detached!");
            } else {
                // A changed binding position keeps the padding delta without anchor correction.
                boolean positionChanged = false;
                if (this.scrollableView instanceof RecyclerView) {
                    RecyclerView rv = (RecyclerView) this.scrollableView;
                    RecyclerView.ViewHolder holder = rv.getChildViewHolder(anchor);
                    if (holder != null) {
                        int holderPosition = holder.getBindingAdapterPosition();
                        if (this.anchorPosition != holderPosition) {
                            Logger2.debug(
                                    TAG,
                                    "Binding position has changed, prev:" +
                                            this.anchorPosition + " now:" + holderPosition);
                            positionChanged = true;
                        }
                    }
                } else if (this.scrollableView instanceof ListView) {
                    ListView listView = (ListView) this.scrollableView;
                    int pos = listView.getPositionForView(anchor);
                    if (this.anchorPosition != pos) {
                        Logger2.debug(
                                TAG,
                                "Binding position has changed, prev:" +
                                        this.anchorPosition + " now:" + pos);
                        positionChanged = true;
                    }
                }
                // The anchor's movement is subtracted only when it still shows the same adapter
                // item; otherwise its top says nothing about the content shift.
                if (!positionChanged) {
                    int anchorDelta = (anchor.getTop() - this.anchorChildTop);
                    Logger2.debug(
                            TAG,
                            "anchor change:" + anchorDelta);
                    delta -= anchorDelta;
                }
            }
            final int tag = PatternHelper.viewPaddingLeft;
            // origin position
            View targetView = null;
            // The reference child is the last one when scrolling by a negative delta (its bottom
            // is compared) and the first one otherwise (its top is compared).
            if (scrollView instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) scrollView;
                if (viewGroup.getChildCount() > 0) {
                    targetView =
                            delta < 0
                                    ? viewGroup.getChildAt(viewGroup.getChildCount() - 1)
                                    : viewGroup.getChildAt(0);
                }
            }
            // Integer.MIN_VALUE marks "no reference child"; the check below then returns without
            // any follow-up scroll.
            int oldPos = Integer.MIN_VALUE;
            if (targetView != null) {
                oldPos =
                        delta < 0 ? targetView.getBottom() : targetView.getTop();
            }
            // do scroll
            PatternHelper.scrollViewBy(delta, scrollView);
            // new position
            int newPos = Integer.MIN_VALUE;
            if (targetView != null) {
                newPos =
                        delta < 0 ? targetView.getBottom() : targetView.getTop();
            }
            Logger2.debug(
                    PATTERN_TAG,
                    "lastPos = " + oldPos + " newPos = " + newPos + " delta = " + delta);
            // scroll the remaining distance when the view moved less or more than requested
            if (newPos == Integer.MIN_VALUE || newPos - oldPos == delta) {
                return;
            }
            // Example: oldPos 300, newPos 250, delta 100. The child moved -50 instead of 100, so
            // upDelta = 300 - 250 + 100 = 150.
            int upDelta = oldPos - newPos + delta;
            // Only a non-negative delta gets a follow-up. A ScrollBarHost is scrolled at once; any
            // other view is scrolled by a VisibilityRunnable posted to its queue, so it runs after
            // the current layout.
            if (delta >= 0) {
                if (scrollView instanceof ScrollBarHost) {
                    PatternHelper.scrollViewBy(upDelta, scrollView);
                } else {
                    scrollView.post(new VisibilityRunnable(upDelta, 1, scrollView));
                }
            }
        }
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        params = checkLayoutParams(params) ? params : generateLayoutParams(params);
        super.addView(child, index, params);
        if (child instanceof HnBlurTopContainer) {
            topContainer = (HnBlurTopContainer) child;
            topContainer.setTopCornerRadius(topCornerRadius);
            childIndexMap.put(2, indexOfChild(topContainer));
            // setMaskLayout only acts once both the top container (with a top pattern) and the
            // mask exist. Calling it from both the top and the mask branch makes it run whichever
            // of the two is added second.
            setMaskLayout(maskContainer);
        } else if (child instanceof HnBlurBottomContainer) {
            bottomContainer = (HnBlurBottomContainer) child;
            // Kept so that setBottomBlurEnabled can force bottom blur off while this SideHelper is
            // active.
            yoYoBysideHelper = bottomContainer.getYoYoBysideHelper();
            bottomContainer.setDivider(blurDivider);
            bottomContainer.setBottomCornerRadius(bottomCornerRadius);
            bottomContainer.blurPattern = blurController;
            bottomContainer.blurPatternOverride = secondBlurController;
            childIndexMap.put(1, indexOfChild(bottomContainer));
        } else if (child instanceof HnBlurMaskContainer) {
            maskContainer = (HnBlurMaskContainer) child;
            childIndexMap.put(3, indexOfChild(maskContainer));
            setMaskLayout(maskContainer);
        } else {
            // Any child that is not a container becomes contentView, so the last one added wins.
            // paddingContentView keeps the first such child until setPaddingContentView replaces
            // it.
            contentView = child;
            if (contentView != null) {
                childIndexMap.put(0, indexOfChild(contentView));
            }
            if (paddingContentView == null) {
                paddingContentView = contentView;
            }
        }
        // Controller wiring waits until both bars are present. It then runs again on every later
        // addView and reapplies the current settings.
        if (topContainer == null || bottomContainer == null) {
            Logger2.debug(TAG, "TopContainer is null or BottomContainer is null");
            return;
        }
        if (context instanceof Activity) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            // The resource id is looked up by name at runtime. The decor view is tagged with the
            // bottom container only when the id resolves to a positive value.
            int bottomPatternId = getResources()
                    .getIdentifier("blur_bottom_pattern_id", "id", "androidhnext");
            final int tag = PatternHelper.viewPaddingLeft;
            final boolean logEnabled = Logger2.enabled;
            if (bottomPatternId > 0) {
                decorView.setTag(bottomPatternId, bottomContainer);
            }
        }
        // The pattern and both containers are handed to the controller before the blur type,
        // enabled state, colours and alphas are applied.
        blurController.pattern = this;
        blurController.topContainer = topContainer;
        blurController.bottomContainer = bottomContainer;
        if (bottomContainer != null) {
            blurController.sideHelper = bottomContainer.getYoYoBysideHelper();
        }
        blurController.setBlurType(blurType);
        blurController.setBlurEnabled(blurEnabled, false);
        if (blurController.topBlur != null) {
            blurController.topBlur.setMaskColor(topMaskColor);
        }
        blurController.setBottomColor(bottomBlurMaskColor, false);
        blurController.setContainerAlpha(topMaskColorAlpha, bottomMaskColorAlpha);
        // The second controller receives exactly the same configuration, so both scrollables start
        // with matching blur settings.
        if (!isSingleScrollable) {
            secondBlurController.pattern = this;
            secondBlurController.topContainer = topContainer;
            secondBlurController.bottomContainer = bottomContainer;
            if (bottomContainer != null) {
                secondBlurController.sideHelper = bottomContainer.getYoYoBysideHelper();
            }
            secondBlurController.setBlurType(blurType);
            secondBlurController.setBlurEnabled(blurEnabled, false);
            if (secondBlurController.topBlur != null) {
                secondBlurController.topBlur.setMaskColor(topMaskColor);
            }
            secondBlurController.setBottomColor(bottomBlurMaskColor, false);
            secondBlurController.setContainerAlpha(topMaskColorAlpha, bottomMaskColorAlpha);
        }
    }

    /**
     * Called from onMeasure after both containers are measured, because applyPaddingToView derives
     * the top and bottom padding from their measured heights. paddingView is skipped when it is
     * the scrollable view, so that view is padded only once per pass.
     */
    public final void applyContentPadding(int widthMeasureSpec, int heightMeasureSpec) {
        if (paddingView != scrollableView) {
            setViewPaddingParams(paddingView);
        }
        setViewPaddingParams(scrollbarView);
        setViewPaddingParams(scrollableView);
        setViewPaddingParams(null);
        if (contentView != null) {
            final Rect systemInset = new Rect();
            if (paddingContentView == null) {
                Logger2.warn(
                        TAG, "setContentViewPadding,mPaddingContentView is null.");
            } else {
                // The content view keeps its own top and bottom padding. Left and right come from
                // InsetsHelper when it exists; otherwise they are the current values.
                // clearContentPaddingH forces both to 0.
                systemInset.top =
                        paddingContentView.getPaddingTop();
                systemInset.bottom =
                        paddingContentView.getPaddingBottom();
                if (insetsHelper != null) {
                    systemInset.left = insetsHelper.getLeftInset();
                    systemInset.right = insetsHelper.getRightInset();
                } else {
                    systemInset.left =
                            paddingContentView.getPaddingLeft();
                    systemInset.right =
                            paddingContentView.getPaddingRight();
                }
                if (clearContentPaddingH) {
                    systemInset.left = 0;
                    systemInset.right = 0;
                }

                if (PatternHelper.isPaddingChanged(paddingContentView, systemInset.left, systemInset.top,
                        systemInset.right, systemInset.bottom)) {
                    paddingContentView.setPadding(systemInset.left, systemInset.top,
                            systemInset.right,
                            systemInset.bottom);
                }
                final boolean logEnabled = Logger2.enabled;
            }
            // The content and mask are measured after all padding changes, so their sizes reflect
            // the final padding. Both feed maxChildWidth and maxChildHeight.
            measureChildAndTrack(contentView, widthMeasureSpec, heightMeasureSpec);
        }
        if (maskContainer != null) {
            measureChildAndTrack(maskContainer, widthMeasureSpec, heightMeasureSpec);
        }
        if (scrollableView != null) {
            // Read back after padding, so that setScrollableViewPosition compares against the
            // value actually applied in this pass.
            scrollableViewPaddingTop = scrollableView.getPaddingTop();
        }
    }

    public final void drawTopDivider(Canvas canvas) {
        updateContentHeader(scrollableView);
        if (blurDivider != null && topContainer != null) {
            // The divider is inset by the corner radius on both sides and drawn below the top container.
            int left = (int) (topContainer.getLeft() + topCornerRadius);
            int right = (int) (topContainer.getRight() - topCornerRadius);
            int top = topContainer.getBottom();
            int bottom = topContainer.getBottom() + blurDivider.getIntrinsicHeight();
            dividerBounds.left = left;
            dividerBounds.right = right;
            dividerBounds.top = top;
            dividerBounds.bottom = bottom;
            blurDivider.setBounds(dividerBounds);
            blurDivider.draw(canvas);
        }
    }

    @Override
    public final boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's params pass; ViewGroup then calls generateLayoutParams(LayoutParams)
        // to convert any others.
        return p instanceof LayoutParams;
    }

    /**
     * A GONE child is measured as exactly 0 by 0 and adds nothing to the running maximums, but its
     * measured state is still combined. A visible child counts with its margins. onMeasure resets
     * the three running values before it starts.
     */
    public final void measureChildAndTrack(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        if (child.getVisibility() == View.GONE) {
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
        } else {
            measureChildWithMargins(child, parentWidthMeasureSpec, 0, parentHeightMeasureSpec, 0);

            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            maxChildWidth = Math.max(maxChildWidth,
                    child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxChildHeight = Math.max(maxChildHeight,
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        measuredState = combineMeasuredStates(measuredState, child.getMeasuredState());
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // The divider is painted after the children, so it lies over the content just below the
        // top bar.
        super.dispatchDraw(canvas);
        if (blurController == null) {
            return;
        }
        if (secondBlurController == null) {
            if (blurController.topBlurPending && !forbidDrawTopDivider) {
                drawTopDivider(canvas);
            }
        } else {
            // Reads as (first pending and not forbidden) or (second pending and not forbidden), so
            // either controller's pending top blur shows the divider.
            if (blurController.topBlurPending && !forbidDrawTopDivider || secondBlurController.topBlurPending
                    && !forbidDrawTopDivider) {
                drawTopDivider(canvas);
            }
        }
    }

    /**
     * Setting the current value only logs a warning. Otherwise overall bottom availability becomes
     * supported && enabled && bottom enabled. Enabling refreshes the blur; disabling unblurs the
     * bottom bar.
     */
    public final void updateBottomBlurEnabled(boolean bottomBlurEnabled) {
        if (blurController != null) {
            if (bottomBlurEnabled == blurController.isBottomBlurEnabled()) {
                Logger2.warn(
                        CONTROLLER_TAG,
                        "The set bottom blur enable is the same as the original, bottomBlurEnabled = "
                                + bottomBlurEnabled);
            } else {
                blurController.bottomBlurEnabled = bottomBlurEnabled;
                boolean enabled = blurController.isBottomBlurEnabled();
                blurController.bottomOverallAvailable = blurController.blurSupported
                        && blurController.blurEnabled && enabled;
                Logger2.debug(CONTROLLER_TAG, "setBottomBlurEnabled " + bottomBlurEnabled
                        + ", mBottomBlurOverallAvailability " + blurController.bottomOverallAvailable);
                if (enabled) {
                    blurController.refreshBlur();
                } else {
                    blurController.setBottomBlurred(false);
                }
            }
        }
    }

    public final void updateContentHeader(View contentView) {
        if (contentView == null) {
            return;
        }
        if (contentView.getTag(R.id.content_header_id) != null) {
            int contentHeaderId = (int) contentView.getTag(R.id.content_header_id);
            if (contentHeaderMap != null
                    && contentHeaderMap.containsKey(contentHeaderId)) {
                ContentHeader contentHeader = contentHeaderMap.get(contentHeaderId);
            }
        }
    }

    public final void invalidateDivider() {
        updateContentHeader(scrollableView);
        // Does nothing unless the top and bottom containers, the blur divider and the bottom
        // divider are all present. Only the divider strips are invalidated.
        if (topContainer == null || bottomContainer == null || blurDivider == null
                || bottomContainer.divider == null) {
            return;
        }
        int left = topContainer.getLeft();
        int top = topContainer.getBottom();
        int right = topContainer.getRight();
        int bottom = topContainer.getBottom() + blurDivider.getIntrinsicHeight();
        invalidate(left, top, right, bottom);
        bottomContainer.invalidate(0, 0, bottomContainer.getMeasuredWidth(),
                bottomContainer.divider.getIntrinsicHeight());
    }

    @Override
    public final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params fill this view on both axes.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BlurController getBlurController() {
        return blurController;
    }

    public int getBlurType() {
        return blurController.blurType;
    }

    public int getBottomContainerHeight() {
        // Requires a bottom container to have been added; getTopContainerHeight likewise requires
        // a top container.
        return bottomContainer.getMeasuredHeight();
    }

    public BottomInsetsHeightCallback getBottomInsetsHeightCallback() {
        return null;
    }

    /**
     * Draws the plain children first in their own order, then the bottom, top and mask
     * containers that are currently children.
     *
     * @param childCount The number of children within this view group.
     * @param index      The current iteration index.
     * @return The index of the child to be drawn at the specified iteration index.
     */
    @Override
    public final int getChildDrawingOrder(int childCount, int index) {
        // slot counts the drawing positions handed out so far.
        int slot = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != bottomContainer && child != topContainer && child != maskContainer) {
                if (slot == index) {
                    return i;
                }
                slot++;
            }
        }
        // The containers follow in the order bottom, top, mask, so the mask draws last. Example:
        // for children [content, top, bottom], positions 0, 1 and 2 map to indexes 0, 2 and 1.
        View[] containers = {bottomContainer, topContainer, maskContainer};
        for (View container : containers) {
            int i = container == null ? -1 : indexOfChild(container);
            if (i >= 0 && i < childCount) {
                if (slot == index) {
                    return i;
                }
                slot++;
            }
        }
        // Reached only when index is not below the number of positions counted above.
        return super.getChildDrawingOrder(childCount, index);
    }

    public View getCurContentHeader() {
        int curPosition = curFragmentPosition;
        ContentHeader contentHeader = null;
        if (contentHeaderMap != null && contentHeaderMap.containsKey(curPosition)) {
            contentHeader = contentHeaderMap.get(curPosition);
        }
        return null;
    }

    public String getHonorWidgetName() {
        return HnBlurBasePattern.class.getName();
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    public int getPatternType() {
        return patternType;
    }

    public View getScrollableView() {
        return scrollableView;
    }

    public int getScrollableViewPaddingBottom() {
        return scrollableBottomPadding;
    }

    public boolean getSearchViewAutoHide() {
        return searchViewAutoHide;
    }

    public BlurController getSecondBlurController() {
        return secondBlurController;
    }

    public View getTopContainer() {
        return topContainer;
    }

    public int getTopContainerHeight() {
        return topContainer.getMeasuredHeight();
    }

    public WebViewBlurCallBack getWebViewBlurCallBack() {
        return null;
    }

    public final void updateCurContentHeader() {
        if (contentHeaderMap != null && contentHeaderMap.containsKey(curFragmentPosition)) {
            ContentHeader contentHeader = contentHeaderMap.get(curFragmentPosition);
        }
    }

    /**
     * Pads a view so that its content starts below the top container and ends above the bottom
     * container. On the first call per view, its original padding is saved in view tags, and later
     * calls never overwrite those tags. For the scrollable view, the first change also records the
     * data that onLayout needs to keep the items in place.
     */
    public final void applyPaddingToView(View view, boolean forceUpdate) {
        if (view == null) {
            return;
        }
        // Remember the view's original padding the first time it is adjusted.
        final int tag = PatternHelper.viewPaddingLeft;
        if (view.getTag(tag) == null) {
            view.setTag(tag,
                    view.getPaddingLeft());
            Logger2.debug(PATTERN_TAG,
                    "saveViewOriginPadding: left" + view.getPaddingLeft() + ", view=" + view);
        }
        if (view.getTag(PatternHelper.viewPaddingTop) == null) {
            view.setTag(
                    PatternHelper.viewPaddingTop,
                    view.getPaddingTop());
            Logger2.debug(
                    PATTERN_TAG,
                    "saveViewOriginPadding: top" + view.getPaddingTop() + ", view=" + view);
        }
        if (view.getTag(PatternHelper.viewPaddingRight) == null) {
            view.setTag(PatternHelper.viewPaddingRight, view.getPaddingRight());
            Logger2.debug(
                    PATTERN_TAG,
                    "saveViewOriginPadding: right" + view.getPaddingRight() + ", view=" + view);
        }
        if (view.getTag(PatternHelper.viewPaddingBottom) == null) {
            view.setTag(
                    PatternHelper.viewPaddingBottom,
                    view.getPaddingBottom());
            Logger2.debug(
                    PATTERN_TAG,
                    "saveViewOriginPadding: bottom" + view.getPaddingBottom() + ", view=" + view);
        }
        int left = view.getPaddingLeft();
        int right = view.getPaddingRight();
        // Example: top container measured at 210, bottom at 168, both overrides -1, patternType 0
        // gives padding (left, 210, right, 168). Left and right are kept. With an override of -1,
        // the matching container must be non-null.
        int top = patternType == 1
                ? view.getPaddingTop()
                : scrollableTopPadding == -1
                        ? topContainer.getMeasuredHeight() : scrollableTopPadding;
        int bottom = scrollableBottomPadding == -1
                ? bottomContainer.getMeasuredHeight()
                : scrollableBottomPadding;
        final boolean logEnabled = Logger2.enabled;
        boolean paddingChanged = PatternHelper.isPaddingChanged(view, left, top, right, bottom);
        if (paddingChanged || forceUpdate) {
            // Read before setPadding, so that it records the padding from before this change.
            int originalPaddingTop = view.getPaddingTop();
            view.setPadding(left, top, right, bottom);
            if (patternType != 1
                    && view == scrollableView) {
                scrollableViewPaddingTop = top;
                // While a correction is pending, later changes keep the first original padding and
                // anchor, so one correction covers the whole accumulated shift.
                if (!isAdjustScrollableViewPosition) {
                    originalScrollablePaddingTop = originalPaddingTop;
                    isAdjustScrollableViewPosition = true;
                    if (scrollableView instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) scrollableView;
                        // An empty scrollable view records no anchor, and the correction then uses
                        // a delta of 0.
                        if (vg.getChildCount() > 0) {
                            anchorView = vg.getChildAt(0);
                            anchorChildTop = anchorView.getTop();
                            Logger2.debug(TAG, "anchorView: " + anchorView);
                            if (this.scrollableView instanceof RecyclerView) {
                                RecyclerView.ViewHolder holder =
                                        ((RecyclerView) this.scrollableView)
                                                .getChildViewHolder(anchorView);
                                if (holder != null) {
                                    anchorPosition = holder.getBindingAdapterPosition();
                                }
                                Logger2.debug(
                                        TAG,
                                        "recyclerView holder:" + holder + " anchorPosition:" + anchorPosition);
                            } else if (scrollableView instanceof ListView) {
                                int pos = ((ListView) this.scrollableView)
                                        .getPositionForView(anchorView);
                                anchorPosition = pos;
                                Logger2.debug(
                                        TAG,
                                        "listview anchorPosition:" + pos);
                            }
                        }
                    }
                }
            }
        }
        // Clipping is reapplied on every call, even when the padding did not change.
        setClipToPaddingInner(view);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (blurController != null) {
            // Only blurController's flags are cleared here.
            blurController.initialized = false;
            blurController.stateDispatched = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The detach handler removes the listener, so a new one is installed each time the view is
        // attached. This happens only when InsetsHelper exists, that is, when the constructor
        // installed one.
        if (insetsHelper != null && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView()
                    .setOnApplyWindowInsetsListener(new WaterfallInsetsListener(this));
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (insetsHelper != null && context instanceof Activity) {
            ((Activity) context).getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
        }
        // Headers registered for this attachment are dropped, so a reattached pattern starts with
        // an empty map.
        if (contentHeaderMap != null) {
            contentHeaderMap.clear();
        }
        final int tag = PatternHelper.viewPaddingLeft;
        final boolean logEnabled = Logger2.enabled;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        final int parentLeft = getPaddingLeft();
        final int parentTop = getPaddingTop();
        final int parentRight = getPaddingRight();
        // A bottom edge in local coordinates: the height (b - t) minus the bottom padding.
        final int parentBottom = b - t - getPaddingBottom();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            final LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
            final int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            int left = parentLeft + layoutParams.leftMargin;
            int top;
            if (child == bottomContainer) {
                top = parentBottom - height - layoutParams.bottomMargin;
            } else if (child == maskContainer) {
                // The mask sits below the top pattern's mask view plus the top container's top
                // padding. Otherwise, when maskAvoidTopContainer is set, it sits below the full
                // top container. Example: top container measured at 260 with no mask view gives a
                // mask top of 260. A mask child requires a top container.
                if (topContainer.getTopPattern() != null && topContainer.getTopPattern().getMaskView() != null) {
                    int maskHeight = topContainer.getTopPattern().getMaskView().getMeasuredHeight();
                    top = parentTop + layoutParams.topMargin + maskHeight;
                    top += topContainer.getPaddingTop();
                } else if (maskAvoidTopContainer) {
                    top = parentTop + layoutParams.topMargin + topContainer.getMeasuredHeight();
                } else {
                    top = parentTop + layoutParams.topMargin;
                }
                // Shortened by the bottom container height so the mask ends above the bottom bar;
                // the height passed to layout() below already includes this cut.
                if (maskAvoidBottomContainer) {
                    height -= bottomContainer.getMeasuredHeight();
                }
            } else {
                top = parentTop + layoutParams.topMargin;
            }
            child.layout(left, top, left + width, top + height);
        }
        if (bottomContainer != null && blurController != null) {
            // Availability is recomputed here from the controller's current flags, in case they
            // changed since updateBottomBlurEnabled last set it.
            blurController.bottomOverallAvailable = blurController.blurSupported && blurController.blurEnabled
                    && blurController.isBottomBlurEnabled();
            final boolean logEnabled = Logger2.enabled;
        }
        if (bottomContainer != null && secondBlurController != null) {
            secondBlurController.bottomOverallAvailable = secondBlurController.blurSupported
                    && secondBlurController.blurEnabled
                    && secondBlurController.isBottomBlurEnabled();
            final boolean logEnabled = Logger2.enabled;
        }
        // Unless the user has fixed the blur state, both container states restart at INITIAL_STATE
        // and gain each controller's top and bottom blur flags after the blur and the offsets are
        // refreshed. This needs both containers to exist.
        if (!applyUserBlurState) {
            topContainer.state = INITIAL_STATE;
            bottomContainer.state = INITIAL_STATE;
            blurController.updateContainerBlur();
            blurController.updateLayoutOffsets();
            topContainer.state += blurController.topBlurFlag;
            bottomContainer.state += blurController.bottomBlurFlag;
            if (secondBlurController != null) {
                secondBlurController.updateContainerBlur();
                secondBlurController.updateLayoutOffsets();
                topContainer.state += secondBlurController.topBlurFlag;
                bottomContainer.state += secondBlurController.bottomBlurFlag;
            }
        }

        Logger2.debug(TAG, "mEnableScrollAdjust = " + enableScrollAdjust
                + " mIsAdjustScrollableViewPosition = " + isAdjustScrollableViewPosition);
        // Runs only after applyPaddingToView captured a padding change on the scrollable view;
        // setScrollableViewPosition then clears the flag.
        if (enableScrollAdjust && isAdjustScrollableViewPosition) {
            setScrollableViewPosition(scrollableView);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        maxChildWidth = 0;
        maxChildHeight = 0;
        measuredState = 0;
        int originHeight =
                topContainer.getMeasuredHeight();
        // Pattern type 1 collapses the top container to 0 by 0. The scrollbar's right margin then
        // follows the right inset only when scrollBarNeedAvoidRight is set.
        if (patternType == 1) {
            topContainer.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            if (scrollbarView != null && insetsHelper != null) {
                ViewGroup.LayoutParams scrollbarLayoutParam =
                        scrollbarView.getLayoutParams();
                if (scrollbarLayoutParam instanceof ViewGroup.MarginLayoutParams) {
                    ((MarginLayoutParams) scrollbarLayoutParam).rightMargin = scrollBarNeedAvoidRight
                            ? insetsHelper.getRightInset()
                            : 0;
                }
            }
        } else {
            final Rect systemInset = new Rect();
            if (topContainer == null) {
                Logger2.warn(TAG,
                        "setTopContainerPadding,mTopContainer is null.");
            } else {
                // The top container keeps its bottom padding. With InsetsHelper, left, right and
                // top come from the insets, but enableTopContainerOriginPadding keeps the original
                // top. Without it, the top becomes the status bar height when needAvoidVertical is
                // set.
                systemInset.bottom = topContainer.getPaddingBottom();
                if (insetsHelper != null) {
                    systemInset.left = insetsHelper.getLeftInset();
                    systemInset.top =
                            enableTopContainerOriginPadding ? topContainer.getPaddingTop()
                                    : insetsHelper.getTopInset();
                    systemInset.right = insetsHelper.getRightInset();
                } else {
                    systemInset.left = topContainer.getPaddingLeft();
                    systemInset.top =
                            needAvoidVertical ? statusBarHeight : topContainer.getPaddingTop();
                    systemInset.right = topContainer.getPaddingRight();
                }

                if (PatternHelper.isPaddingChanged(topContainer, systemInset.left,
                        systemInset.top, systemInset.right, systemInset.bottom)) {
                    topContainer.setPadding(systemInset.left, systemInset.top,
                            systemInset.right, systemInset.bottom);
                }
                final boolean logEnabled = Logger2.enabled;
            }
            measureChildAndTrack(topContainer, widthMeasureSpec, heightMeasureSpec);
        }
        // When the top padding follows the top bar and the bar's height changed in this pass, the
        // scrollable view is asked to lay out again so that it picks up the new padding.
        if (scrollableTopPadding == -1
                && topContainer.getMeasuredHeight() != originHeight
                && scrollableView != null) {
            scrollableView.requestLayout();
        }
        final Rect systemInset = new Rect();
        if (bottomContainer == null) {
            Logger2.warn(TAG,
                    "setBottomContainerPadding,mBottomContainer is null.");
        } else {
            // The bottom container keeps its top padding. Its bottom comes from the bottom inset,
            // or from the navigation bar height when needAvoidVertical is set and InsetsHelper is
            // absent. manualBottomPadding keeps whatever bottom padding it already has.
            systemInset.top = bottomContainer.getPaddingTop();
            if (insetsHelper != null) {
                systemInset.left = insetsHelper.getLeftInset();
                systemInset.right = insetsHelper.getRightInset();
                systemInset.bottom = insetsHelper.getBottomInset();
            } else {
                systemInset.left = bottomContainer.getPaddingLeft();
                systemInset.right = bottomContainer.getPaddingRight();
                systemInset.bottom =
                        needAvoidVertical ? navigationBarHeight : bottomContainer.getPaddingBottom();
            }
            if (manualBottomPadding) {
                systemInset.bottom = bottomContainer.getPaddingBottom();
            }
            if (PatternHelper.isPaddingChanged(bottomContainer, systemInset.left,
                    systemInset.top, systemInset.right, systemInset.bottom)) {
                bottomContainer.setPadding(systemInset.left, systemInset.top,
                        systemInset.right, systemInset.bottom);
            }
            final boolean logEnabled = Logger2.enabled;
        }
        // The bottom container is measured even when it is null-checked above, so a bottom
        // container is required here.
        measureChildAndTrack(bottomContainer, widthMeasureSpec, heightMeasureSpec);
        applyContentPadding(widthMeasureSpec, heightMeasureSpec);
        // For pattern type 1 the bottom container is measured again after the content. If its size
        // changed, the content padding is redone, because applyPaddingToView reads its measured
        // height.
        if (patternType == 1) {
            int originBottomContainerWidth = bottomContainer.getMeasuredWidth();
            int originBottomContainerHeight = bottomContainer.getMeasuredHeight();
            measureChildAndTrack(bottomContainer, widthMeasureSpec, heightMeasureSpec);
            if (originBottomContainerWidth != bottomContainer.getMeasuredWidth()
                    || originBottomContainerHeight != bottomContainer.getMeasuredHeight()) {
                applyContentPadding(widthMeasureSpec, heightMeasureSpec);
            }
        }
        maxChildWidth += getPaddingLeft() + getPaddingRight();
        maxChildHeight += getPaddingTop() + getPaddingBottom();
        maxChildHeight = Math.max(maxChildHeight, getSuggestedMinimumHeight());
        maxChildWidth = Math.max(maxChildWidth, getSuggestedMinimumWidth());
        // The height's child state is shifted into the height-state bits, as resolveSizeAndState
        // expects for the height dimension.
        setMeasuredDimension(resolveSizeAndState(maxChildWidth, widthMeasureSpec, measuredState),
                resolveSizeAndState(maxChildHeight, heightMeasureSpec,
                        measuredState << MEASURED_HEIGHT_STATE_SHIFT));
    }

    @Override
    public final void removeView(View view) {
        // Drops the contentView reference when that view leaves through this method.
        if (view == contentView) {
            contentView = null;
        }
        super.removeView(view);
    }

    /**
     * true stops onLayout from recomputing the container blur states, so states set by the user
     * persist. false hands control back and refreshes the blur immediately.
     */
    public void setApplyUserBlurState(boolean isApply) {
        Logger2.debug(TAG, "setApplyUserBlurState isApply = " + isApply);
        applyUserBlurState = isApply;
        applyUserBlurStateB = isApply;
        applyUserBlurStateC = isApply;
        if (!isApply) {
            blurController.refreshBlur();
        }
    }

    public void setAvoidSplitBar(boolean avoidSplitBar) {
        this.avoidSplitBar = avoidSplitBar;
    }

    public void setAvoidWaterfall(boolean avoidWaterfall) {
        this.avoidWaterfall = avoidWaterfall;
    }

    public void setBlurCallBack(BlurCallBack blurCallBack) {
        this.blurCallBack = blurCallBack;
    }

    public void setBlurEnabled(boolean blurEnabled) {
        this.blurEnabled = blurEnabled;
        blurController.setBlurEnabled(blurEnabled, true);
    }

    /**
     * Updates the top mask colour and the bottom colour on blurController only;
     * secondBlurController keeps its colours.
     */
    public void setBlurMaskColor(int color) {
        topMaskColor = color;
        bottomBlurMaskColor = color;
        BlurSwitch topBlurSwitch = blurController.topBlur;
        if (topBlurSwitch != null) {
            topBlurSwitch.setMaskColor(color);
        }
        blurController.setBottomColor(color, true);
    }

    public void setBlurRect(Rect rect) {
        blurController.setBlurRect(rect);
    }

    public void setBlurRectRightForTopContainer(int right) {
        int measuredHeight = topContainer.getMeasuredHeight();
        // The blur area runs from the origin to the given right edge and is as tall as the
        // measured top container.
        Rect rect = new Rect(0, 0, right, measuredHeight);
        blurController.setBlurRect(rect);
    }

    public void setBlurType(int blurType) {
        blurController.setBlurType(blurType);
    }

    public void setBlurred(boolean blurred) {
        // Deferred through post, so the change runs from the message queue after the current work
        // instead of during it.
        post(new FragmentActionRunnable(this, blurred, 1));
    }

    public void setBottomBlurEnabled(boolean enabled) {
        SideHelper sideHelper = this.yoYoBysideHelper;
        // While the bottom container's SideHelper is active, bottom blur is forced off whatever
        // the caller asked for.
        if (sideHelper != null && sideHelper.isStateActive()) {
            updateBottomBlurEnabled(false);
        } else {
            updateBottomBlurEnabled(enabled);
        }
    }

    public void setBottomBlurMaskColor(int color) {
        bottomBlurMaskColor = color;
        blurController.setBottomColor(color, true);
    }

    public void setBottomBlurred(boolean blurred) {
        post(new BottomBlurTask(this, blurred, 0));
    }

    public void setBottomInsetsHeightCallback(BottomInsetsHeightCallback callback) {}

    public void setBottomMaskColorAlpha(float alpha) {
        bottomMaskColorAlpha = alpha;
        blurController.setContainerAlpha(topMaskColorAlpha, alpha);
    }

    public void setBottomOriginalBackground(Drawable drawable) {
        // Sets both the displayed background and the one the container keeps as its original.
        bottomContainer.setBackground(drawable);
        bottomContainer.setOriginalBackground(drawable);
    }

    public void setClearContentViewPaddingH(boolean clearContentPaddingH) {
        this.clearContentPaddingH = clearContentPaddingH;
    }

    public void setContainerMeasuredCallBack(ContainerMeasuredCallBack callBack) {}

    public void setContentHeight(int contentHeight) {
        blurController.contentHeight = contentHeight;
    }

    /**
     * Set current Fragment Position.
     *
     * @param position Fragment Position.
     */
    public void setCurFragmentPosition(int position) {
        // The header found for the new position is attached to every controller that exists.
        curFragmentPosition = position;
        curContentHeader = getCurContentHeader();
        blurController.attachCardBlur(curContentHeader);
        if (secondBlurController != null) {
            secondBlurController.attachCardBlur(curContentHeader);
        }
        final int tag = PatternHelper.viewPaddingLeft;
        final boolean logEnabled = Logger2.enabled;
    }

    public void setEnableScrollAdjust(boolean enableScrollAdjust) {
        Logger2.debug(TAG, "setEnableScrollAdjust = " + enableScrollAdjust);
        this.enableScrollAdjust = enableScrollAdjust;
    }

    public void setEnableTopContainerOriginPadding(boolean enableTopContainerOriginPadding) {
        this.enableTopContainerOriginPadding = enableTopContainerOriginPadding;
    }

    public void setForbidDrawTopDivider(boolean isForbid) {
        forbidDrawTopDivider = isForbid;
        // Invalidates the divider strips, so the new setting shows on the next draw.
        invalidateDivider();
    }

    public void setIgnoreNullScrollView(boolean ignoreNullScrollView) {
        this.ignoreNullScrollView = ignoreNullScrollView;
    }

    public void setManualBottomPadding(boolean manualBottomPadding) {
        this.manualBottomPadding = manualBottomPadding;
    }

    public void setMaskAvoidBottomContainer(boolean maskAvoidBottomContainer) {
        this.maskAvoidBottomContainer = maskAvoidBottomContainer;
    }

    public void setMaskAvoidTopContainer(boolean maskAvoidTopContainer) {
        this.maskAvoidTopContainer = maskAvoidTopContainer;
    }

    public void setMaskColorAlpha(float alpha) {
        topMaskColorAlpha = alpha;
        bottomMaskColorAlpha = alpha;
        blurController.setContainerAlpha(alpha, alpha);
    }

    public void setMaskLayout(View view) {
        if (topContainer != null && topContainer.getTopPattern() != null && view != null) {
            topContainer.getTopPattern().applyMaskLayout();
        }
    }

    /**
     * Each avoid setter resets the sides it does not control back to true, so calls do not
     * combine. For example, setNeedAvoidTop(false) followed by setNeedAvoidHorizontal(false) turns
     * top avoidance back on.
     */
    public void setNeedAvoidHorizontal(boolean needAvoid) {
        needAvoidHorizontal = needAvoid;
        avoidLeft = needAvoid;
        avoidTop = true;
        avoidRight = needAvoid;
        avoidBottom = true;
    }

    public void setNeedAvoidHorizontalWhenSplit(boolean needAvoid) {
        needAvoidHorizontalWhenSplit = needAvoid;
    }

    public void setNeedAvoidTop(boolean needAvoid) {
        avoidLeft = true;
        avoidTop = needAvoid;
        avoidRight = true;
        avoidBottom = true;
    }

    /**
     * needAvoidVertical also changes the fallback used without InsetsHelper: the status and
     * navigation bar heights become the container padding only while it is true.
     */
    public void setNeedAvoidVertical(boolean needAvoid) {
        needAvoidVertical = needAvoid;
        avoidLeft = true;
        avoidTop = needAvoid;
        avoidRight = true;
        avoidBottom = needAvoid;
    }

    public void setPaddingContentView(View view) {
        View oldView = this.paddingContentView;
        // The new view inherits the old view's padding, so the inset padding already applied
        // carries over until the next measure pass.
        if (oldView != null && view != null) {
            view.setPadding(oldView.getPaddingLeft(), this.paddingContentView.getPaddingTop(),
                    this.paddingContentView.getPaddingRight(), this.paddingContentView.getPaddingBottom());
        }
        this.paddingContentView = view;
    }

    public void setPaddingForView(View view) {
        // Padded at once, and again in each applyContentPadding call.
        this.paddingView = view;
        setViewPaddingParams(view);
    }

    public void setPatternType(int patternType) {
        this.patternType = patternType;
    }

    public void setScrollBarNeedAvoidRight(boolean scrollBarNeedAvoidRight) {
        this.scrollBarNeedAvoidRight = scrollBarNeedAvoidRight;
    }

    public void setScrollTopDistance(int distance) {
        blurController.scrollBaseline = distance;
    }

    /**
     * Setting the same view again does nothing. A new view clears the user blur-state flags. A
     * view tagged with content_header_id unblurs the top and switches to the fragment position
     * stored in its tag. null detaches the controller. Otherwise a layout is requested so that the
     * next measure pads it.
     */
    public void setScrollableView(View view) {
        if (scrollableView == view) {
            return;
        }
        applyUserBlurState = false;
        applyUserBlurStateB = false;
        applyUserBlurStateC = false;
        scrollableView = view;
        if (view != null && view.getTag(R.id.content_header_id) != null) {
            if (blurController.topBlurred) {
                blurController.setTopBlurred(false);
            }
            setCurFragmentPosition((Integer) scrollableView.getTag(R.id.content_header_id));
        }
        if (scrollableView == null) {
            blurController.setScrollableView(null);
            return;
        }
        scrollableView.requestLayout();
        // Clipping and controller tracking apply only to a ViewGroup; other views are padded but
        // not tracked.
        if (scrollableView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) scrollableView;
            setClipToPaddingInner(group);
            blurController.setScrollableView(group);
        }
        if (scrollableView instanceof HwScrollView) {
            ((HwScrollView) scrollableView).setPaddingAreaVisibleToUser(false);
        }
    }

    public void setScrollableViewPaddingBottom(int paddingBottom) {
        scrollableBottomPadding = paddingBottom;
    }

    public void setScrollableViewPaddingTop(int paddingTop) {
        // -1 returns the padding to following the top container height. Any other value also
        // becomes the controller's top container height. The blur refreshes when that height
        // differs from the measured top container, which needs the controller to be wired to a top
        // container.
        scrollableTopPadding = paddingTop;
        blurController.heightOverride = paddingTop;
        if (paddingTop != -1) {
            blurController.topContainerHeight = paddingTop;
        }
        if (blurController.topContainerHeight != blurController.topContainer.getMeasuredHeight()) {
            blurController.refreshBlur();
        }
    }

    public void setScrollbarView(View view) {
        scrollbarView = view;
    }

    public void setSearchView(int searchView) {
        if (topContainer.getTopPattern() == null) {
            return;
        }
        topContainer.getTopPattern().updateSearchView();
    }

    public void setSearchViewAutoHide(boolean searchViewAutoHide) {
        Logger2.debug(TAG, "setSearchViewAutoHide= " + searchViewAutoHide);
        this.searchViewAutoHide = searchViewAutoHide;
    }

    public void setShowStatusBarLandscape(boolean show) {
        if (show) {
            statusBarLandscapeMode = 1;
        } else {
            statusBarLandscapeMode = 2;
        }
    }

    /**
     * Mirrors updateBottomBlurEnabled: the same value only logs a warning. Otherwise overall top
     * availability becomes supported && enabled && enabled flag, and enabling refreshes the blur
     * while disabling unblurs the top.
     */
    public void setTopBlurEnabled(boolean enabled) {
        if (enabled == blurController.topBlurEnabled) {
            Logger2.warn(CONTROLLER_TAG, "The set top blur enable is the same as the original");
        } else {
            blurController.topBlurEnabled = enabled;
            blurController.topOverallAvailable = blurController.blurSupported
                    && blurController.blurEnabled && enabled;
            if (enabled) {
                blurController.refreshBlur();
            } else {
                blurController.setTopBlurred(false);
            }
        }
    }

    public void setTopBlurMaskColor(int color) {
        topMaskColor = color;
        BlurSwitch topBlurSwitch = blurController.topBlur;
        if (topBlurSwitch != null) {
            topBlurSwitch.setMaskColor(color);
        }
    }

    public void setTopBlurred(boolean blurred) {
        post(new BottomBlurTask(this, blurred, 1));
    }

    public void setTopMaskColorAlpha(float alpha) {
        topMaskColorAlpha = alpha;
        blurController.setContainerAlpha(alpha, bottomMaskColorAlpha);
    }

    public void setTopOriginalBackground(Drawable drawable) {
        topContainer.setBackground(drawable);
        topContainer.originalBackground = drawable;
    }

    public void setViewPaddingParams(View needPaddingView) {
        applyPaddingToView(needPaddingView, false);
    }

    public void setWebViewBlurCallBack(WebViewBlurCallBack callBack) {
        Objects.toString(callBack);
        final int tag = PatternHelper.viewPaddingLeft;
        final boolean logEnabled = Logger2.enabled;
    }

    /**
     * Works only while a scroll correction is pending and the scrollable view is a RecyclerView.
     * It swaps the anchor for the holder bound at the given adapter position, if that holder's
     * item view is a direct child.
     */
    public void setupAnchorPosition(int position) {
        Logger2.debug(TAG, "setupAnchorPosition:" + position);
        if (isAdjustScrollableViewPosition && scrollableView instanceof RecyclerView) {
            RecyclerView.ViewHolder holder = ((RecyclerView) scrollableView).findViewHolderForAdapterPosition(position);
            if (holder != null) {
                View itemView = holder.itemView;
                if (itemView.getParent() == scrollableView) {
                    anchorView = itemView;
                    anchorChildTop = itemView.getTop();
                    anchorPosition = position;
                    Logger2.debug(TAG, "Anchor holder:" + holder + " mAnchorChildTop:" + anchorChildTop);
                }
            }
        }
    }

    /**
     * Each getter returns the matching side of rect only when both the axis flag and that side's
     * flag are set, and 0 otherwise. For example, needAvoidHorizontal false gives a left and right
     * inset of 0 whatever rect holds.
     */
    public final class InsetsHelper {
        public final Rect rect = new Rect();

        public final int getBottomInset() {
            return needAvoidVertical && avoidBottom ? rect.bottom : 0;
        }

        public final int getLeftInset() {
            return needAvoidHorizontal && avoidLeft ? rect.left : 0;
        }

        public final int getRightInset() {
            return needAvoidHorizontal && avoidRight ? rect.right : 0;
        }

        public final int getTopInset() {
            return needAvoidVertical && avoidTop ? rect.top : 0;
        }
    }

    /**
     * Margin params, which measureChildWithMargins and onLayout read for every child.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
