package app.blur;

import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import app.cache.AppLogger;

import blurlog.BlurLogger;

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
        pattern.f0 = false;
        Context context = pattern.F;
        int windowState = WindowUtils.state;
        WindowManager windowManager;
        int rotation;
        // Without a context or WindowManager, rotation falls back to 0 and the portrait branch is
        // taken.
        if (context != null && (windowManager = (WindowManager) context.getSystemService("window")) != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        } else {
            rotation = 0;
        }
        // This is created on the first pass and reused on later passes.
        if (pattern.D == null) {
            pattern.D = pattern.new a_2();
        }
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
        WindowUtils.getStatusBarHeight(pattern.F);
        boolean logEnabled = BlurLogger.enabled;
        int windowMode;
        int useCutout;
        // useCutout is 1 when T is set or when the mode lookup gives -1, 102 or 105. Otherwise
        // landscape cutout insets are ignored on the side edges.
        if (!pattern.T && (windowMode = HnBlurBasePattern.a(pattern.F)) != -1 && windowMode != 102
                && windowMode != 105) {
            useCutout = 0;
        } else {
            useCutout = 1;
        }
        int left;
        int right;
        if (pattern.g0) {
            // Waterfall screens expose their curved side regions only through the vendor WindowManagerEx API.
            Method getDisplaySideRegion = AppLogger.getMethod("getDisplaySideRegion", new Class[]{WindowInsets.class},
                    "com.hihonor.android.view.WindowManagerEx$LayoutParamsEx");
            Rect rect;
            // A failure at any reflection step gives an empty Rect. The waterfall left and right
            // then become 0 instead of aborting the pass.
            if (getDisplaySideRegion == null) {
                BlurLogger.error("HnBlurBasePattern", "getWaterFallRect, methodGetDisplaySideRegion is null!");
                rect = new Rect();
            } else {
                Object sideRegion = AppLogger.invokeMethod(null, getDisplaySideRegion, new Object[]{insets});
                if (sideRegion == null) {
                    BlurLogger.error("HnBlurBasePattern", "getWaterFallRect, resultDisplaySideRegionEx is null!");
                    rect = new Rect();
                } else {
                    Method getSafeInsets = AppLogger.getMethod("getSafeInsets", null,
                            "com.hihonor.android.view.DisplaySideRegionEx");
                    if (getSafeInsets == null) {
                        BlurLogger.error("HnBlurBasePattern", "getWaterFallRect, methodGetSafeInsets is null!");
                        rect = new Rect();
                    } else {
                        Object safeInsets = AppLogger.invokeMethod(sideRegion, getSafeInsets, null);
                        if (safeInsets instanceof Rect) {
                            rect = (Rect) safeInsets;
                        } else {
                            BlurLogger.error("HnBlurBasePattern", "getWaterFallRect, resultRect not instanceof Rect!");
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
        // ROTATION_0 and ROTATION_180 share the portrait path. Top takes the largest of the system
        // window, status bar and cutout tops; for example 80, 80 and 96 give 96.
        if (rotation != 0 && rotation != 2) {
            if (rotation == 1) {
                // Q selects the landscape top: 1 uses the larger of the system window and status
                // bar tops, 2 forces 0, and any other value uses the system window top.
                int landscapeMode = pattern.Q;
                if (landscapeMode == 1) {
                    HnBlurBasePattern.a_2 helper = pattern.D;
                    int max = Math.max(systemWindowInsets.top, statusBarInsets.top);
                    helper.a.top = max;
                } else if (landscapeMode == 2) {
                    pattern.D.a.top = 0;
                } else {
                    HnBlurBasePattern.a_2 helper = pattern.D;
                    int top = systemWindowInsets.top;
                    helper.a.top = top;
                }
                HnBlurBasePattern.a_2 helper = pattern.D;
                // The right side uses whichever is larger, the navigation bar or the waterfall
                // edge. For example 0 and 24 give 24.
                int max = Math.max(navigationBarInsets.right, right);
                helper.a.right = max;
                HnBlurBasePattern.a_2 helper1 = pattern.D;
                int bottom = navigationBarInsets.bottom;
                helper1.a.bottom = bottom;
                int newLeft = useCutout != 0 ? Math.max(cutoutInsets.left, left) : left;
                helper1.a.left = newLeft;
            } else if (rotation == 3) {
                HnBlurBasePattern.a_2 helper = pattern.D;
                Rect bounds = helper.a;
                bounds.left = left;
                int landscapeMode = pattern.Q;
                if (landscapeMode == 1) {
                    int max = Math.max(systemWindowInsets.top, statusBarInsets.top);
                    helper.a.top = max;
                } else if (landscapeMode == 2) {
                    bounds.top = 0;
                } else {
                    bounds.top = systemWindowInsets.top;
                }
                HnBlurBasePattern.a_2 helper1 = pattern.D;
                int bottom = navigationBarInsets.bottom;
                helper1.a.bottom = bottom;
                int max = Math.max(navigationBarInsets.right, right);
                HnBlurBasePattern.a_2 helper2 = pattern.D;
                int newRight = useCutout != 0 ? Math.max(max, cutoutInsets.right) : max;
                helper2.a.right = newRight;
            }
        } else {
            HnBlurBasePattern.a_2 helper = pattern.D;
            Rect bounds = helper.a;
            bounds.left = left;
            bounds.right = right;
            bounds.bottom = navigationBarInsets.bottom;
            int max = Math.max(systemWindowInsets.top, Math.max(statusBarInsets.top, cutoutInsets.top));
            helper.a.top = max;
        }
        // On SDK 34 and later, in mode 102, a computed top of 0 falls back to the status bar
        // height.
        if (pattern.D.d() == 0 && sdkInt >= 34 && HnBlurBasePattern.a(pattern.F) == 102) {
            HnBlurBasePattern.a_2 helper = pattern.D;
            int statusBarHeight = WindowUtils.getStatusBarHeight(pattern.F);
            helper.a.top = statusBarHeight;
        }
        // With R_2 set, modes other than -1, 102 and 105 get a top of at least the status bar
        // height. For example 0 and 72 give 72.
        if (pattern.R_2) {
            int mode = HnBlurBasePattern.a(pattern.F);
            if (mode != -1 && mode != 102 && mode != 105) {
                HnBlurBasePattern.a_2 helper = pattern.D;
                int max = Math.max(helper.d(), WindowUtils.getStatusBarHeight(pattern.F));
                helper.a.top = max;
            }
        }
        if (pattern.E == null) {
            pattern.E = new Rect();
        }
        // Layout is requested only when a value differs from the last applied one, so repeated
        // identical insets cause no layout pass.
        if (pattern.E.left != pattern.D.b() || pattern.E.top != pattern.D.d() || pattern.E.right != pattern.D.c()
                || pattern.E.bottom != pattern.D.a()) {
            pattern.E.left = pattern.D.b();
            pattern.E.top = pattern.D.d();
            pattern.E.right = pattern.D.c();
            pattern.E.bottom = pattern.D.a();
            pattern.requestLayout();
        }
        // The insets are returned unchanged; nothing is consumed here.
        return insets;
    }
}
