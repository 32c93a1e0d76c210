/*
 * Shows the bubble as a popup window anchored to a view. The constructor wraps the bubble in a
 * padded container that becomes a BubblePopupWindow's content, and wires a PopDismissCallback so
 * window dismiss requests come back to dismiss(). show() sizes the window to the bubble plus its
 * shadow, places it with showAsDropDown, sets showing and registers a one-shot anchor layout
 * listener. dismiss() closes the window at once or posts PopDismissRunnable; both clear the flags
 * and remove that listener. The blur setters check device support and pass a theme-based mask
 * color through AppLogger.invokeMethod.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnbubble.R;

import blur.BlurSwitch;
import logging.Logger2;
import app.cache.AppLogger;

import java.lang.reflect.Field;

/**
 * 气泡弹窗，可设置自定义View，基于PopupWindow的方式展示。
 */
public class HnBubblePop extends HnBubbleFrameLayout {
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
     * Both dismiss() and show() refuse to run while this is null; the blur and flag methods read
     * resources and services from it.
     */
    public final Context context2;

    /**
     * Outer frame around this bubble and the popup's content view; setShadowLevel pads it to leave
     * room for the shadow.
     */
    public final FrameLayout container;

    /**
     * Created once in the constructor and reused for every show and dismiss.
     */
    public final BubblePopupWindow bubbleWindow;

    /**
     * Posted on handler when dismiss() runs with animation on, to close the window after
     * animDuration.
     */
    public final PopDismissRunnable dismissRunnable;

    /**
     * 用于延迟消失气泡
     */
    public final Handler handler = new Handler();

    /**
     * showing and dismissing keep show() and dismiss() from running twice. dismissing
     * stays true from the dismiss request until the window is actually closed.
     */
    public boolean showing;

    public boolean dismissing;

    /**
     * Copies of the parent's shadow values, zeroed when shadows are off; the container padding and
     * the window size in show() are built from them.
     */
    public int shadowElevation2;

    public int shadowOffsetX2;

    public int shadowOffsetY2;

    /**
     * Window height in pixels, bubble plus twice the elevation; rewritten on each show().
     */
    public int bubbleHeight;

    /**
     * Registered on the anchor in show(); both the direct dismiss branch and PopDismissRunnable
     * remove it.
     */
    public View.OnLayoutChangeListener layoutChangeListener;

    /**
     * HnBubblePop Doc
     * 默认构造函数
     *
     * @param context 上下文
     */
    public HnBubblePop(Context context) {
        this(context, null);
    }

    /**
     * HnBubblePop Doc
     * 有参构造函数
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public HnBubblePop(Context context, AttributeSet attrs) {
        // 此处设置默认style属性
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * HnBubblePop Doc
     *
     * @param context 上下文
     * @param layoutId layoutId
     */
    public HnBubblePop(Context context, int layoutId) {
        this(context, null);
        // layoutIndex must be set before findViewsInternal() reads it.
        this.layoutIndex = layoutId;
        findViewsInternal();
    }

