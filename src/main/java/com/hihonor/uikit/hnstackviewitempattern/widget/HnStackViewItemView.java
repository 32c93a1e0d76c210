/*
 * Builds a rounded card whose inner layout is chosen from its title text, title icon and content
 * settings, then colors, backs and clips that layout. Every constructor ends in init, which reads
 * colors and card styling and then calls buildCardLayout; each setter that changes title, icon or
 * content rebuilds through buildCardLayout as well, and that method discards every child and
 * recreates them. buildCardLayout records mCardViewLayout and mBackgroundView, which
 * updateCardForeground, setCardGradientForeBackground, setCardViewBackground and
 * setCancelColorAndBlurLayer later restyle. A composed background bitmap lives in static fields,
 * not per instance, and dispatchDraw clips the children to a path from BlurPathHelper.
 */
package com.hihonor.uikit.hnstackviewitempattern.widget;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.hihonor.uikit.hnstackviewitempattern.R;

import path.BlurPathHelper;
import logging.Logger2;
import info.HnStackViewInformation;
import theme.ThemeContextWrapper;

/**
 * The type Hn stack view item view.
 */
@RemoteViews.RemoteView
public class HnStackViewItemView extends CardView {
    /**
     * Each addView call takes its own copy of these params, so this instance must not be
     * modified.
     */
    public static final LinearLayout.LayoutParams MATCH_PARENT_PARAMS = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    /**
     * Together with mTitleContent this decides the layout in buildCardLayout: the title-less
     * layouts are chosen only when this is null and the title text is empty.
     */
    public Drawable mTitleIcon;

    public String mTitleContent;

    /**
     * Layout resource inflated into the content area when mUsePatternContentView is false; 0 means
     * nothing is inflated.
     */
    public int mContentId;

    public int mTitleIconId;

    /**
     * Selects the content source in buildCardLayout: true adds mPatternContentView, false inflates
     * mContentId.
     */
    public boolean mUsePatternContentView;

    /**
     * Value 1 selects the second-level background and mask drawables in updateCardForeground; any
     * other value selects the top-level ones.
     */
    public int mCardType;

    /**
     * Read only when there is neither title text nor icon, where true picks the layout without
     * padding. The title, icon and content setters reset it to false; the WithoutPadding setters
     * and the two content-only constructors set it true.
     */
    public boolean mNoPadding = false;

    /**
     * Also reassigned after mContentId is inflated, so getHnStackViewContentView returns the
     * inflated view in that mode too.
     */
    public View mPatternContentView;

    /**
     * Assigned only when the titled layout is built with an icon; null otherwise, including right
     * after every rebuild starts.
     */
    public ImageView mTitleIconView;

    public ImageView mTitleIconAnimationView;

    /**
     * Static, so a single composed bitmap is held across all instances; only setBackgroundBitmap
     * assigns it.
     */
    public static Bitmap sBackgroundBitmap;

    /**
     * Stored from the input bitmap before its size is checked, so these follow the latest
     * non-null, unrecycled input even when that call returns early.
     */
    public static int sBackgroundBitmapWidth;

    public static int sBackgroundBitmapHeight;

    public LayoutInflater mLayoutInflater;

    public Context mContext;

    public LinearLayout mCardViewLayout;

    /**
     * Inner card looked up in the inflated layout; setCardViewBackground and
     * setCancelColorAndBlurLayer change its background.
     */
    public CardView mBackgroundView;

    /**
     * Last drawable accepted by setCardViewBackground; setGradientCardViewBackground fades from it
     * into a new bitmap.
     */
    public Drawable mOldBackgroundDrawable;

    /**
     * Stays -1 until setCardGradientForeBackground or setCurColorFraction stores a value; the
     * former stores only values in 0 to 1.
     */
    public float mCardForeBackgroundFraction = -1f;

    /**
     * The four colors below are read once in init and used as interpolation ends in
     * setCardGradientForeBackground.
     */
    public int mFirstOverlayColor;

    public int mSecondOverlayColor;

    public int mTopBackgroundColor;

    public int mSecondBackgroundColor;

    /**
     * While true, background color changes are skipped in updateCardForeground,
     * setCardGradientForeBackground and setCardViewBackground; foreground masks and overlay colors
     * are still applied.
     */
    public boolean mCancelColorAndBlur = false;

