/*
 * Turns each window-insets pass into padding for the blur pattern, written into the pattern's
 * InsetsHelper rect, and requests a layout only when that padding differs from the copy kept in
 * tempRect. The display rotation decides which edges take the status bar, navigation bar, cutout
 * and waterfall side insets. Waterfall side insets come from a reflective vendor lookup, and any
 * failure in that lookup yields zero. After the rotation step, the top can be raised to the status
 * bar height for some window modes. The insets are returned as received, so the listener only
 * reads them.
 */
package app.blur;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.cache.AppLogger;

import logging.Logger2;

import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;

import java.lang.reflect.Method;
import java.util.Objects;

/**
 * Turns window insets into the blur pattern's padding, depending on rotation, cutout and waterfall edges.
 */
public final class WaterfallInsetsListener implements View.OnApplyWindowInsetsListener
{
    public final HnBlurBasePattern blurView;

    public WaterfallInsetsListener(HnBlurBasePattern blurView) {
        this.blurView = blurView;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets)
    {
        HnBlurBasePattern pattern = blurView;
        pattern.insetsChanged = false;
        Context context = pattern.context;
        WindowManager windowManager;
        int rotation;
        // "window" is the window service name. Without a context or window manager the rotation
        // falls back to 0, so the portrait branch is used.
        if (context != null && (windowManager = (WindowManager) context.getSystemService("window")) != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        } else {
            rotation = 0;
        }
        // The helper is created on the first pass and reused after that. Every rotation value from
        // 0 to 3 rewrites all four sides of its rect.
        if (pattern.insetsHelper == null) {
            pattern.insetsHelper = pattern.new InsetsHelper();
        }
        // The SDK level is read once for the API 34 fallback further down.
        int sdkInt = Build.VERSION.SDK_INT;
        Insets statusBarInsets = insets.getInsets(WindowInsets.Type.statusBars());
        Insets navigationBarInsets = insets.getInsets(WindowInsets.Type.navigationBars());
        Insets cutoutInsets = insets.getInsets(WindowInsets.Type.displayCutout());
        insets.getInsets(WindowInsets.Type.ime());
        Insets systemWindowInsets = insets.getSystemWindowInsets();
        Objects.toString(navigationBarInsets);
        Objects.toString(cutoutInsets);
        Objects.toString(insets.getInsets(WindowInsets.Type.statusBars()));
        Objects.toString(systemWindowInsets);
        insets.toString();
        PatternHelper.getStatusBarHeight(pattern.context);
        boolean logEnabled = Logger2.enabled;
        int windowMode;
        int useCutout;
        // useCutout is 1 when needAvoidHorizontalWhenSplit is set or when the mode lookup gives -1, 102 or 105. Otherwise
        // landscape cutout insets are ignored on the side edges.
        if (!pattern.needAvoidHorizontalWhenSplit && (windowMode = HnBlurBasePattern.getWindowMode(pattern.context)) != -1 && windowMode != 102
                && windowMode != 105) {
            useCutout = 0;
        } else {
            useCutout = 1;
        }
        int left;
        int right;
        // With avoidWaterfall off, the waterfall left and right stay 0 and only bar and cutout
        // insets count.
        if (pattern.avoidWaterfall) {
            // Waterfall screens expose their curved side regions only through the vendor WindowManagerEx API.
            Method getDisplaySideRegion = AppLogger.getMethod("getDisplaySideRegion", new Class[]{WindowInsets.class},
                    "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
            Rect rect;
            // Each step of the reflective chain logs and falls back to an empty Rect when it
            // fails, so a failure anywhere gives a left and right of 0.
            if (getDisplaySideRegion == null) {
                Logger2.error("HnBlurBasePattern", "getWaterFallRect, methodGetDisplaySideRegion is null!");
                rect = new Rect();
            } else {
                // The side-region method is called with a null receiver, as a static method, and
                // the insets are its only argument.
                Object sideRegion = AppLogger.invokeMethod(null, getDisplaySideRegion, new Object[]{insets});
                if (sideRegion == null) {
                    Logger2.error("HnBlurBasePattern", "getWaterFallRect, resultDisplaySideRegionEx is null!");
                    rect = new Rect();
                } else {
                    Method getSafeInsets = AppLogger.getMethod("getSafeInsets", null,
                            "com.hihonor.android.view.DisplaySideRegionEx");
                    if (getSafeInsets == null) {
                        Logger2.error("HnBlurBasePattern", "getWaterFallRect, methodGetSafeInsets is null!");
                        rect = new Rect();
                    } else {
                        Object safeInsets = AppLogger.invokeMethod(sideRegion, getSafeInsets, null);
                        // A result that is not a Rect, including null, is treated as a failure.
                        if (safeInsets instanceof Rect) {
                            rect = (Rect) safeInsets;
                        } else {
                            Logger2.error("HnBlurBasePattern", "getWaterFallRect, resultRect not instanceof Rect!");
                            rect = new Rect();
                        }
                    }
                }
            }
            if (rect != null) {
                left = rect.left;
                right = rect.right;
            } else {
                left = 0;
                right = 0;
            }
            Objects.toString(rect);
        } else {
            left = 0;
            right = 0;
        }
        // Rotations 0 and 2 are the portrait orientations and take the else branch. Rotation 1 is
        // 90 degrees and rotation 3 is 270 degrees.
        if (rotation != 0 && rotation != 2) {
            if (rotation == 1) {
                // statusBarLandscapeMode selects the landscape top: 1 uses the larger of the system window and status
                // bar tops, 2 forces 0, and any other value uses the system window top.
                int landscapeMode = pattern.statusBarLandscapeMode;
                if (landscapeMode == 1) {
                    HnBlurBasePattern.InsetsHelper helper = pattern.insetsHelper;
                    int max = Math.max(systemWindowInsets.top, statusBarInsets.top);
                    helper.rect.top = max;
                } else if (landscapeMode == 2) {
                    pattern.insetsHelper.rect.top = 0;
                } else {
                    HnBlurBasePattern.InsetsHelper helper = pattern.insetsHelper;
                    int top = systemWindowInsets.top;
                    helper.rect.top = top;
                }
                HnBlurBasePattern.InsetsHelper helper = pattern.insetsHelper;
                // The right side takes the larger of the navigation bar and the waterfall inset.
                // For example, a navigation bar of 0 and a waterfall of 40 give 40.
                int max = Math.max(navigationBarInsets.right, right);
                helper.rect.right = max;
                HnBlurBasePattern.InsetsHelper helper1 = pattern.insetsHelper;
                int bottom = navigationBarInsets.bottom;
                helper1.rect.bottom = bottom;
                // At 90 degrees the cutout counts on the left, and only when useCutout is 1. A
                // cutout of 80 with a waterfall of 0 gives 80, or 0 when useCutout is 0.
                int newLeft = useCutout != 0 ? Math.max(cutoutInsets.left, left) : left;
                helper1.rect.left = newLeft;
            } else if (rotation == 3) {
                // At 270 degrees the cutout moves to the right side, and the left takes only the
                // waterfall inset.
                HnBlurBasePattern.InsetsHelper helper = pattern.insetsHelper;
                Rect bounds = helper.rect;
                bounds.left = left;
                int landscapeMode = pattern.statusBarLandscapeMode;
                if (landscapeMode == 1) {
                    int max = Math.max(systemWindowInsets.top, statusBarInsets.top);
                    helper.rect.top = max;
                } else if (landscapeMode == 2) {
                    bounds.top = 0;
                } else {
                    bounds.top = systemWindowInsets.top;
                }
                HnBlurBasePattern.InsetsHelper helper1 = pattern.insetsHelper;
                int bottom = navigationBarInsets.bottom;
                helper1.rect.bottom = bottom;
                int max = Math.max(navigationBarInsets.right, right);
                HnBlurBasePattern.InsetsHelper helper2 = pattern.insetsHelper;
                // The cutout is compared against the larger of the navigation bar and waterfall
                // insets. A navigation bar of 120, a waterfall of 0 and a cutout of 90 give 120.
                int newRight = useCutout != 0 ? Math.max(max, cutoutInsets.right) : max;
                helper2.rect.right = newRight;
            }
        } else {
            // In portrait the sides come only from the waterfall and the bottom from the
            // navigation bar. The top is the largest of three tops: a system window of 0, a status
            // bar of 72 and a cutout of 100 give 100.
            HnBlurBasePattern.InsetsHelper helper = pattern.insetsHelper;
            Rect bounds = helper.rect;
            bounds.left = left;
            bounds.right = right;
            bounds.bottom = navigationBarInsets.bottom;
            int max = Math.max(systemWindowInsets.top, Math.max(statusBarInsets.top, cutoutInsets.top));
            helper.rect.top = max;
        }
        // On API 34 and above, mode 102 with a computed top of 0 falls back to the status bar
        // height.
        if (pattern.insetsHelper.getTopInset() == 0 && sdkInt >= 34 && HnBlurBasePattern.getWindowMode(pattern.context) == 102) {
            HnBlurBasePattern.InsetsHelper helper = pattern.insetsHelper;
            int statusBarHeight = PatternHelper.getStatusBarHeight(pattern.context);
            helper.rect.top = statusBarHeight;
        }
        // With avoidSplitBar set, modes other than -1, 102 and 105 get a top of at least the status bar
        // height. For example 0 and 72 give 72.
        if (pattern.avoidSplitBar) {
            int mode = HnBlurBasePattern.getWindowMode(pattern.context);
            if (mode != -1 && mode != 102 && mode != 105) {
                HnBlurBasePattern.InsetsHelper helper = pattern.insetsHelper;
                int max = Math.max(helper.getTopInset(), PatternHelper.getStatusBarHeight(pattern.context));
                helper.rect.top = max;
            }
        }
        // tempRect keeps the last applied padding. It starts at all zeros, so an all-zero first
        // result requests no layout.
        if (pattern.tempRect == null) {
            pattern.tempRect = new Rect();
        }
        // A layout is requested only when some side changed, so repeated identical passes do not
        // lay the view out again.
        if (pattern.tempRect.left != pattern.insetsHelper.getLeftInset() || pattern.tempRect.top != pattern.insetsHelper.getTopInset() || pattern.tempRect.right != pattern.insetsHelper.getRightInset()
                || pattern.tempRect.bottom != pattern.insetsHelper.getBottomInset()) {
            pattern.tempRect.left = pattern.insetsHelper.getLeftInset();
            pattern.tempRect.top = pattern.insetsHelper.getTopInset();
            pattern.tempRect.right = pattern.insetsHelper.getRightInset();
            pattern.tempRect.bottom = pattern.insetsHelper.getBottomInset();
            pattern.requestLayout();
        }
        return insets;
    }
}