    /**
     * HnBubblePop Doc
     * 有参构造函数
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttr 默认style属性
     */
    public HnBubblePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context2 = context;
        // Must exist before setShadowLevel below, because this class's override pads the
        // container.
        this.container = new FrameLayout(context);
        // 设置内部contentView
        this.container.setLayoutParams(new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Level 1 also fills the shadow copies that show() reads for sizing.
        setShadowLevel(1);
        // The bubble sits inside the container, so the container's padding surrounds it with
        // shadow space.
        container.addView(this);
        // Focusable window at WRAP_CONTENT for now; show() sets the exact width and height.
        bubbleWindow = new BubblePopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true);
        // Style 0 turns off the window's own transition, leaving only the bubble's animations.
        bubbleWindow.setAnimationStyle(0);
        // Lets the window extend past the screen edges instead of being pushed back inside.
        bubbleWindow.setClippingEnabled(false);
        // Sends PopupWindow.dismiss(), for example from an outside touch, into this pop's dismiss()
        // so the hide path runs.
        bubbleWindow.dismissCallback = new PopDismissCallback(this);
        dismissRunnable = new PopDismissRunnable(this);
    }

    /**
     * This is the dismiss path. With animation on, the window closes after animDuration
     * through dismissRunnable. With animation off, it closes at once. The parent step runs in both
     * cases.
     */
    @Override
    public final void dismiss() {
        // Checked first, so a dismiss() before show() only logs and changes no state.
        if (!showing || context2 == null) {
            Logger2.error("HnBubblePop", "the bubble is not displayed or the context is null", null);
            return;
        }
        // dismissing stays true until the window closes, so a second request cannot post
        // dismissRunnable again.
        if (dismissing || isHideRunning()) {
            Logger2.warn("HnBubblePop", "the bubble is dismissing");
            return;
        }
        dismissing = true;
        if (animationEnabled) {
            // The window stays open for animDuration; PopDismissRunnable then closes it, clears
            // both flags and detaches the anchor listener.
            handler.postDelayed(dismissRunnable, animDuration);
        } else {
            // Bypasses the override in BubblePopupWindow, which would call back into this method.
            bubbleWindow.dismissWithoutCallback();
            showing = false;
            dismissing = false;
            if (anchorView != null && layoutChangeListener != null) {
                anchorView.removeOnLayoutChangeListener(layoutChangeListener);
            }
        }
        super.dismiss();
    }

    /**
     * 获取到内部的PopupWindow
     *
     * @return 内部的PopupWindow
     */
    public BubblePopupWindow getBubbleWindow() {
        return bubbleWindow;
    }

    @Override
    public String getHonorWidgetName() {
        return HnBubblePop.class.getName();
    }

    /**
     * 获取弹窗阴影的高度
     *
     * @return 阴影高度
     */
    public int getPopShadowElevation() {
        return shadowElevation2;
    }

    /**
     * 获取弹窗阴影的x方向偏移量
     *
     * @return x方向偏移量
     */
    public int getPopShadowOffsetX() {
        return shadowOffsetX2;
    }

    /**
     * 获取弹窗阴影的y方向偏移量
     *
     * @return y方向偏移量
     */
    public int getPopShadowOffsetY() {
        return shadowOffsetY2;
    }

    /**
     * 设置阴影等级
     *
     * @param shadowLevel 阴影等级
     */
    @Override
    public final void setShadowLevel(int shadowLevel) {
        // Parent first, so shadowEnabled and its shadow values reflect the new level before they
        // are copied.
        super.setShadowLevel(shadowLevel);
        if (shadowEnabled) {
            shadowElevation2 = shadowElevation;
            shadowOffsetX2 = shadowOffsetX;
            shadowOffsetY2 = shadowOffsetY;
        } else {
            shadowElevation2 = 0;
            shadowOffsetX2 = 0;
            shadowOffsetY2 = 0;
        }

        // Padding shifts the shadow by the offsets but always totals twice the elevation per axis,
        // e.g. elevation 10, offsetX 2, offsetY 4 gives left 8, top 6, right 12, bottom 14.
        container.setPadding(shadowElevation2 - shadowOffsetX2,
            shadowElevation2 - shadowOffsetY2,
            shadowElevation2 + shadowOffsetX2,
            shadowElevation2 + shadowOffsetY2);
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
        // Resets the background alpha to 0.72 on every call, before the parent applies the given
        // alpha.
        setBackgroundAlpha(0.72F);
        super.setBubbleAlpha(alpha);
        // With blur on, the whole container, shadow padding included, fades with the bubble.
        if (getBlurStatus()) {
            container.setAlpha(alpha);
        }
    }

    public void setWindowBlurEnable(boolean enable) {
        // Without a window, blur is forced off rather than left at its last value.
        if (bubbleWindow == null) {
            setBlurStatus(false);
            return;
        }
        Context context = context2;
        // When the package is in a theme, this returns without changing the blur status.
        if (BlurSwitch.isPackageInTheme(context.getResources(), context.getPackageName())) {
            Logger2.error("HnBubblePop", "doBlurEffect: Package in theme", null);
            return;
        }
        Object object = AppLogger.invokeMethod(null, "getBlurFeatureEnabled", null, null,
            "com.hihonor.android.view.WindowManagerEx");
        // Blur follows enable only when the reflected getBlurFeatureEnabled call yields Boolean
        // true and the device is at or above UPSIDE_DOWN_CAKE; a null or non-Boolean result counts
        // as unsupported.
        if (object instanceof Boolean && (Boolean) object
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            setBlurStatus(enable);
            return;
        }
        // Falls through here on any unsupported case, leaving the blur status unchanged.
        Logger2.error("HnBubblePop", "Currently supported versions are : "
            + Build.VERSION_CODES.UPSIDE_DOWN_CAKE + " Device version is : " + Build.VERSION.SDK_INT, null);
        Logger2.error("HnBubblePop", "setWindowBlurEnable:Get PopupWindow's window blur ability fail", null);
    }

    public void setWindowBlurGrade(int grade) {
        if (bubbleWindow == null) {
            Logger2.error("HnBubblePop", "setWindowBlurGrade: Bubble window has not been built", null);
        }
    }

    public void setWindowBlurMaskColor(int maskColor) {
        if (bubbleWindow == null) {
            Logger2.error("HnBubblePop", "setWindowBlurGrade: Bubble window has not been built", null);
            return;
        }
        // 设置内部maskColor属性
        Context context = context2;
        int blurMaskColor;
        // Keeps only the night bits of uiMode, so other mode flags do not affect the choice below.
        int currentNightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only the alpha byte of the chosen theme color survives the merge, e.g. theme 0xCCFFFFFF
        // with maskColor 0x80123456 gives 0xCC123456.
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            // darkMode
            blurMaskColor = context.getResources().getColor(
                R.color.magic_color_blur_card_thick_dark);
        } else {
            // lightMode
            blurMaskColor = context.getResources().getColor(
                R.color.magic_color_blur_card_thick);
        }
        // 透明度取主题颜色，RGB取传入颜色
        blurMaskColor = (maskColor & 0x00FFFFFF) | (blurMaskColor & 0xFF000000);
        // Passes this view, two fixed values and the merged color to setBlurStyleParams on the
        // named class.
        AppLogger.invokeMethod(null, "setBlurStyleParams",
            new Class[]{View.class, int.class, float.class, int.class},
            new Object[]{this, 109, 2.4F, blurMaskColor},
            "com.hihonor.android.view.WindowManagerEx");
    }

    public final void addPrivateFlag() {
        try {
            bubbleWindow.getClass().getSuperclass();
            // The root of the popup's content is the view added to the window manager, so its
            // layout params are the window's params.
            View contentView = bubbleWindow.getContentView().getRootView();
            if (contentView != null) {
                WindowManager.LayoutParams attributes = (WindowManager.LayoutParams) contentView.getLayoutParams();
                // The field is reached by reflection; when absent, the NoSuchFieldException branch
                // only logs and the window keeps its flags.
                Field privateFlags = attributes.getClass().getField("privateFlags");
                privateFlags.setAccessible(true);
                int privateFlagsValue = (int) privateFlags.get(attributes);
                // The OR keeps every flag already set and adds only this bit.
                privateFlagsValue |= 0x40;
                privateFlags.set(attributes, privateFlagsValue);
                WindowManager windowManager = (WindowManager) context2.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    // The changed params take effect only once they are passed back to the window
                    // manager.
                    windowManager.updateViewLayout(contentView, attributes);
                }
            }
        } catch (NoSuchFieldException e) {
            Logger2.warn("HnBubblePop", "no privateFlags field");
        } catch (IllegalAccessException e) {
            Logger2.warn("HnBubblePop", "illegal access");
        } catch (ClassCastException e) {
            Logger2.warn("HnBubblePop", "can not cast to WindowManager.LayoutParams");
        }
    }

    /**
     * 显示气泡弹窗
     */
    public final void show() {
        // Checked first, so a second show() while shown or while the show animation runs does
        // nothing.
        if (showing || context2 == null || isShowRunning()) {
            Logger2.error("HnBubblePop", "bubble is showing or context is null", null);
            return;
        }
        if (anchorView == null) {
            Logger2.error("HnBubblePop", "the anchor view is null", null);
            return;
        }
        if (!isAnchorValid()) {
            return;
        }
        // Runs before measuredWidth, measuredHeight, bubbleX and translationY are read below.
        updateWindowMetrics();
        // The window holds the bubble plus shadow on both sides, e.g. measured width 200 with
        // elevation 10 gives 220.
        int bubbleWidth = measuredWidth + shadowElevation2 * 2;
        bubbleHeight = measuredHeight + shadowElevation2 * 2;
        bubbleWindow.setWidth(bubbleWidth);
        bubbleWindow.setHeight(bubbleHeight);
        // Moves the window back by its left and top padding so the bubble body, not its shadow,
        // lands at bubbleX and translationY.
        int newXOffset = bubbleX - (shadowElevation2 - shadowOffsetX2);
        int newYOffset = translationY - (shadowElevation2 - shadowOffsetY2);
        // Offsets are relative to the anchor's bottom-left, e.g. bubbleX 100, elevation 10,
        // offsetX 2 and anchor left 40 give newXOffset 92 and x 52.
        int x = (int) ((float) newXOffset - anchorRect.left);
        // E.g. translationY 300, elevation 10 and offsetY 4 give newYOffset 294; with anchor
        // bottom 500, y is 206, and the negative offset lifts the window 206 above the anchor's
        // bottom.
        int y = (int) (anchorRect.bottom - (float) newYOffset);
        bubbleWindow.showAsDropDown(anchorView, x, -y, Gravity.LEFT);
        // dismissing is cleared too, so a dismiss() after this show is accepted.
        showing = true;
        dismissing = false;
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                // Posted so the anchor's new position is read after its layout pass ends.
                post(() -> {
                    if (anchorView == null) {
                        return;
                    }
                    anchorRect = new RectF(anchorView.getX(), anchorView.getY(),
                        anchorView.getX() + anchorView.getWidth(),
                        anchorView.getY() + anchorView.getHeight());
                    // 重新展示PopWindow才会更新PopWindow的位置关系
                    bubbleWindow.dismissWithoutCallback();
                    // A PopupWindow does not follow its anchor, so the offsets are recomputed the
                    // same way as in show() and the window is shown again.
                    int newXOffset = bubbleX - (shadowElevation2 - shadowOffsetX2);
                    int newYOffset = translationY - (shadowElevation2 - shadowOffsetY2);
                    int x = (int) ((float) newXOffset - anchorRect.left);
                    int y = (int) (anchorRect.bottom - (float) newYOffset);
                    bubbleWindow.showAsDropDown(anchorView, x, -y, Gravity.LEFT);
                    // Removes itself from the anchor, so only the first layout change after show()
                    // moves the window.
                    view.removeOnLayoutChangeListener(this);
                });
            }
        };
        anchorView.addOnLayoutChangeListener(layoutChangeListener);
        // Runs after showAsDropDown, because the content's root view and its window params exist
        // only once the window is shown.
        addPrivateFlag();
        // The parent's show animation starts once the window is on screen.
        super.startShowAnimation();
    }
}