    /**
     * Both are reused by dispatchDraw on every draw instead of being allocated there.
     */
    public final RectF mClipRect = new RectF();

    public final Path mClipPath = new Path();

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param contentId content id
     * @param cardType cardType First Level Card(0)、Second Level Card(1)
     */
    public HnStackViewItemView(Context context, int contentId, int cardType) {
        super(context);
        // Content-only card: with no title or icon, mNoPadding true makes buildCardLayout use the
        // layout without padding.
        mNoPadding = true;
        this.mUsePatternContentView = false;
        this.mCardType = cardType;
        this.mContentId = contentId;
        init();
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param patternContentView pattern content view
     * @param cardType cardType First Level Card(0)、Second Level Card(1)
     */
    public HnStackViewItemView(Context context, View patternContentView, int cardType) {
        super(context);
        mNoPadding = true;
        this.mUsePatternContentView = true;
        this.mCardType = cardType;
        // The view is detached from any current parent when buildCardLayout adds it.
        this.mPatternContentView = patternContentView;
        init();
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param hnStackViewTitleIcon hnStackViewTitleIcon
     * @param hnStackViewTitleContent hnStackViewTitleContent
     * @param hnStackViewContentId hnStackViewContentId
     * @param cardType cardType First Level Card(0)、Second Level Card(1)
     */
    public HnStackViewItemView(Context context, Drawable hnStackViewTitleIcon,
                               String hnStackViewTitleContent, int hnStackViewContentId, int cardType) {
        // mNoPadding keeps its false default here, so if both title and icon are absent the padded
        // title-less layout is used.
        super(context);
        this.mTitleIcon = hnStackViewTitleIcon;
        this.mTitleContent = hnStackViewTitleContent;
        this.mContentId = hnStackViewContentId;
        this.mUsePatternContentView = false;
        this.mCardType = cardType;
        init();
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param hnStackViewTitleIcon hnStackViewTitleIcon
     * @param hnStackViewTitleContent hnStackViewTitleContent
     * @param hnStackViewContentId hnStackViewContentId
     */
    public HnStackViewItemView(Context context, Drawable hnStackViewTitleIcon, String hnStackViewTitleContent,
                               int hnStackViewContentId) {
        // Card type defaults to 0, the top-level card.
        this(context, hnStackViewTitleIcon, hnStackViewTitleContent, hnStackViewContentId, 0);
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param hnStackViewTitleIcon hnStackViewTitleIcon
     * @param hnStackViewTitleContent hnStackViewTitleContent
     * @param hnStackViewContentView hnStackViewContentView
     * @param cardType cardType First Level Card(0)、Second Level Card(1)
     */
    public HnStackViewItemView(Context context, Drawable hnStackViewTitleIcon,
                               String hnStackViewTitleContent, View hnStackViewContentView, int cardType) {
        super(context);
        this.mTitleIcon = hnStackViewTitleIcon;
        this.mTitleContent = hnStackViewTitleContent;
        this.mPatternContentView = hnStackViewContentView;
        this.mUsePatternContentView = true;
        this.mCardType = cardType;
        init();
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param hnStackViewTitleIcon hnStackViewTitleIcon
     * @param hnStackViewTitleContent hnStackViewTitleContent
     * @param hnStackViewContentView hnStackViewContentView
     */
    public HnStackViewItemView(Context context, Drawable hnStackViewTitleIcon, String hnStackViewTitleContent,
                               View hnStackViewContentView) {
        this(context, hnStackViewTitleIcon, hnStackViewTitleContent, hnStackViewContentView, 0);
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     */
    public HnStackViewItemView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param attrs attrs
     */
    public HnStackViewItemView(Context context, AttributeSet attrs) {
        // Falls back to the pattern's theme attribute as the default style.
        this(context, attrs, R.attr.HnStackViewItemPatternStyle);
    }

    /**
     * Instantiates a new Hn stack view item view
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HnStackViewItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped with the card theme before reaching CardView, and wrapped the
        // same way again to read the pattern attributes.
        super(ThemeContextWrapper.wrap(context, defStyleAttr, R.style.Theme_Magic_HnStackViewItemView), attrs,
                defStyleAttr);
        TypedArray ta = ThemeContextWrapper
                .wrap(context, defStyleAttr, R.style.Theme_Magic_HnStackViewItemView)
                .obtainStyledAttributes(attrs, R.styleable.HnStackViewItemPattern,
                        defStyleAttr, R.style.Widget_Magic_HnStackViewItemPattern);
        try {
            mContentId = ta.getResourceId(R.styleable.HnStackViewItemPattern_hnstackviewcontentid, 0);
            mTitleIconId = ta.getResourceId(R.styleable.HnStackViewItemPattern_hnstackviewtitleiconid, 0);
            if (mTitleIconId != 0) {
                mTitleIcon = getResources().getDrawable(mTitleIconId);
            }
            mTitleContent = ta.getString(R.styleable.HnStackViewItemPattern_hnstackviewtitlecontent);
            // The noPadding attribute counts only for a card with neither title text nor icon;
            // otherwise mNoPadding stays false.
            if (TextUtils.isEmpty(mTitleContent) && mTitleIcon == null) {
                mNoPadding = ta.getBoolean(R.styleable.HnStackViewItemPattern_noPadding, false);
            }
            mCardType = ta.getInteger(R.styleable.HnStackViewItemPattern_hnstackviewitemtype, 0);
        } finally {
            // Recycled in finally so the TypedArray is released even if reading fails; init runs
            // only after that.
            ta.recycle();
        }
        init();
    }

    /**
     * setTitle
     *
     * @param title title
     */
    public void setTitle(String title) {
        // Empty or null text is still stored and only logged; if the icon is also absent, the
        // rebuild falls back to a title-less layout.
        if (TextUtils.isEmpty(title)) {
            Logger2.warn("HnStackViewItemView",
                    "titleContent is empty, will clear title text in cardview pattern.");
        }
        mTitleContent = title;
        // A card that used the no-padding layout gets the padded one after this call.
        mNoPadding = false;
        // Rebuilds every child, so title icon views fetched earlier are no longer in this card.
        buildCardLayout();
    }

    /**
     * setIcon
     *
     * @param icon icon
     */
    public void setIcon(Drawable icon) {
        // A null icon is stored and logged; with empty title text the rebuild then uses a
        // title-less layout.
        if (icon == null) {
            Logger2.warn("HnStackViewItemView", "title icon is null, will clear title icon in cardview pattern.");
        }
        mTitleIcon = icon;
        mNoPadding = false;
        buildCardLayout();
    }

    /**
     * setAnimationIcon
     *
     * @param icon icon
     */
    public void setAnimationIcon(Drawable icon) {
        // This needs a layout that was built with a title icon. Before that the field is null and
        // the call does nothing.
        if (mTitleIconAnimationView != null) {
            mTitleIconAnimationView.setImageDrawable(icon);
        }
    }

    /**
     * setPatternContentView
     *
     * @param view view
     */
    public void setPatternContentView(View view) {
        // A null view is stored, so the rebuilt card shows no content.
        if (view == null) {
            Logger2.warn("HnStackViewItemView", "patternContentView is null, will clear content in cardview.");
        }
        mUsePatternContentView = true;
        mPatternContentView = view;
        mNoPadding = false;
        buildCardLayout();
    }

    /**
     * setContentId
     *
     * @param layoutId layoutId
     */
    public void setContentId(int layoutId) {
        // With 0 nothing is inflated on rebuild, and mPatternContentView keeps whatever reference
        // it held before.
        if (layoutId == 0) {
            Logger2.warn("HnStackViewItemView", "contentId is 0, will clear content in cardview.");
        }
        mUsePatternContentView = false;
        mContentId = layoutId;
        mNoPadding = false;
        buildCardLayout();
    }

    /**
     * getHnStackViewContentView
     *
     * @return View view
     */
    public View getHnStackViewContentView() {
        return mPatternContentView;
    }

    /**
     * getHnStackViewTitleIcon
     *
     * @return drawable drawable
     */
    public Drawable getHnStackViewTitleIcon() {
        return mTitleIcon;
    }

    /**
     * getHnStackViewTitleContent
     *
     * @return String string
     */
    public String getHnStackViewTitleContent() {
        return mTitleContent;
    }

    /**
     * getHnStackViewInformation
     *
     * @return HnStackViewInformation hn stack view information
     */
    public HnStackViewInformation getHnStackViewInformation() {
        return null;
    }

    /**
     * setHnStackViewInformation
     *
     * @param info info
     */
    public void setHnStackViewInformation(HnStackViewInformation info) {}

    /**
     * setForbiddenUpdateBackground
     *
     * @param isForbiddenUpdateBackground isForbiddenUpdateBackground
     */
    public void setForbiddenUpdateBackground(boolean isForbiddenUpdateBackground) {}

    /**
     * LinearLayout item
     *
     * @return LinearLayout layout
     */
    public LinearLayout getLinearLayoutItem() {
        // Only a card with no parent can be wrapped; when already attached this returns null, so
        // callers must handle null. The wrapper turns off child and padding clipping.
        if (getParent() == null) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            // Passes a new LayoutParams copied from MATCH_PARENT_PARAMS so the shared constant is
            // left unchanged.
            linearLayout.addView(this, new LinearLayout.LayoutParams(MATCH_PARENT_PARAMS));
            linearLayout.setClipToPadding(false);
            linearLayout.setClipChildren(false);
            return linearLayout;
        }
        Logger2.error("HnStackViewItemView", "cardView is already in parent layout, can't add to linearlayout", null);
        return null;
    }

    /**
     * setColorModeChange
     *
     * @param isColorModeChange isColorModeChange
     */
    public void setColorModeChange(boolean isColorModeChange) {
    }

    /**
     * Shared setup for every constructor; it caches the context and inflater before
     * buildCardLayout runs, since that method inflates through mLayoutInflater.
     */
    public final void init() {
        mContext = getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        mFirstOverlayColor = mContext.getResources().getColor(R.color.hnstackview_first_overlay);
        mSecondOverlayColor = mContext.getResources().getColor(R.color.hnstackview_second_overlay);
        mTopBackgroundColor = mContext.getResources().getColor(R.color.hnstackview_top_background);
        mSecondBackgroundColor = mContext.getResources().getColor(R.color.hnstackview_second_background);
        // No elevation, the configured corner radius and a transparent card color, so the visible
        // color comes from the drawables set on the inner layout.
        setCardElevation(0);
        setRadius(getResources().getDimension(R.dimen.hnstackview_corner_radius));
        setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
        buildCardLayout();
    }

    /**
     * Discards all children and rebuilds from the current fields, so it can be called repeatedly;
     * it picks one of three layouts, records mCardViewLayout and mBackgroundView, applies the type
     * drawables and places the content.
     */
    public final void buildCardLayout() {
        removeAllViews();
        mTitleIconView = null;
        mTitleIconAnimationView = null;
        View layout;
        // Example: null title and null icon with mNoPadding true give the no-title, no-padding
        // layout; any title text or any icon gives the titled layout whatever mNoPadding holds.
        if (TextUtils.isEmpty(mTitleContent) && (mTitleIcon == null)) {
            if (mNoPadding) {
                layout = mLayoutInflater.inflate(R.layout.hnstackview_layout_without_title_and_padding, this, false);
            } else {
                layout = mLayoutInflater.inflate(R.layout.hnstackview_layout_with_notitle, this, false);
            }
            if ((layout != null) && (layout instanceof ViewGroup)) {
                ViewGroup cardViewLayout = (ViewGroup) layout;
                if (mNoPadding) {
                    mCardViewLayout = cardViewLayout.findViewById(R.id.hnstackview_cardview_without_title_padding);
                    mBackgroundView = cardViewLayout.findViewById(R.id.background_view_notitle_nopadding);
                } else {
                    mCardViewLayout = cardViewLayout.findViewById(R.id.hnstackview_cardview_with_no_title);
                    mBackgroundView = cardViewLayout.findViewById(R.id.background_view_notitle);
                }
                mBackgroundView.setClipToOutline(false);
                // Runs after mCardViewLayout is reassigned, so the type drawables land on the new
                // layout rather than the discarded one.
                updateCardForeground();
                if (mUsePatternContentView) {
                    if (mPatternContentView != null) {
                        // A view can have only one parent; detaching it first lets the same view
                        // move here from the previous layout, which removeAllViews dropped but
                        // which still holds it, or from any other ViewGroup parent.
                        ViewParent contentParent = mPatternContentView.getParent();
                        if (contentParent != null) {
                            ViewGroup parentViewGroup = (ViewGroup) (contentParent);
                            parentViewGroup.removeView(mPatternContentView);
                        }
                        mCardViewLayout.addView(mPatternContentView, new LinearLayout.LayoutParams(MATCH_PARENT_PARAMS));
                    }
                } else {
                    // When mContentId is 0 nothing is inflated and mPatternContentView is left
                    // unchanged.
                    if (mContentId != 0) {
                        // With attachToRoot true, inflate returns the root it attached to, so the
                        // inflated layout is taken as the last child of mCardViewLayout.
                        mLayoutInflater.inflate(mContentId, mCardViewLayout, true);
                        mPatternContentView = mCardViewLayout.getChildAt(mCardViewLayout.getChildCount() - 1);
                    }
                }
            } else {
                Logger2.error("HnStackViewItemView", "build no title view failed, layout is null", null);
            }
        } else {
            layout = mLayoutInflater.inflate(R.layout.hnstackview_layout_with_title, this, false);
            if ((layout != null) && (layout instanceof ViewGroup)) {
                ViewGroup cardViewLayout = (ViewGroup) layout;
                // mTitleIconView and mTitleIconAnimationView are assigned only when an icon is
                // present. Without one they stay null.
                if (mTitleIcon != null) {
                    mTitleIconAnimationView = cardViewLayout.findViewById(R.id.hnstackview_title_icon_copy);
                    mTitleIconView = cardViewLayout.findViewById(R.id.hnstackview_title_icon);
                    mTitleIconView.setImageDrawable(mTitleIcon);
                }
                if (!TextUtils.isEmpty(mTitleContent)) {
                    TextView titleContentView = (TextView) (cardViewLayout.findViewById(R.id.hnstackview_title_content));
                    titleContentView.setText(mTitleContent);
                }
                // In the titled layout content goes into this stub group, whereas the title-less
                // layouts put content straight into mCardViewLayout.
                ViewGroup contentParent = (ViewGroup) (cardViewLayout
                        .findViewById(R.id.hnstackview_content_view_stub));
                mCardViewLayout = cardViewLayout.findViewById(R.id.hnstackview_cardview_with_title);
                mBackgroundView = cardViewLayout.findViewById(R.id.background_view_title);
                mBackgroundView.setClipToOutline(false);
                updateCardForeground();
                if (mUsePatternContentView) {
                    if (mPatternContentView != null) {
                        ViewParent parent = mPatternContentView.getParent();
                        if (parent != null) {
                            ViewGroup parentViewGroup = (ViewGroup) (parent);
                            parentViewGroup.removeView(mPatternContentView);
                        }
                        contentParent.addView(mPatternContentView, new LinearLayout.LayoutParams(MATCH_PARENT_PARAMS));
                    }
                } else {
                    if (mContentId != 0) {
                        // As in the no-title branch, the inflated layout is the last child of
                        // contentParent.
                        mLayoutInflater.inflate(mContentId, contentParent, true);
                        mPatternContentView = contentParent.getChildAt(contentParent.getChildCount() - 1);
                    }
                }
            } else {
                Logger2.error("HnStackViewItemView", "build title view failed, layout is null", null);
            }
        }
        // Inflating with this card as root but not attached gives the layout params generated by
        // the card, which this addView uses.
        addView(layout);
    }

    /**
     * get BackgroundBitmap
     *
     * @return bitmap Bitmap
     */
    public static Bitmap getBackgroundBitmap() {
        return sBackgroundBitmap;
    }

    /**
     * set BackgroundBitmap
     *
     * @param bitmap bitmap
     */
    public static void setBackgroundBitmap(Bitmap bitmap) {
        // Null or recycled input is rejected and the previously composed bitmap stays in place.
        if ((bitmap == null) || (bitmap.isRecycled())) {
            Logger2.error("HnStackViewItemView", "Bitmap is null when setBackgroundBitmap.", null);
            return;
        }
        sBackgroundBitmapWidth = bitmap.getWidth();
        sBackgroundBitmapHeight = bitmap.getHeight();
        if ((sBackgroundBitmapWidth <= 0) || (sBackgroundBitmapHeight <= 0)) {
            Logger2.error("HnStackViewItemView", "Size is not correct.", null);
            return;
        }
        float scaleBitmapWidth = sBackgroundBitmapWidth;
        float scaleBitmapHeight = sBackgroundBitmapHeight;
        if ((scaleBitmapWidth <= 0) || (scaleBitmapHeight <= 0)) {
            Logger2.error("HnStackViewItemView", "Size is not correct.", null);
            return;
        }
        // Target size equals the input size, so this yields a bitmap of the same dimensions as the
        // input.
        Bitmap scaleBackgroundBitmap = Bitmap.createScaledBitmap(bitmap, sBackgroundBitmapWidth,
                sBackgroundBitmapHeight, false);
        Matrix matrix = new Matrix();
        int width = scaleBackgroundBitmap.getWidth();
        int height = scaleBackgroundBitmap.getHeight();
        if ((width <= 0) || (height <= 0)) {
            Logger2.error("HnStackViewItemView", "scaleBitmapWidth or scaleBitmapHeight <= 0", null);
            return;
        }

        // setScale replaces the matrix scale rather than composing, so the second call gives a
        // pure horizontal flip, not a flip of the first result.
        matrix.setScale(1, -1); // vertical mirror
        Bitmap verticalMirrorBitmap = Bitmap.createBitmap(scaleBackgroundBitmap, 0, 0, width, height, matrix, false);
        matrix.setScale(-1, 1); // horizontal mirror
        Bitmap horizontalMirrorBitmap = Bitmap.createBitmap(scaleBackgroundBitmap, 0, 0, width, height, matrix, false);

        // The canvas is three tiles wide and two high; for a 100x50 input it is 300x100.
        int composeWidth = sBackgroundBitmapWidth * 3;
        int composeHigh = sBackgroundBitmapHeight * 2;
        Bitmap bitmapComposed = Bitmap.createBitmap(composeWidth, composeHigh, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapComposed);

        // With a 100x50 input: vertical mirror at (100,0), horizontal mirror at (0,50), the
        // original at (100,50) and the horizontal mirror again at (200,50); the top-left and
        // top-right cells are left as the new bitmap's initial transparent pixels.
        canvas.drawBitmap(verticalMirrorBitmap, (float) sBackgroundBitmapWidth, 0f, null);
        canvas.drawBitmap(horizontalMirrorBitmap, 0f, (float) sBackgroundBitmapHeight, null);
        canvas.drawBitmap(scaleBackgroundBitmap, (float) sBackgroundBitmapWidth, (float) sBackgroundBitmapHeight, null);
        canvas.drawBitmap(horizontalMirrorBitmap, (float) (sBackgroundBitmapWidth * 2),
                (float) sBackgroundBitmapHeight, null);
        // Replaces the shared bitmap for every instance.
        sBackgroundBitmap = bitmapComposed;
        // The logged pixel comes from the input bitmap's center, not from the composed one.
        Logger2.info("HnStackViewItemView", "Set background bitmap successfully, center pixel value is "
                + bitmap.getPixel(sBackgroundBitmapWidth / 2, sBackgroundBitmapHeight / 2));
    }

    /**
     * get ViewScaleX
     *
     * @return float float
     */
    public static float getViewScaleX() {
        float viewWidth = 1.0f;
        return viewWidth;
    }

    /**
     * get ViewScaleY
     *
     * @return float float
     */
    public static float getViewScaleY() {
        float viewHeight = 1.0f;
        return viewHeight;
    }

    /**
     * setCardGradientForeBackground
     *
     * @param fraction fraction
     */
    public void setCardGradientForeBackground(float fraction) {
        // Needs a built layout; before that only an error is logged.
        if (mCardViewLayout == null) {
            Logger2.error("HnStackViewItemView", "cardView is null, can't set foreground.", null);
            return;
        }
        // Values outside 0 to 1 are ignored and mCardForeBackgroundFraction is not updated.
        if ((fraction > 1f) || (fraction < 0f)) {
            return;
        }
        mCardForeBackgroundFraction = fraction;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        if (!mCancelColorAndBlur) {
            // ArgbEvaluator interpolates each channel from the second background color at 0 to the
            // top color at 1; 0.5 gives the channel-wise midpoint of the two.
            int newForegroundColor = (int) evaluator.evaluate(fraction, mSecondBackgroundColor, mTopBackgroundColor);
            // The cast assumes a GradientDrawable; mutate gives this drawable its own state so the
            // color change does not reach other users of the same resource.
            if (mCardViewLayout.getBackground() != null) {
                ((GradientDrawable) mCardViewLayout.getBackground().mutate()).setColor(newForegroundColor);
            }
        }
        // The overlay color is updated even while color and blur are canceled.
        int newColor = (int) evaluator.evaluate(fraction, mSecondOverlayColor, mFirstOverlayColor);
        if (mCardViewLayout.getForeground() != null) {
            ((GradientDrawable) mCardViewLayout.getForeground().mutate()).setColor(newColor);
        }
    }

    /**
     * set CardType
     *
     * @param cardType cardType First Level Card(0)、Second Level Card(1)
     */
    public void setCardType(int cardType) {
        // Only swaps the background and mask drawables on the current layout; content and title
        // are not rebuilt.
        mCardType = cardType;
        updateCardForeground();
    }

    /**
     * setContentIdWithoutPadding
     *
     * @param contentId contentId
     */
    public void setContentIdWithoutPadding(int contentId) {
        // Allowed only for a card with no icon and empty title text; otherwise an error is logged
        // and nothing changes.
        if ((mTitleIcon == null) && TextUtils.isEmpty(mTitleContent)) {
            if (contentId == 0) {
                Logger2.warn("HnStackViewItemView", "Will clear content in setContentIdWithoutPadding.");
            }
            mNoPadding = true;
            mUsePatternContentView = false;
            mContentId = contentId;
            buildCardLayout();
        } else {
            Logger2.error("HnStackViewItemView", "This card has title, not support to set no padding", null);
        }
    }

    /**
     * setContentViewWithoutPadding
     *
     * @param patternContentView patternContentView
     */
    public void setContentViewWithoutPadding(View patternContentView) {
        // Same rule as setContentIdWithoutPadding, but the content is supplied as a view.
        if ((mTitleIcon == null) && TextUtils.isEmpty(mTitleContent)) {
            if (patternContentView == null) {
                Logger2.warn("HnStackViewItemView", "Will clear content in setContentViewWithoutPadding.");
            }
            mNoPadding = true;
            mUsePatternContentView = true;
            mPatternContentView = patternContentView;
            buildCardLayout();
        } else {
            Logger2.error("HnStackViewItemView", "This card has title, not support to set no padding", null);
        }
    }

    /**
     * set CurColorFraction
     *
     * @param colorFraction colorFraction
     */
    public void setCurColorFraction(float colorFraction) {
        // Stores the value with no range check and no recoloring.
        mCardForeBackgroundFraction = colorFraction;
    }

    /**
     * get CardForeBackgroundFraction
     *
     * @return float float
     */
    public float getCardForeBackgroundFraction() {
        return mCardForeBackgroundFraction;
    }

    /**
     * set CardViewBackground
     *
     * @param drawable drawable
     */
    public void setCardViewBackground(Drawable drawable) {
        // Ignored entirely while canceled, so mOldBackgroundDrawable is not updated either.
        if (mCancelColorAndBlur) {
            return;
        }
        if (mBackgroundView == null) {
            Logger2.error("HnStackViewItemView", "mBackgroundView is null, cannot set background.", null);
            return;
        }
        if (drawable == null) {
            Logger2.error("HnStackViewItemView", "drawable is null, cannot set background.", null);
            return;
        }
        mBackgroundView.setBackground(drawable);
        // Kept as the start point of a later fade in setGradientCardViewBackground.
        mOldBackgroundDrawable = drawable;
    }

    /**
     * set GradientCardViewBackground
     *
     * @param bitmap bitmap
     */
    private void setGradientCardViewBackground(Bitmap bitmap) {
        if (mBackgroundView == null) {
            Logger2.error("HnStackViewItemView", "mBackgroundView is null, cannot set gradient background.", null);
            return;
        }
        if (bitmap == null) {
            Logger2.error("HnStackViewItemView", "bitmap is null, cannot set gradient background.", null);
            return;
        }
        Drawable newDrawable = new BitmapDrawable(bitmap);
        // With nothing to fade from, the bitmap is set directly; otherwise the old drawable
        // crossfades to the new one over 300 ms.
        if (mOldBackgroundDrawable == null) {
            mBackgroundView.setBackground(newDrawable);
        } else {
            TransitionDrawable transitionDrawable = new TransitionDrawable(
                    new Drawable[]{mOldBackgroundDrawable, newDrawable});
            mBackgroundView.setBackground(transitionDrawable);
            transitionDrawable.startTransition(300);
        }
    }

    /**
     * get OldBackgroundDrawable
     *
     * @return Drawable
     */
    public Drawable getOldBackgroundDrawable() {
        return mOldBackgroundDrawable;
    }

    /**
     * getHonorWidgetName
     *
     * @return getName
     */
    public String getHonorWidgetName() {
        return HnStackViewItemView.class.getName();
    }

    /**
     * disable cardBackground and cardOverlay
     *
     * @param isCanceled isCanceled
     */
    public void setCancelColorAndBlurLayer(boolean isCanceled) {
        Logger2.info("HnStackViewItemView", "This card cancel color and blur layer: " + isCanceled);
        mCancelColorAndBlur = isCanceled;
        // Only cancelling swaps in the translucent background; passing false does not restore the
        // type drawables until updateCardForeground or a rebuild runs.
        if ((mCardViewLayout != null) && isCanceled) {
            mCardViewLayout.setBackground(getResources().getDrawable(R.drawable.hnstackview_translucent_background));
        }
        if (mBackgroundView != null) {
            // The background view is cleared whether or not the layer is canceled, while
            // mOldBackgroundDrawable keeps its reference.
            mBackgroundView.setBackground(null);
        }
    }

    public final void updateCardForeground() {
        // Fresh drawables are loaded on each call; a null mCardViewLayout only logs an error.
        if (mCardType == 1) {
            if (mCardViewLayout == null) {
                Logger2.error("HnStackViewItemView", "cardview is null, set second foreground failed!", null);
            } else {
                if (!mCancelColorAndBlur) {
                    mCardViewLayout.setBackground(getResources().getDrawable(R.drawable.hnstackview_second_background));
                }
                mCardViewLayout.setForeground(getResources().getDrawable(R.drawable.hnstackview_second_mask));
            }
        } else {
            if (mCardViewLayout == null) {
                Logger2.error("HnStackViewItemView", "cardview is null, set top foreground failed!", null);
            } else {
                if (!mCancelColorAndBlur) {
                    mCardViewLayout.setBackground(getResources().getDrawable(R.drawable.hnstackview_top_background));
                }
                mCardViewLayout.setForeground(getResources().getDrawable(R.drawable.hnstackview_top_mask));
            }
        }
    }

    /**
     * getTitleIconView
     *
     * @return imageView ImageView
     */
    public ImageView getTitleIconView() {
        return mTitleIconView;
    }

    /**
     * getTitleIconAnimView
     *
     * @return imageView ImageView
     */
    public ImageView getTitleIconAnimationView() {
        return mTitleIconAnimationView;
    }

    /**
     * clip content in hnstackview
     *
     * @param canvas canvas
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // With a zero width or height, as before the first layout, the children draw without the
        // clip.
        if ((width == 0) || (height == 0)) {
            super.dispatchDraw(canvas);
            return;
        }
        // save and restoreToCount confine the clip to the children's drawing, so drawing after
        // this method is not clipped.
        int saveCount = canvas.save();
        mClipRect.set(0f, 0f, width, height);
        // The path is rebuilt on each draw into the reused mClipPath from the current bounds,
        // corner radius and the corner flag BlurPathHelper reports for this view.
        Path path = BlurPathHelper.createPath(getContext(), mClipPath,
                BlurPathHelper.getCornerFlag(this), mClipRect, getRadius());
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
