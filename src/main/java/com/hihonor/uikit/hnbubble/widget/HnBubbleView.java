/*
 * Shows the bubble as a child of the activity's decor view, placed by margins instead of a
 * separate window. The constructor needs an Activity context; otherwise activity stays null and
 * both startShowAnimation() and dismiss() only log. startShowAnimation() sets the margins, adds
 * the bubble to the decor, sets showing and keeps an anchor layout listener that re-places the
 * bubble until dismissal. dismiss() removes the view at once or after animDuration through
 * ViewDismissRunnable; both clear the flags and detach the listener.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnbubble.R;

import blur.BlurSwitch;
import logging.Logger2;
import app.cache.AppLogger;

/**
 * 气泡视图布局，可设置自定义View，添加到Activity的DecorView中展示。
 */
public class HnBubbleView extends HnBubbleFrameLayout {
    public static final int DEFAULT_VALUE = 0;

    /**
     * 气泡消失监听器
     */
    public interface OnBubbleDismissListener {
    }

    /**
     * 气泡显示监听器
     */
    public interface OnBubbleShowListener {
    }

    /**
     * Reused between shows; startShowAnimation() swaps in the view's current params when they are
     * FrameLayout params.
     */
    public FrameLayout.LayoutParams layoutParams;

    /**
     * Null when the constructor got a non-Activity context, which turns show and dismiss into
     * logged no-ops.
     */
    public Activity activity;

    /**
     * Posted on this view by dismiss() with animation on; null when the context was not an
     * Activity.
     */
    public ViewDismissRunnable dismissRunnable;

    /**
     * Added to the anchor on show; it stays registered until a dismiss path removes it.
     */
    public View.OnLayoutChangeListener layoutChangeListener;

    public boolean showing;


    public boolean dismissing;

    /**
     * Alias of this view, used by ViewDismissRunnable to remove the bubble from the decor.
     */
    public final HnBubbleView contentView = this;

    /**
     * HnBubbleView Doc
     *
     * @param context 上下文
     * @param layoutId layoutId
     */
    public HnBubbleView(Context context, int layoutId) {
        this(context, null);
        this.layoutIndex = layoutId;
        findViewsInternal();
    }

    /**
     * HnBubbleView Doc
     * 默认构造函数
     *
     * @param context 上下文
     */
    public HnBubbleView(Context context) {
        this(context, null);
    }

    /**
     * HnBubbleView Doc
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public HnBubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * HnBubbleView Doc
     * 构造函数
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 默认style属性
     */
    public HnBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Handler handler = new Handler();
        // The early return leaves layoutParams, contentFrame and dismissRunnable null as well.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            Logger2.error("HnBubbleView", "context needs to be the activity itself", null);
            return;
        }
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // The bubble is added directly to the decor view, so it draws above the activity's
        // content.
        contentFrame = (FrameLayout) activity.getWindow().getDecorView();
        dismissRunnable = new ViewDismissRunnable(this);
    }

    /**
     * This is the dismiss path. With animation on, the view is removed after animDuration
     * through dismissRunnable. With animation off, it is removed at once. The parent step runs in
     * both cases.
     */
    @Override
    public final void dismiss() {
        // showing is only set by a successful show, so dismiss() before any show just logs.
        if (showing && activity != null) {
            // dismissing stays true until the view is removed, so repeated calls cannot post
            // dismissRunnable twice.
            if (!dismissing && !isHideRunning()) {
                dismissing = true;
                if (animationEnabled) {
                    // Removal waits animDuration; ViewDismissRunnable then removes the view,
                    // clears both flags and detaches the anchor listener.
                    postDelayed(dismissRunnable, animDuration);
                } else {
                    contentFrame.removeView(contentView);
                    dismissing = false;
                    showing = false;
                    if (anchorView != null && layoutChangeListener != null) {
                        anchorView.removeOnLayoutChangeListener(layoutChangeListener);
                    }
                }
                super.dismiss();
            } else {
                Logger2.warn("HnBubbleView", "the bubble is dismissing");
            }
        } else {
            Logger2.error("HnBubbleView", "the bubble is not displayed or the context is null", null);
        }
    }

    @Override
    public String getHonorWidgetName() {
        return HnBubbleView.class.getName();
    }

    /**
     * 显示气泡
     */
    @Override
    public final void startShowAnimation() {
        // Guards in order: already shown or no activity, invalid anchor, then a show animation
        // still running.
        if (showing || activity == null) {
            Logger2.error("HnBubbleView", "bubble is showing or context is null", null);
            return;
        }
        if (!isAnchorValid()) {
            return;
        }
        if (isShowRunning()) {
            Logger2.warn("HnBubbleView", "the bubble is showing");
            return;
        }
        // Runs before bubbleX and translationY are read for the margins.
        updateWindowMetrics();
        if (contentView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        }
        // Margins place the bubble at bubbleX and translationY inside the decor.
        layoutParams.setMarginStart(bubbleX);
        layoutParams.topMargin = translationY;
        contentView.setLayoutParams(layoutParams);
        // Added to the decor after the margins are set, so the first layout already uses the new
        // position.
        contentFrame.addView(contentView);
        showing = true;
        dismissing = false;
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int layoutLeft, int layoutTop, int layoutRight, int layoutBottom,
                int oldLayoutLeft, int oldLayoutTop, int oldLayoutRight, int oldLayoutBottom) {
                // 跟随锚点重新定位气泡
                post(() -> {
                    // Posted so metrics are read after the anchor's layout pass; the bubble only
                    // gets new margins and stays attached, and the listener remains until
                    // dismissal.
                    updateWindowMetrics();
                    layoutParams.setMarginStart(bubbleX);
                    layoutParams.topMargin = translationY;
                    contentView.setLayoutParams(layoutParams);
                });
            }
        };
        // With no anchor, the bubble keeps its first position and no listener is added.
        if (anchorView != null) {
            anchorView.addOnLayoutChangeListener(layoutChangeListener);
        }
        super.startShowAnimation();
    }

    /**
     * 设置消失的监听器（当前为空实现）
     *
     * @param bubbleDismissListener 气泡消失监听器
     */
    public void setOnBubbleDismissListener(OnBubbleDismissListener bubbleDismissListener) {
    }

    /**
     * 设置显示的监听器（当前为空实现）
     *
     * @param bubbleShowListener 气泡显示监听器
     */
    public void setOnBubbleShowListener(OnBubbleShowListener bubbleShowListener) {
    }

    /**
     * 设置气泡整体透明度
     *
     * @param alpha 透明度
     */
    @Override
    public void setBubbleAlpha(float alpha) {
        super.setBubbleAlpha(alpha);
        // Blur only follows the alpha when a BlurSwitch exists and blur is on.
        if (getBlurSwitch() != null && getBlurStatus()) {
            BlurSwitch blurSwitch = getBlurSwitch();
            if (blurSwitch.blurOutline != null) {
                Class[] paramTypes = new Class[]{float.class};
                // When no setAlpha(float) is found, blur is marked unavailable instead of calling
                // it.
                if (!AppLogger.hasMethod("setAlpha", paramTypes)) {
                    blurSwitch.blurAvailable = false;
                } else {
                    AppLogger.invokeMethod(blurSwitch.blurOutline, "setAlpha", new Class[]{float.class},
                        new Object[]{alpha}, "com.hihonor.android.graphics.BlurOutlineEx");
                    // Reapplies blur so the new outline alpha is drawn.
                    blurSwitch.applyBlur();
                }
            }
        }
    }
}
